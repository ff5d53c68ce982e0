/*
 * Exercises report generation from a chart's report tab and from the tools screen against a local
 * backend whose report store is reset for each test. setUp fetches the feature switches, waits
 * until the report feature reports on, and signs in a user. openReportTab builds the chart screen,
 * moves its pager to page 3, lays it out and waits for the remaining-use text. It then keeps that
 * page's root in page, so later lookups stay inside it. chooseYearAndGenerate picks the first year
 * from the popup and confirms the tip dialog. The tests cover a free use, no uses left leading to
 * an unpaid pay screen, a server refusal that gives the use back, and picking a case from the case
 * book.
 */
package com.zentevik.bz.shot.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentevik.bz.shot.activity.CSGenerateReportActivity;
import com.zentevik.bz.shot.activity.ComposingStickDetailTabActivity;
import com.zentevik.bz.shot.activity.SelectComposingStickCaseActivity;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.CSReportPayActivity;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.FuncSwitchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.PaiPanApi;
import backend.ReportApi;

/** Generating a 案例解析 from the chart's 案例解析 tab (or the tools' screen): a free use, no use left (pay), a refused request. */
@RunWith(RobolectricTestRunner.class)
public class GenerateReportTest {
    private Backend backend;
    private ComposingStickDetailTabActivity chart;
    private View page;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        ReportApi.reset();
        FuncSwitchUtils.fetchSwitchConfig();
        // setUp waits until hasPaiPanReport is true, so every test starts after the switch config
        // has arrived.
        TestBackend.waitFor(FuncSwitchUtils::hasPaiPanReport);
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u-gen");
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The chart of 1990-05-01 12:00 on its 案例解析 tab, once the remaining uses are shown. */
    private void openReportTab(String uses) {
        Intent intent = new Intent(App.getContext(), ComposingStickDetailTabActivity.class)
                .putExtra("key_solar_calendar", "1990-05-01 12:00").putExtra("key_solar_time", "1990-05-01 12:00")
                .putExtra("key_case_name", "李四");
        chart = Robolectric.buildActivity(ComposingStickDetailTabActivity.class, intent).setup().get();
        // The pager and its adapter appear only after asynchronous loading, so both are polled
        // before they are used.
        TestBackend.waitFor(() -> chart.findViewById(R.id.viewPager) != null
                && ((ViewPager) chart.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager pager = chart.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        // Exact 1080x1920 specs let the pager create and size its pages; until then the tab's
        // views cannot be found.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // uses is the expected count, so openReportTab("1") waits for the text "剩余:1";
        // contentEquals compares against the CharSequence directly.
        TestBackend.waitFor(() -> chart.findViewById(R.id.tvUseCount) != null
                && ("剩余:" + uses).contentEquals(((TextView) chart.findViewById(R.id.tvUseCount)).getText()));
        page = chart.findViewById(R.id.tvUseCount);
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
    }

    /** Picks the year shown first in the year list, then confirms 生成 in the tip. */
    private void chooseYearAndGenerate() {
        page.findViewById(R.id.tvReportYear).performClick();
        // The year list opens in a PopupWindow rather than a dialog, so it is read from the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView years = popup.getContentView().findViewById(R.id.rvList);
        years.measure(0, 0);
        // The popup list is laid out by hand so that its child 0, the first year shown, exists to
        // be clicked.
        years.layout(0, 0, 1080, 600);
        years.getChildAt(0).performClick();
        page.findViewById(R.id.tvGenerateReport).performClick();
        // tvRightBtn confirms the tip that appears after tapping generate; without it no request
        // is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRightBtn).performClick();
    }

    @Test
    public void theFreeUseGeneratesTheReportOfTheChart() {
        openReportTab("1");
        chooseYearAndGenerate();
        CommonTabLayout tabs = page.findViewById(R.id.tabLayout);
        // The result tabs arrive asynchronously; three tabs with 运势 at index 2, a visible result
        // view and the count going from 1 to 0 show that the free use was spent.
        TestBackend.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("运势", tabs.getTitleView(2).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewResult).getVisibility());
        assertEquals("剩余:0", ((TextView) page.findViewById(R.id.tvUseCount)).getText().toString());
    }

    @Test
    public void theToolsScreenShowsTheReportPageOfACaseFromTheCaseBook() {
        // One case saved for the signed-in user, so the picker's list is expected to hold exactly
        // one item.
        PaiPanApi.saveCase("u-gen", "王五", "1985-10-20 18:30", 1);
        ActivityController<CSGenerateReportActivity> screen = Robolectric.buildActivity(CSGenerateReportActivity.class).setup();
        CSGenerateReportActivity tools = screen.get();
        tools.findViewById(R.id.tvSelectCase).performClick();
        screen.pause().stop(); // the picker covers it, as in the app
        SelectComposingStickCaseActivity select = Robolectric.buildActivity(SelectComposingStickCaseActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup().get();
        RecyclerView cases = select.findViewById(R.id.rvCase);
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) cases.getAdapter()).getData().size() == 1);
        cases.measure(0, 0);
        cases.layout(0, 0, 1080, 1920);
        cases.findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.tvCommit).performClick();
        // The picked case reaches the tools screen while it is stopped; its name appears in
        // tvSelectCase before the screen comes back.
        TestBackend.waitFor(() -> "王五".contentEquals(((TextView) tools.findViewById(R.id.tvSelectCase)).getText()));
        // The use count and the case details are checked only after restart and resume, the order
        // the screen goes through once the picker closes.
        screen.restart().resume();
        TestBackend.waitFor(() -> tools.findViewById(R.id.tvUseCount) != null
                && "剩余:1".contentEquals(((TextView) tools.findViewById(R.id.tvUseCount)).getText()));
        assertEquals("王五", ((TextView) tools.findViewById(R.id.tvCaseName)).getText().toString());
        assertEquals("阳历：1985年10月20日 18:30", ((TextView) tools.findViewById(R.id.tvCalenderDate)).getText().toString());
        screen.destroy(); // it listens for picked cases (EventBus 10001) while it lives
    }

    @Test
    public void withNoUseLeftTheReportIsForSaleAndTheBillingLeavesItUnpaid() {
        // Remaining is set to 0 before the tab opens, so it shows "剩余:0" and generate leads to the
        // report pay screen instead.
        ReportApi.setRemaining("u-gen", 0);
        openReportTab("0");
        page.findViewById(R.id.tvGenerateReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRightBtn).performClick();
        // The pay screen is started from the chart activity, since the tab page lives inside it.
        Intent next = shadowOf(chart).getNextStartedActivity();
        assertEquals(CSReportPayActivity.class.getName(), next.getComponent().getClassName());

        CSReportPayActivity pay = Robolectric.buildActivity(CSReportPayActivity.class, next).setup().get();
        assertEquals("案例解析：¥9.9", ((TextView) pay.findViewById(R.id.tvPrice)).getText().toString());
        // Waits until the pay screen has a selected product before tapping pay.
        TestBackend.waitFor(() -> pay.getSelectedGoods() != null);
        pay.findViewById(R.id.tvPay).performClick();
        TestBackend.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aGenerationTheServerRefusesGivesTheUseBack() {
        openReportTab("1");
        // Remaining drops to 0 only after the tab already shows 1, so the client sends a request
        // that the server refuses. The toast carries the refusal, and the count must still read
        // "剩余:1".
        ReportApi.setRemaining("u-gen", 0);
        chooseYearAndGenerate();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("生成失败"));
        assertEquals("生成失败(01)：剩余次数不足", ShadowToast.getTextOfLatestToast());
        assertEquals("剩余:1", ((TextView) page.findViewById(R.id.tvUseCount)).getText().toString());
    }
}
