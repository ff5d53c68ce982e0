/*
 * Tests the report list screen reached from the main screen's fourth tab, with two reports seeded
 * for one signed-in user. setUp clicks row 7 of that tab's list, builds the list activity from the
 * started intent and waits until both reports are shown. rename goes from the first row's menu to
 * the name editor, enters a name, confirms, and returns the editor so a caller can check whether
 * it stayed open. The tests rename then delete a row, fail a second page, rename and delete with
 * the server stopped, and refuse a blank name.
 */
package com.zentevik.bz.shot.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.CSReportListActivity;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.adapter.ComposingStickAdapter;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ReportApi;

/** The report list opened from the 我的 tab: rename and delete a report. */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest {
    private Backend backend;
    private CSReportListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        ReportApi.reset();
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u-list");
        UserManager.getInstance().saveUser(user);
        ReportApi.addReport("u-list", "1990-03-07 09:05", 0, "张三", 0, "2025");
        // 王五 is expected at row 0 and 张三 after it, so every test that acts on row 0 works on 王五.
        ReportApi.addReport("u-list", "1985-10-20 18:30", 1, "王五", 1, "2025");

        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab index 3 holds rvMine; it is laid out by hand before the holder at position 7 can be
        // clicked.
        tabs.selectTab(tabs.getTabAt(3));
        RecyclerView mine = main.findViewById(R.id.rvMine);
        mine.measure(0, 0);
        mine.layout(0, 0, 720, 1200);
        mine.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        list = Robolectric.buildActivity(CSReportListActivity.class, next).setup().get();
        rows = list.findViewById(R.id.rvReport);
        TestBackend.waitFor(() -> count() == 2);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private int count() {
        // Counts the adapter's data rather than laid-out children, so rows off screen still count.
        return ((ComposingStickAdapter) rows.getAdapter()).getData().size();
    }

    private TextView nameOfRow(int position) {
        // Laid out again on every lookup, because renames and deletions change the items and the
        // holder must match the current data.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1200);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_paipan_name);
    }

    /** Opens the menu of the first row and asks for a new name. */
    private Dialog rename(String name) {
        nameOfRow(0);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMenu).performClick();
        // Each tap opens a new dialog that becomes the latest one: first the row menu, then the
        // name editor opened from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEditName).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etName)).setText(name);
        edit.findViewById(R.id.tvSure).performClick();
        return edit;
    }

    @Test
    public void aReportIsRenamedThenDeleted() {
        assertEquals("王五", nameOfRow(0).getText().toString());
        rename("王五 2025");
        TestBackend.waitFor(() -> "王五 2025".contentEquals(nameOfRow(0).getText()));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        // The delete choice opens a confirm dialog whose tvRight must be tapped before anything is
        // removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        TestBackend.waitFor(() -> count() == 1);
        assertEquals("张三", nameOfRow(0).getText().toString());
    }

    @Test
    public void aFailedSecondPageKeepsTheFirst() {
        // After this loop there are sixteen reports, two from setUp and fourteen here, while the
        // first load is expected to show 15, so one more page remains to fetch.
        for (int i = 0; i < 14; i++) ReportApi.addReport("u-list", "1990-03-07 09:05", 0, "李" + i, 0, "2025");
        list = Robolectric.buildActivity(CSReportListActivity.class).setup().get();
        rows = list.findViewById(R.id.rvReport);
        TestBackend.waitFor(() -> count() == 15);
        // The backend is stopped before loadMoreToLoading, so the next-page request fails and the
        // count must stay at 15.
        backend.stop();
        ((ComposingStickAdapter) rows.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        TestBackend.waitFor(() -> !((ComposingStickAdapter) rows.getAdapter()).getLoadMoreModule().isLoading());
        assertEquals(15, count());
    }

    @Test
    public void withoutTheServerRenameAndDeleteCloseTheirLoading() {
        backend.stop();
        rename("王五 2025");
        // With the server down, the latest dialog must still stop showing after each request
        // fails; the final count of 2 shows that nothing was removed.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, count());
    }

    @Test
    public void anEmptyNameIsRefused() {
        // A name of only spaces is treated as empty: a toast appears, the editor stays open and
        // row 0 keeps 王五.
        Dialog edit = rename("  ");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertEquals(true, edit.isShowing());
        assertEquals("王五", nameOfRow(0).getText().toString());
    }
}
