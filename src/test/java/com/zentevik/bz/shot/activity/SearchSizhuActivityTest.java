/*
 * Robolectric tests for the 四柱 lookup screen against a test backend. A date is picked by setting
 * the wheel pickers in the date dialog directly and confirming. Searching then fills in the day
 * pillar, the almanac text and twelve hour rows. The tests also cover a failed query, shown as a
 * toast, and the pillar popup reporting the tapped position to its listener.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.nlf.calendar.Solar;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.dialog.SiZhuPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 四柱查询: the almanac and the hours of a date chosen with the wheels. */
@RunWith(RobolectricTestRunner.class)
public class SearchSizhuActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(SearchSizhuActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenDateShowsItsPillarsAndHours() {
        SearchSizhuActivity a = Robolectric.buildActivity(SearchSizhuActivity.class).setup().get();
        // The screen fills its first result on open; waiting for it keeps that first load from
        // overwriting the search below.
        TestBackend.waitFor(() -> !text(a, R.id.tvCell3).isEmpty());

        a.findViewById(R.id.tv_day).performClick();
        // The wheel layout's first three children are the year, month and day pickers.
        DateWheelLayout wheels = ShadowDialog.getLatestDialog().findViewById(R.id.wheelLayout);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2000);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        ((NumberPicker) wheels.getChildAt(2)).setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("2000", text(a, R.id.tv_year));

        a.findViewById(R.id.btn_search).performClick();
        // The expected day pillar comes from the lunar-calendar library rather than a fixed
        // string. The cell shows it followed by "(".
        String day = Solar.fromYmd(2000, 1, 1).getLunar().getDayInGanZhi();
        TestBackend.waitFor(() -> text(a, R.id.tvCell3).contains(day + "("));
        assertTrue(text(a, R.id.tvSuitable).length() > 0);
        RecyclerView hours = a.findViewById(R.id.rvTimeData);
        // One row for each of the twelve hours.
        TestBackend.waitFor(() -> hours.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedQueryTellsTheUser() {
        SearchSizhuActivity a = Robolectric.buildActivity(SearchSizhuActivity.class).setup().get();
        TestBackend.waitFor(() -> !text(a, R.id.tvCell3).isEmpty());
        // Stopped after the first load, so only the search request fails.
        backend.stop();
        a.findViewById(R.id.btn_search).performClick();
        TestBackend.waitFor(() -> "暂无数据，请退出重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPillarTappedInThePopupReachesItsListener() {
        SearchSizhuActivity a = Robolectric.buildActivity(SearchSizhuActivity.class).setup().get();
        SiZhuPopupWindow popup = new SiZhuPopupWindow(a, Arrays.asList("甲子", "乙丑"));
        List<Integer> tapped = new ArrayList<>();
        popup.setItemClickListener((window, adapter, view, position) -> tapped.add(position));
        RecyclerView grid = popup.getContentView().findViewById(R.id.recyclerView);
        // The height spec 0 is UNSPECIFIED, so the grid can take as many rows as it needs before
        // its 1080 by 400 layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 400);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Exactly one tap was reported, for position 1, the second pillar.
        assertEquals(Arrays.asList(1), tapped);
    }
}
