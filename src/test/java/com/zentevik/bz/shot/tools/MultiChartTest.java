/*
 * Tests the multi-chart screen reached from the synastry create screen. Cases are fed in by
 * posting the picker's EventBus event directly instead of opening the picker. After each post the
 * tests wait until the latest dialog stops showing. item measures and lays out a list by id so the
 * row at a position can be clicked. namesInTheTables opens the compare table dialog and returns
 * its first row group, which holds one child per case. The tests cover two charted cases being
 * compared, a chart that fails again, a case with no solar time, comparing before any case, a
 * stopped backend, and the H5 sheet handing the case JSON to its page.
 */
package com.zentevik.bz.shot.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.MultiChartDetailTabActivity;
import com.zentevik.bz.shot.activity.SelectComposingStickCaseActivity;
import com.zentevik.bz.shot.activity.SynastryChartCreateActivity;
import com.zentevik.bz.shot.adapter.MultiChartTableAdapter;
import com.zentevik.bz.shot.dialog.MultiChartTableDialog;
import com.zentevik.bz.shot.dialog.MultiChartTableH5BottomDialog;
import com.zentevik.bz.shot.entity.MultiChartTableParentModel1;
import com.zentevik.bz.shot.entity.event.EventBusBean;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.user.UserManager;

import backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 多盘图表: cases picked one by one, charted by the backend, compared in the tables. */
@RunWith(RobolectricTestRunner.class)
public class MultiChartTest {
    private Backend backend;
    private MultiChartDetailTabActivity multi;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        UserInfoModel user = new UserInfoModel();
        user.setUserId("m1");
        UserManager.getInstance().saveUser(user);
        // 工具 -> 合盘 -> 多盘图表
        SynastryChartCreateActivity create = Robolectric.buildActivity(SynastryChartCreateActivity.class).setup().get();
        create.findViewById(R.id.tvMultiChart).performClick();
        // Idles the main looper so the work posted by the click runs and the next activity is
        // started before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        multi = Robolectric.buildActivity(MultiChartDetailTabActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // The saved user is cleared after each test so this test's sign-in does not carry into the
        // next one.
        UserManager.getInstance().clearUser();
        backend.stop();
    }

    private void tap(int listId, int position) {
        item(listId, position).performClick();
    }

    private View item(int listId, int position) {
        RecyclerView list = multi.findViewById(listId);
        // Width is exact at 1080 and height is unspecified, so rows get a real width; layout then
        // creates the view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MultiChartTableParentModel1 namesInTheTables() {
        tap(R.id.rvCompareInfo, 0);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiChartTableDialog);
        RecyclerView table = ShadowDialog.getLatestDialog().findViewById(R.id.rvTable);
        return ((MultiChartTableAdapter) table.getAdapter()).getData().get(0);
    }

    @Test
    public void twoPickedCasesAreComparedInTheTables() {
        tap(R.id.rvCaseList, 0);
        // Only the picker's started intent is checked; the picker itself is never built, and its
        // answer is posted below.
        assertEquals(SelectComposingStickCaseActivity.class.getName(),
                shadowOf(multi).getNextStartedActivity().getComponent().getClassName());
        // the picker (排盘 area) answers with the chosen case
        EventBus.getDefault().post(new EventBusBean(10001, ToolsScreensTest.aCase(1, "甲", 0, "1990-05-01 08:30"), 1));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        EventBus.getDefault().post(new EventBusBean(10001, ToolsScreensTest.aCase(2, "乙", 1, "1992-10-20 22:10"), 1));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, multi.findViewById(R.id.viewTabContent).getVisibility());

        tap(R.id.rvCompareInfo, 0);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiChartTableDialog);
        MultiChartTableDialog dialog = (MultiChartTableDialog) ShadowDialog.getLatestDialog();
        RecyclerView table = dialog.findViewById(R.id.rvTable);
        MultiChartTableParentModel1 names = ((MultiChartTableAdapter) table.getAdapter()).getData().get(0);
        assertEquals("甲(男)", names.getListChild().get(0).getValue1());
        assertEquals("乙(女)", names.getListChild().get(1).getValue1());
        // Group 2 is titled 日元, and its first child holds 甲's value, 丙, for the 1990-05-01 08:30
        // chart.
        MultiChartTableParentModel1 dayMaster = ((MultiChartTableAdapter) table.getAdapter()).getData().get(2);
        assertEquals("日元", dayMaster.getTitle());
        assertEquals("丙", dayMaster.getListChild().get(0).getValue1());
    }

    @Test
    public void aChartThatFailsAgainKeepsItsOwnSlot() {
        // the server cannot read 甲's date: the chart fails, and fails again when 甲 is tapped
        EventBus.getDefault().post(new EventBusBean(10001, ToolsScreensTest.aCase(1, "甲", 0, "1990-05"), 1));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        EventBus.getDefault().post(new EventBusBean(10001, ToolsScreensTest.aCase(2, "乙", 1, "1992-10-20 22:10"), 1));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Tapping 甲's slot asks for its chart again, which fails again; the wait lets that request
        // finish before the list is edited.
        tap(R.id.rvCaseList, 0);
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // tvRight is tapped before btn_delete in row 0 is used; deleting 甲 must leave 乙 as the
        // first name in the tables.
        multi.findViewById(R.id.tvRight).performClick();
        item(R.id.rvCaseList, 0).findViewById(R.id.btn_delete).performClick();
        MultiChartTableParentModel1 names = namesInTheTables();
        assertEquals("乙(女)", names.getListChild().get(0).getValue1());
    }

    @Test
    public void aCaseWithoutASolarTimeCanBeDeleted() {
        EventBus.getDefault().post(new EventBusBean(10001, ToolsScreensTest.aCase(1, "甲", 0, ""), 1));
        // An empty solar time gets this toast at once; the case still takes row 0, and deleting it
        // leaves the list with one item.
        assertEquals("请选择您的案例", ShadowToast.getTextOfLatestToast());
        multi.findViewById(R.id.tvRight).performClick();
        item(R.id.rvCaseList, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals(1, ((RecyclerView) multi.findViewById(R.id.rvCaseList)).getAdapter().getItemCount());
    }

    @Test
    public void nothingIsComparedBeforeACaseIsCharted() {
        tap(R.id.rvCompareInfo, 0);
        // With no case charted, opening the tables shows only this toast.
        assertEquals("请先选择案例", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedChartRequestSaysSo() {
        backend.stop();
        EventBus.getDefault().post(new EventBusBean(10001, ToolsScreensTest.aCase(1, "甲", 0, "1990-05-01 08:30"), 1));
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未获取到排盘信息", ShadowToast.getTextOfLatestToast());
        // A new backend is started so that tearDown has one to stop.
        backend = TestBackend.start();
    }

    @Test
    public void theH5TableSheetLoadsItsPageAndHandsItTheCases() throws java.io.IOException {
        MultiChartTableH5BottomDialog sheet = new MultiChartTableH5BottomDialog(multi, "[{\"caseName\":\"甲\"}]");
        sheet.show();
        WebView web = sheet.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        String page = new String(multi.getAssets().open(url.substring(22)).readAllBytes(), "UTF-8");
        assertTrue(page.contains("function setCaseListJsonStr("));
        // onPageFinished is called by hand to fire the call into the page; the expected script
        // passes the JSON as one quoted string with its inner quotes escaped.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("setCaseListJsonStr(\"[{\\\"caseName\\\":\\\"甲\\\"}]\")", shadowOf(web).getLastEvaluatedJavascript());
    }
}
