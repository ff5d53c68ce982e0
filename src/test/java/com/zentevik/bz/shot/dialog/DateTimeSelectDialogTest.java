/*
 * Drives the date dialog in its 四柱 mode through Robolectric, against a test backend that is
 * started before each test and stopped after it. setUp shows the dialog and waits until the value
 * grid has children. The helpers measure and lay out a grid before reading it, because a
 * RecyclerView has item views only after layout. Each test taps a pillar's stem cell to start
 * entry, feeds values one at a time through tapValue, and then checks the date list or the toast
 * that follows tvOk.
 */
package com.zentevik.bz.shot.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The date dialog's 四柱 mode: the branches a stem allows, and the dates the server finds for four pillars. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeSelectDialogTest {
    private Backend backend;
    private DateTimeSelectDialog dialog;
    /**
     * Each onDateSelect call appends one "type|date|desc" entry. JUnit makes a new instance for
     * every test, so the list always starts empty.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestBackend.start();
        AppCompatActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The 2 passed here comes back as the type field of the listener's result, as the first
        // test's expected "2|..." shows.
        dialog = new DateTimeSelectDialog(activity, 2, "", false);
        dialog.setOnDateSelectListener(new DateTimeSelectDialog.IOnDateSelectListener() {
            @Override
            public void onDateSelect(int type, String date, String dateDesc, boolean isDST) {
                picked.add(type + "|" + date + "|" + dateDesc);
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.show();
        // Waiting here means every test starts with the first set of choices already bound in the
        // grid.
        TestBackend.waitFor(() -> grid(R.id.rvSiZhuBaZi).getChildCount() > 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Gives the grid a fixed width of 1000 and at most 4000 of height, then lays it out. Only
     * items inside that height get child views, so values and tapValue see only those.
     */
    private RecyclerView grid(int id) {
        RecyclerView rv = dialog.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv;
    }

    private List<String> values() {
        RecyclerView rv = grid(R.id.rvSiZhuBaZi);
        List<String> list = new ArrayList<>();
        // Casts each child straight to TextView, so the grid's item views must be TextViews
        // themselves rather than containers.
        for (int i = 0; i < rv.getChildCount(); i++) list.add(((TextView) rv.getChildAt(i)).getText().toString());
        return list;
    }

    private void tapValue(String value) {
        RecyclerView rv = grid(R.id.rvSiZhuBaZi);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i)).getText().toString().equals(value)) {
                // Idling the main looper after the click lets posted rebinds run, so the next
                // lookup sees the choices for the next step.
                rv.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The message lists what was on offer, which shows the step at which the input was not
        // allowed.
        throw new AssertionError(value + " not offered in " + values());
    }

    @Test
    public void fourPillarsFindTheirDateAndPickIt() {
        // 1990-05-01 12:00 is 庚午 庚辰 丙寅 甲午
        grid(R.id.rvSiZhu).getChildAt(0).findViewById(R.id.tv_tian_gan).performClick();
        // Eight taps: a stem and then a branch for each of the four pillars, in the order the grid
        // asks for them.
        for (String v : new String[] {"庚", "午", "庚", "辰", "丙", "寅", "甲", "午"}) tapValue(v);
        dialog.findViewById(R.id.tvOk).performClick();
        // The date lookup is answered by the backend, so the test waits for the result panel to
        // become visible before reading it.
        TestBackend.waitFor(() -> dialog.findViewById(R.id.viewSiZhuDate).getVisibility() == View.VISIBLE);
        RecyclerView dates = grid(R.id.rvSiZhuDate);
        assertEquals("公历：1990-05-01 12:00", ((TextView) dates.getChildAt(0)).getText().toString());
        dates.getChildAt(0).performClick();
        // The picked row reports type 2, the solar date without its "公历：" prefix, and the four
        // pillars joined by spaces.
        assertEquals("2|1990-05-01 12:00|庚午 庚辰 丙寅 甲午", picked.get(0));
    }

    @Test
    public void aStemOffersOnlyTheBranchesOfItsPolarity() {
        grid(R.id.rvSiZhu).getChildAt(0).findViewById(R.id.tv_tian_gan).performClick();
        tapValue("乙");
        // 乙 is a yin stem, so only the six yin branches are offered.
        assertEquals("[丑, 卯, 巳, 未, 酉, 亥]", values().toString());
        tapValue("卯");
        // Choosing a branch completes the pillar, and the grid switches to the ten stems of the
        // next one.
        assertEquals("a branch moves on to the next pillar's stem", 10, values().size());
    }

    @Test
    public void pillarsWithoutADateSayNothingWasFound() {
        // a 甲 year has no 甲子 month (its 子 month is 丙子)
        grid(R.id.rvSiZhu).getChildAt(1).findViewById(R.id.tv_tian_gan).performClick();
        tapValue("甲");
        tapValue("子");
        dialog.findViewById(R.id.tvOk).performClick();
        // An empty lookup ends in a toast rather than the date panel, and the toast appears only
        // after the backend replies.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("查找范围内无该八字数据。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.viewSiZhuDate).getVisibility());
        // No listener call is made when no date is found.
        assertTrue(picked.isEmpty());
    }
}
