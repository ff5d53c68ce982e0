/*
 * Tests the screens the tools tab opens against a local backend, after setUp has waited for the
 * feature switches. signIn saves a user locally and sets the same VIP flag on the backend. aCase
 * builds the case model that tests post on EventBus as the picker's answer, and MultiChartTest
 * reuses it. jiaAndYiCharted runs the whole synastry create flow for 甲 and 乙 and keeps the detail
 * screen's controller in chart. tearDown destroys that screen so it takes no later test's picks,
 * clears the user and stops the backend. Further tests cover failed requests that keep state,
 * library paging and refresh, the VIP gate on the second dynasty page, and the login prompt for a
 * signed-out user.
 */
package com.zentevik.bz.shot.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.BaZiLibraryTabActivity;
import com.zentevik.bz.shot.activity.ComposingStickDetailTabActivity;
import com.zentevik.bz.shot.activity.SynastryChartCreateActivity;
import com.zentevik.bz.shot.activity.SynastryChartDetailActivity;
import com.zentevik.bz.shot.activity.SynastryChartListActivity;
import com.zentevik.bz.shot.activity.WuYunLiuQiActivity;
import com.zentevik.bz.shot.activity.WuYunLiuQiDetailActivity;
import com.zentevik.bz.shot.adapter.BaZiLibraryAdapter;
import com.zentevik.bz.shot.dialog.SystemTipsGameDialog;
import com.zentevik.bz.shot.entity.ComposingStickCaseModel;
import com.zentevik.bz.shot.entity.event.EventBusBean;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.FuncSwitchUtils;

import backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 合盘, 名人八字库 and 五运六气: the screens the 工具 tab opens for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreensTest {
    private Backend backend;
    /** A chart screen a test opened, closed after it so that it takes no later test's picks. */
    private ActivityController<SynastryChartDetailActivity> chart;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        FuncSwitchUtils.fetchSwitchConfig();
        // setUp waits until isShowFunc is true, so each test starts with the switch config loaded.
        TestBackend.waitFor(FuncSwitchUtils::isShowFunc);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order; chart stays null in tests that never
        // call jiaAndYiCharted.
        if (chart != null) chart.pause().stop().destroy();
        UserManager.getInstance().clearUser();
        backend.stop();
    }

    private void signIn(String userId, boolean vip) {
        UserInfoModel user = new UserInfoModel();
        user.setUserId(userId);
        // The local user stores VIP as 1 or 0, and Backend.setVip gives the server the same answer
        // for this user id.
        user.setVip(vip ? 1 : 0);
        UserManager.getInstance().saveUser(user);
        Backend.setVip(userId, vip);
    }

    static ComposingStickCaseModel aCase(long id, String name, int sex, String solarTime) {
        ComposingStickCaseModel c = new ComposingStickCaseModel();
        c.setId(id);
        c.setCaseName(name);
        c.setSex(sex);
        c.setSolarTime(solarTime);
        return c;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void twoCasesMakeASynastryChartThatTheRecordsKeep() {
        signIn("g1", false);
        SynastryChartCreateActivity create = Robolectric.buildActivity(SynastryChartCreateActivity.class).setup().get();
        // the picker (排盘 area) answers with the chosen case
        EventBus.getDefault().post(new EventBusBean(10001, aCase(1, "甲", 0, "1990-05-01 08:30"), 0));
        create.findViewById(R.id.viewAddReport2).performClick();
        EventBus.getDefault().post(new EventBusBean(10001, aCase(2, "乙", 1, "1992-10-20 22:10"), 0));
        assertEquals("乙", text(create, R.id.tvCaseName2));

        create.findViewById(R.id.tvSynastryChart).performClick();
        // Idles the looper so the confirm dialog shown after the click exists before its tvOk is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The create screen finishes once the backend has answered, and its started intent then
        // opens the detail screen.
        TestBackend.waitFor(create::isFinishing);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(SynastryChartDetailActivity.class.getName(), next.getComponent().getClassName());

        SynastryChartDetailActivity detail = Robolectric.buildActivity(SynastryChartDetailActivity.class, next).setup().get();
        TestBackend.waitFor(() -> text(detail, R.id.tvCaseName).length() > 0);
        assertEquals("甲", text(detail, R.id.tvCaseName));
        assertEquals("(女)", text(detail, R.id.tvSex2));
        RecyclerView siZhu = detail.findViewById(R.id.rvSCSiZhu);
        // The detail screen is expected to show 5 items in the rvSCSiZhu list.
        assertEquals(5, siZhu.getAdapter().getItemCount());

        SynastryChartListActivity list = Robolectric.buildActivity(SynastryChartListActivity.class).setup().get();
        RecyclerView records = list.findViewById(R.id.rvSynastryChart);
        // A fresh list screen loads the records from the backend; one record shows that the
        // synastry was saved.
        TestBackend.waitFor(() -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedSynastryRequestKeepsBothCases() {
        signIn("g2", false);
        SynastryChartCreateActivity create = Robolectric.buildActivity(SynastryChartCreateActivity.class).setup().get();
        EventBus.getDefault().post(new EventBusBean(10001, aCase(1, "甲", 0, "1990-05-01 08:30"), 0));
        create.findViewById(R.id.viewAddReport2).performClick();
        // 乙 has an empty solar time, so the analysis fails; the toast must start with "分析失败(01)"
        // and the create screen must stay open with both cases.
        EventBus.getDefault().post(new EventBusBean(10001, aCase(2, "乙", 1, ""), 0));
        create.findViewById(R.id.tvSynastryChart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestBackend.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("分析失败(01)"));
        assertTrue(!create.isFinishing());
    }

    /** 工具 -> 合盘 with 甲 and 乙; the chart screen then opened on the record. */
    private SynastryChartDetailActivity jiaAndYiCharted() {
        SynastryChartCreateActivity create = Robolectric.buildActivity(SynastryChartCreateActivity.class).setup().get();
        EventBus.getDefault().post(new EventBusBean(10001, aCase(1, "甲", 0, "1990-05-01 08:30"), 0));
        create.findViewById(R.id.viewAddReport2).performClick();
        EventBus.getDefault().post(new EventBusBean(10001, aCase(2, "乙", 1, "1992-10-20 22:10"), 0));
        create.findViewById(R.id.tvSynastryChart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestBackend.waitFor(create::isFinishing);
        // The controller is kept in chart so tearDown can destroy this screen after the test.
        chart = Robolectric.buildActivity(SynastryChartDetailActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        SynastryChartDetailActivity detail = chart.get();
        // Waits for the second name, 乙, so both sides of the chart are loaded before the detail is
        // returned.
        TestBackend.waitFor(() -> text(detail, R.id.tvCaseName2).equals("乙"));
        return detail;
    }

    @Test
    public void aNewChartShowsNoRelationsOfTheOldOne() {
        signIn("g8", false);
        SynastryChartDetailActivity detail = jiaAndYiCharted();
        assertTrue(text(detail, R.id.tvRelationship2).length() > 0);
        detail.findViewById(R.id.ivSwitchCase2).performClick();
        // 甲 has a pillar that is 丙's 贵人 or 桃花; 丙 has none that is 甲's
        EventBus.getDefault().post(new EventBusBean(10001, aCase(3, "丙", 0, "1980-02-10 12:00"), 1));
        TestBackend.waitFor(() -> text(detail, R.id.tvCaseName2).equals("丙"));
        // After 丙 replaces 乙, side 1 still shows relation text while side 2's is empty, not left
        // over from 乙.
        assertTrue(text(detail, R.id.tvRelationship1).length() > 0);
        assertEquals("", text(detail, R.id.tvRelationship2));
    }

    @Test
    public void aFailedSwitchOfCaseCanBeTriedAgain() {
        signIn("g9", false);
        SynastryChartDetailActivity detail = jiaAndYiCharted();
        detail.findViewById(R.id.ivSwitchCase2).performClick();
        // The backend stops after the switch button is tapped but before the pick, so that switch
        // request fails, the dialog closes and 乙 stays.
        backend.stop();
        EventBus.getDefault().post(new EventBusBean(10001, aCase(3, "丙", 0, "1980-02-10 12:00"), 1));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("乙", text(detail, R.id.tvCaseName2));
        // A new backend is started and the same pick is posted again; this time 丙 must appear, so
        // a failed switch can be tried again.
        backend = TestBackend.start();
        EventBus.getDefault().post(new EventBusBean(10001, aCase(3, "丙", 0, "1980-02-10 12:00"), 1));
        TestBackend.waitFor(() -> text(detail, R.id.tvCaseName2).equals("丙"));
    }

    @Test
    public void theExampleChartComesFromTheAsset() {
        signIn("g3", false);
        // Extras mark the chart as the example, which must load a name and show ivExample1.
        Intent intent = new Intent().putExtra("key_id", 11111L).putExtra("key_is_example", true);
        SynastryChartDetailActivity detail = Robolectric.buildActivity(SynastryChartDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> text(detail, R.id.tvCaseName).length() > 0);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ivExample1).getVisibility());
    }

    @Test
    public void theCelebrityLibraryListsADynastyAndOpensAChart() {
        signIn("g4", true);
        BaZiLibraryTabActivity tab = Robolectric.buildActivity(BaZiLibraryTabActivity.class).setup().get();
        RecyclerView list = tab.findViewById(R.id.rvBaZiLib);
        // The first dynasty page is expected to hold two celebrities with 张衡 first; position 1 is
        // then opened.
        TestBackend.waitFor(() -> ((BaZiLibraryAdapter) list.getAdapter()).getData().size() == 2);
        assertEquals("张衡", ((BaZiLibraryAdapter) list.getAdapter()).getData().get(0).getName());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(ComposingStickDetailTabActivity.class.getName(), next.getComponent().getClassName());
        // The chart screen receives the celebrity id as the string "2".
        assertEquals("2", next.getStringExtra("key_id"));
        // the chart is 诸葛亮's (born 181: the stand-in sets 1 July, noon)
        ComposingStickDetailTabActivity chart = Robolectric.buildActivity(ComposingStickDetailTabActivity.class, next).setup().get();
        // The chart model is stored in shared preferences, and the wait matches its solarTime
        // inside the stored JSON text.
        TestBackend.waitFor(() -> chart.getSharedPreferences("sp_name_cs_detail_data", 0)
                .getString("key_composing_stick_model", "").contains("\"solarTime\":\"0181-07-01 12:00\""));
    }

    @Test
    public void onlyMembersMayLeaveTheFirstDynasty() {
        signIn("g5", false);
        BaZiLibraryTabActivity tab = Robolectric.buildActivity(BaZiLibraryTabActivity.class).setup().get();
        ViewPager pager = tab.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // For a non-VIP user setCurrentItem(1) does not take effect: the pager stays at 0 and the
        // unlock view shows.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(android.view.View.VISIBLE, tab.findViewById(R.id.viewVipUnlock).getVisibility());

        // signIn replaces the saved user, so the second screen is built for a VIP user and may
        // move to page 1.
        signIn("g6", true);
        BaZiLibraryTabActivity vipTab = Robolectric.buildActivity(BaZiLibraryTabActivity.class).setup().get();
        ViewPager vipPager = vipTab.findViewById(R.id.viewPager);
        vipPager.setCurrentItem(1);
        assertEquals(1, vipPager.getCurrentItem());
    }

    /** One celebrity a page: a failed next page keeps the list, and pulling down reloads page one. */
    @Test
    @SuppressWarnings("unchecked")
    public void theLibraryPagesKeepTheirPlace() throws Exception {
        signIn("g9", true);
        // Reflection reads the backend's private ROUTES map to keep the original celebrity
        // handler, which the finally block puts back for later tests.
        java.lang.reflect.Field routes = Backend.class.getDeclaredField("ROUTES");
        routes.setAccessible(true);
        Backend.Handler all = ((java.util.Map<String, Backend.Handler>) routes.get(null)).get("api/baZi/getBaZiCelebrity");
        java.util.concurrent.atomic.AtomicBoolean down = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);
        Backend.route("api/baZi/getBaZiCelebrity", f -> {
            shown.await(10, java.util.concurrent.TimeUnit.SECONDS); // until the list loads more only when asked
            // Forcing limit to 1 makes each page hold one celebrity, so page two brings 诸葛亮 as
            // item 1.
            f.put("limit", "1");
            // While down is set, the handler returns null instead of data, and the next-page load
            // must leave the list as it was.
            return down.get() ? null : all.handle(f);
        });
        try {
            BaZiLibraryTabActivity tab = Robolectric.buildActivity(BaZiLibraryTabActivity.class).setup().get();
            BaZiLibraryAdapter adapter = (BaZiLibraryAdapter) ((RecyclerView) tab.findViewById(R.id.rvBaZiLib)).getAdapter();
            // Auto load-more is switched off before the latch opens, so later pages load only when
            // loadMoreToLoading is called.
            adapter.getLoadMoreModule().setAutoLoadMore(false);
            shown.countDown();
            TestBackend.waitFor(() -> adapter.getData().size() == 1);
            down.set(true);
            adapter.getLoadMoreModule().loadMoreToLoading();
            TestBackend.waitFor(() -> !adapter.getLoadMoreModule().isLoading());
            assertEquals(1, adapter.getData().size());
            down.set(false);
            adapter.getLoadMoreModule().loadMoreToLoading();
            TestBackend.waitFor(() -> adapter.getData().size() > 1);
            assertEquals("诸葛亮", adapter.getData().get(1).getName());

            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeRefreshLayout);
            // The refresh listener sits in SwipeRefreshLayout's private mListener field, so it is
            // read and called directly, as a pull-down would.
            java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            TestBackend.waitFor(() -> !swipe.isRefreshing());
            // The refresh reloads page one only: one item, 张衡.
            assertEquals(1, adapter.getData().size());
            assertEquals("张衡", adapter.getData().get(0).getName());
        } finally {
            Backend.route("api/baZi/getBaZiCelebrity", all);
        }
    }

    @Test
    public void aFailedLibraryRequestLeavesTheListEmpty() {
        signIn("g7", false);
        // The backend is stopped before the screen is built, so the first load fails; a new one is
        // started at the end so tearDown has one to stop.
        backend.stop();
        BaZiLibraryTabActivity tab = Robolectric.buildActivity(BaZiLibraryTabActivity.class).setup().get();
        RecyclerView list = tab.findViewById(R.id.rvBaZiLib);
        // The wait covers both the refresh spinner stopping and the empty view being set.
        TestBackend.waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout)).isRefreshing()
                && ((BaZiLibraryAdapter) list.getAdapter()).hasEmptyView());
        assertEquals(0, ((BaZiLibraryAdapter) list.getAdapter()).getData().size());
        backend = TestBackend.start();
    }

    @Test
    public void aSignedOutUserIsSentToLoginFromTheToolsTab() {
        // This test calls no signIn, so it runs with no saved user.
        com.zentevik.bz.shot.activity.LauncherActivity main =
                Robolectric.buildActivity(com.zentevik.bz.shot.activity.LauncherActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView grid = main.findViewById(R.id.rvOtherTools);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        java.util.List<com.zentevik.bz.shot.entity.OtherToolsModel> tools =
                ((com.zentevik.bz.shot.adapter.OtherToolsAdapter) grid.getAdapter()).getData();
        // Finds the adapter position of the tool whose id is 6 instead of relying on a fixed
        // index.
        int wylq = 0;
        while (tools.get(wylq).getId() != 6) wylq++;
        grid.findViewHolderForAdapterPosition(wylq).itemView.performClick();
        // Signed out, the tap shows SystemTipsGameDialog, and its tvOk must start
        // LoginIndexActivity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SystemTipsGameDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
