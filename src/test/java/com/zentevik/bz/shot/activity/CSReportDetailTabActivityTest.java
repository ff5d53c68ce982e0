/*
 * Robolectric tests of the report screen, run against the local backend with ReportApi reset and
 * user "u-report" saved. open() builds the intent for a report id, tabTitles reads the tab row as
 * one string, and webText reads back the HTML a section's WebView was given. A report on the
 * server shows its tabs, case name and section text, while an unknown id shows a toast and no
 * tabs. The example opens from a tip dialog without the server, and two tests drive the screen
 * from a report stored in preferences.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.entity.event.EventBusBean;
import com.zentevik.bz.shot.fragment.CSReportWebInfoFragment;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.BaziHelper;

import backend.Backend;
import backend.ReportApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** Reading a 案例解析 report: its tabs and sections from the backend, and the example. */
@RunWith(RobolectricTestRunner.class)
public class CSReportDetailTabActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        ReportApi.reset();
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u-report");
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Carries the same birth data as the report added in the first test; key_report_id picks the
     * report the screen asks the server for.
     */
    private static Intent open(String reportId) {
        return new Intent().putExtra("key_solar_time", "1990-03-07 09:05").putExtra("key_sex", 0)
                .putExtra("key_date_type", "0").putExtra("key_report_id", reportId);
    }

    private static String tabTitles(Activity activity) {
        CommonTabLayout tabs = activity.findViewById(R.id.tabLayout);
        StringBuilder sb = new StringBuilder();
        // Each title is followed by '|', so three tabs give "a|b|c|" and no tabs give "".
        for (int i = 0; i < tabs.getTabCount(); i++) sb.append(tabs.getTitleView(i).getText()).append('|');
        return sb.toString();
    }

    /** The HTML the page's WebView was given (Base64), once it has been. */
    private static String webText(WebView web) {
        ShadowWebView.LoadData data = shadowOf(web).getLastLoadData();
        // Null until loadData has been called; the data is Base64, so it is decoded and read as
        // UTF-8.
        return data == null ? null : new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void aReportShowsItsBasicInfoAndEachSectionFromTheServer() {
        // The returned id is what open() passes on; "2025" reappears in the section text checked
        // at the end.
        String id = ReportApi.addReport("u-report", "1990-03-07 09:05", 0, "张三", 0, "2025");
        CSReportDetailTabActivity activity = Robolectric.buildActivity(CSReportDetailTabActivity.class, open(id)).setup().get();
        TestBackend.waitFor(() -> ((CommonTabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() > 0);

        assertEquals("基础信息|性格|运势|", tabTitles(activity));
        // A dialog is shown over the report, and its tvSure is tapped before the case name is
        // read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tvCaseName)).getText().toString());

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The pager creates its pages lazily and the section loads from the server, so the looper
        // runs until the third page exists and its WebView has data.
        TestBackend.waitFor(() -> {
            View page = ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(2);
            return page != null && webText(page.findViewById(R.id.wvInformation)) != null;
        });
        String html = webText(((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(2).findViewById(R.id.wvInformation));
        assertTrue(html, html.contains("命局偏财格，2025年宜稳中求进"));
    }

    @Test
    public void aReportTheServerDoesNotHaveShowsItsAnswer() {
        // "404" is an id the server has no report for.
        CSReportDetailTabActivity activity = Robolectric.buildActivity(CSReportDetailTabActivity.class, open("404")).setup().get();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未找到该案例解析", ShadowToast.getTextOfLatestToast());
        // No tabs are built when the report is not found.
        assertEquals("", tabTitles(activity));
    }

    @Test
    public void theExampleOpensFromTheTipAndReadsTheBundledReport() {
        Activity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Shows the single-example tip on a real activity; its left button starts the report
        // screen.
        BaziHelper.INSTANCE.showSingleExampleDialog(host, -1, 1002);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeftBtn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CSReportDetailTabActivity.class.getName(), next.getComponent().getClassName());

        // The tabs are read without waiting, because the example's report is bundled rather than
        // fetched.
        CSReportDetailTabActivity activity = Robolectric.buildActivity(CSReportDetailTabActivity.class, next).setup().get();
        assertEquals("基础信息|性格|运势|", tabTitles(activity));
        assertEquals("示例案例", ((TextView) activity.findViewById(R.id.tvCaseName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivExample1).getVisibility());
    }

    private static void storeReport(String json) {
        // Mode 0 is Context.MODE_PRIVATE; the screen reads its stored report from this file and
        // key.
        App.getContext().getSharedPreferences("sp_name_cs_detail_data", 0).edit().putString("key_cs_report_detail_model", json).commit();
    }

    @Test
    public void theExampleKeepsItsPagesWhenAStoredReportChanges() {
        CSReportDetailTabActivity activity = Robolectric.buildActivity(CSReportDetailTabActivity.class,
                new Intent().putExtra("key_is_example", true)).setup().get();
        // Stores two sections with status -1; the page at index 1 must still keep its generate
        // view hidden.
        storeReport("{\"paiPanReportVos\":[{\"reportStatus\":-1},{\"reportStatus\":-1}]}");
        // Event 10009 announces the stored report's change; the example must keep its own pages
        // regardless.
        EventBus.getDefault().post(new EventBusBean(10009));
        View page = ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(1);
        assertEquals(View.GONE, page.findViewById(R.id.viewGenerate).getVisibility());
    }

    /** A section whose view is dropped (as a pager does) while its HTML is prepared leaves nothing to crash on. */
    @Test
    public void aSectionClosedWhileItsHtmlIsPreparedDoesNotCrash() throws Exception {
        // Stored so that the fragment created below has a finished section to prepare.
        storeReport("{\"paiPanReportVos\":[{\"reportStatus\":1,\"report\":\"<p>命局</p>\"}]}");
        // The helper from ComposingStickDetailTabActivityTest returns the crashes seen while a
        // page is dropped mid-load; "[]" means there were none.
        assertEquals("[]", ComposingStickDetailTabActivityTest.crashesOfAPageDroppedWhileLoading(host -> {
            androidx.fragment.app.Fragment page = CSReportWebInfoFragment.Companion.newInstance(false, 0);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            return page;
        }));
    }
}
