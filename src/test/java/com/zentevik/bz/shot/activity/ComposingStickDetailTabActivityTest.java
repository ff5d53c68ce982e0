/*
 * Robolectric tests for the chart screen of a birth time, run against a test backend. setUp waits
 * until the feature-switch config has been fetched from that backend. openMiddlePage builds the
 * screen from intent extras, waits for the pager's adapter, then moves to page 1 and lays it out
 * so the page's views exist. The tests cover the VIP and non-VIP paths to 格局, the professional
 * page at index 2, a missing date, and the leap-month switch of 称骨. Two static helpers find a
 * coroutine step posted to the main looper by reading its queue through reflection, and detach a
 * page at that moment while collecting any uncaught exceptions.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.dialog.FuncTipsExampleVipDialog;
import com.zentevik.bz.shot.fragment.CSSimpleInfoFragment;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.FuncSwitchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The chart of a birth time: its 基础排盘 page (穷通宝鉴) and the way to 格局, a VIP part. */
@RunWith(RobolectricTestRunner.class)
public class ComposingStickDetailTabActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        FuncSwitchUtils.fetchSwitchConfig();
        // The VIP checks below depend on the switch config, which is fetched asynchronously.
        TestBackend.waitFor(FuncSwitchUtils::isShowFunc);
    }

    /** The page of the pager that holds the view [id]. */
    private static View page(ComposingStickDetailTabActivity detail, int id) {
        View v = detail.findViewById(id);
        while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
        return v;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void signIn(boolean vip) {
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u3");
        // Sets VIP both on the local user and in the backend, so the screen and the server agree.
        user.setVip(vip ? 1 : 0);
        UserManager.getInstance().saveUser(user);
        Backend.setVip("u3", vip);
    }

    /** The chart of [date] (1990-05-01 12:00: 庚午 庚辰 丙寅 甲午) on its 基础排盘 page. */
    private ComposingStickDetailTabActivity openMiddlePage(String date) {
        // The calendar and time extras carry the same date. The case name is only shown.
        Intent intent = new Intent(App.getContext(), ComposingStickDetailTabActivity.class)
                .putExtra("key_solar_calendar", date).putExtra("key_solar_time", date)
                .putExtra("key_case_name", "李四");
        ComposingStickDetailTabActivity detail = Robolectric.buildActivity(ComposingStickDetailTabActivity.class, intent).setup().get();
        // The pager's adapter is set after the activity is created, so this wait comes before
        // setCurrentItem.
        TestBackend.waitFor(() -> detail.findViewById(R.id.viewPager) != null
                && ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // Measuring and laying out the pager makes it create the views of the current page and its
        // neighbours.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        TestBackend.waitFor(() -> detail.findViewById(R.id.tvGeJu) != null);
        return detail;
    }

    @Test
    public void aVipOpensTheGeJuOfTheChart() {
        signIn(true);
        ComposingStickDetailTabActivity detail = openMiddlePage("1990-05-01 12:00");
        // The 穷通宝鉴 section must be visible and hold exactly one entry before the 格局 tap.
        TestBackend.waitFor(() -> detail.findViewById(R.id.viewQiongTongBaoJian).getVisibility() == View.VISIBLE
                && ((RecyclerView) detail.findViewById(R.id.rvQiongTongBaoJian)).getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.tvGeJu).performClick();
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CSGeJuDetailActivity.class.getName(), next.getComponent().getClassName());
        // Builds the next screen from the captured intent, so it gets the same extras the chart
        // screen sent.
        CSGeJuDetailActivity geJu = Robolectric.buildActivity(CSGeJuDetailActivity.class, next).setup().get();
        TestBackend.waitFor(() -> ((TextView) geJu.findViewById(R.id.tvGeJuValue)).getText().length() > 0);
        // For the chart 庚午 庚辰 丙寅 甲午 the server's 格局 is 食神格.
        assertEquals("食神格", ((TextView) geJu.findViewById(R.id.tvGeJuValue)).getText().toString());
    }

    @Test
    public void withoutVipTheGeJuShowsItsExample() {
        signIn(false);
        ComposingStickDetailTabActivity detail = openMiddlePage("2000-08-15 10:00");
        TestBackend.waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rvQiongTongBaoJian)).getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.tvGeJu).performClick();
        // Without VIP the tap shows the example dialog, and no screen is started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FuncTipsExampleVipDialog);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theProfessionalPageOpensIntelligentSiZhu() {
        signIn(false);
        // 男, two days before 立春: 起运 comes within the first year of life
        ComposingStickDetailTabActivity detail = openMiddlePage("1985-02-02 08:00");
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Page 2 is the professional page. It is measured and laid out again so its views exist.
        pager.setCurrentItem(2);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        TestBackend.waitFor(() -> detail.findViewById(R.id.tvShenSha) != null
                && ((TextView) detail.findViewById(R.id.tvShenSha)).getText().length() > 0);
        // The lookup starts from the page holding tvShenSha rather than the activity, so only that
        // page's view can match.
        assertTrue(((TextView) page(detail, R.id.tvShenSha).findViewById(R.id.tvSolarTerms)).getText().toString().startsWith("起运：出生后"));
        View senior = page(detail, R.id.tvShenSha);
        // Row 1 of the 大运 list must show its age as digits followed by 岁.
        String age = ((TextView) ((RecyclerView) senior.findViewById(R.id.rvDaYun)).getChildAt(1).findViewById(R.id.tv_age)).getText().toString();
        assertTrue(age, age.matches("\\d+岁"));
        String suiYun = ((TextView) senior.findViewById(R.id.tvSuiYun)).getText().toString();
        assertTrue(suiYun, suiYun.matches(".*运（\\d+岁起）.*"));
        senior.findViewById(R.id.tvShowStatus).performClick();
        // Tapping the toggle expands the section and changes its label to 收起.
        assertEquals("收起", ((TextView) senior.findViewById(R.id.tvShowStatus)).getText().toString());
        senior.findViewById(R.id.tvIntelligentSiZhu).performClick();
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(IntelligentSiZhuTabActivity.class.getName(), next.getComponent().getClassName());
        IntelligentSiZhuTabActivity siZhu = Robolectric.buildActivity(IntelligentSiZhuTabActivity.class, next).setup().get();
        // The 智能四柱 screen opens with three pages in its pager.
        assertEquals(3, ((ViewPager) siZhu.findViewById(R.id.viewPager)).getAdapter().getCount());
        TestBackend.waitFor(() -> siZhu.findViewById(R.id.rvSiZhuTianGan) != null);
    }

    @Test
    public void anUnknownDateClosesTheChart() {
        // No date extras at all: the screen must finish itself at once.
        Intent intent = new Intent(App.getContext(), ComposingStickDetailTabActivity.class);
        ComposingStickDetailTabActivity detail = Robolectric.buildActivity(ComposingStickDetailTabActivity.class, intent).setup().get();
        assertTrue(detail.isFinishing());
    }

    /** Waits (without running it) until a coroutine has posted its next step to the main looper. */
    static void awaitCoroutineStepOnMain() throws Exception {
        android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
        // mMessages is the head of MessageQueue's private linked list of pending messages, and
        // next links one message to the following one.
        java.lang.reflect.Field head = queue.getClass().getDeclaredField("mMessages");
        java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        // Polls every 20 ms, looking at the pending messages without running any of them.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Holding the queue's lock keeps the list from changing while it is walked.
            synchronized (queue) {
                for (android.os.Message m = (android.os.Message) head.get(queue); m != null; m = (android.os.Message) next.get(m)) {
                    // A pending message whose callback class comes from kotlinx.coroutines is
                    // taken as the next step of a coroutine.
                    if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("kotlinx.coroutines")) return;
                }
            }
        }
        throw new AssertionError("no coroutine step posted");
    }

    private static androidx.fragment.app.Fragment hostBasicPage(androidx.fragment.app.FragmentActivity host) {
        androidx.fragment.app.Fragment page = CSSimpleInfoFragment.Companion.newInstance("王五", "男");
        // commitNow adds the page at once, so its view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** Born 2020 闰四月十六: 称骨 counts the second half of a leap month as the next month unless the switch says otherwise. */
    @Test
    public void theLeapMonthSwitchChangesTheBoneWeight() throws Exception {
        signIn(false);
        // No case name is passed here.
        Intent intent = new Intent(App.getContext(), ComposingStickDetailTabActivity.class)
                .putExtra("key_solar_calendar", "2020-06-07 12:00").putExtra("key_solar_time", "2020-06-07 12:00");
        ComposingStickDetailTabActivity detail = Robolectric.buildActivity(ComposingStickDetailTabActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> detail.findViewById(R.id.tvChengGuContent) != null
                && ((TextView) detail.findViewById(R.id.tvChengGuContent)).getText().length() > 0);
        TextView chengGu = detail.findViewById(R.id.tvChengGuContent);
        // With the switch off, the 称骨 text has 月五钱.
        assertTrue(chengGu.getText().toString(), chengGu.getText().toString().contains("月五钱"));
        ((androidx.appcompat.widget.SwitchCompat) detail.findViewById(R.id.switchRunYue)).setChecked(true);
        // Asserted with no wait, so turning the switch on updates the text at once, to 月九钱.
        assertTrue(chengGu.getText().toString(), chengGu.getText().toString().contains("月九钱"));

        // the chart is stored now: a page whose view is dropped (as a pager does) while it reads it is left alone
        assertEquals("[]", crashesOfAPageDroppedWhileLoading(ComposingStickDetailTabActivityTest::hostBasicPage));
    }

    /** Hosts a page, drops its view (as a pager does) while its load is on the way, and returns what crashed. */
    static String crashesOfAPageDroppedWhileLoading(
            java.util.function.Function<androidx.fragment.app.FragmentActivity, androidx.fragment.app.Fragment> hostPage) throws Exception {
        // The handler may be called from any thread, so the list must accept concurrent adds.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception is collected instead of ending the run. The old handler comes
        // back in the finally block.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            androidx.fragment.app.Fragment page = hostPage.apply(host);
            // The load's next step is posted but not yet run, and detaching now drops the page's
            // view before that step runs.
            awaitCoroutineStepOnMain();
            host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            // Runs the posted step against the page whose view is gone.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Gives exceptions from other threads time to arrive before the handler is restored.
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        // A list with no crashes prints as "[]".
        return crashes.toString();
    }

    @Test
    public void withoutAStoredChartTheBasicPageWaits() {
        // Clearing this preferences file removes any stored chart, so the basic page has nothing
        // to read.
        App.getContext().getSharedPreferences("sp_name_cs_detail_data", 0).edit().clear().commit();
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        hostBasicPage(host);
        // With nothing stored, the page tells the user with a toast.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未获取到排盘结果", ShadowToast.getTextOfLatestToast());
        ((androidx.appcompat.widget.SwitchCompat) host.findViewById(R.id.switchRunYue)).setChecked(true);
        host.findViewById(R.id.tvZodiac).performClick();
        assertEquals("姓名：王五", ((TextView) host.findViewById(R.id.tvName)).getText().toString());
    }
}
