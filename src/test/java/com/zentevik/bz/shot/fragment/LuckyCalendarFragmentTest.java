/*
 * Exercises the 日历 tab of LauncherActivity and CalenderFragment hosted on its own, against a test
 * backend. openTab walks the decor view to find the main TabLayout, selects tab 1, and finds the
 * LuckyCalendarFragment among the manager's fragments. It then waits for both the three-page pager
 * and today's day pillar. tapDay clicks a numbered cell in the month grid. The date tests rely on
 * one free date change, after which the next change is refused. The lucky-day test follows an item
 * from the list into the detail activity and checks the suited activities against the lunar
 * library's wording.
 */
package com.zentevik.bz.shot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nlf.calendar.Solar;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.CheckLuckyDayActivity;
import com.zentevik.bz.shot.activity.CheckLuckyDayDetailActivity;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.FuncSwitchUtils;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The 日历 tab: 万年历 with its date gate, 时辰详解 behind the VIP lock, and 选吉日 from the tab. */
@RunWith(RobolectricTestRunner.class)
public class LuckyCalendarFragmentTest {
    private Backend backend;
    private LauncherActivity main;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void login(String userId, boolean vip) {
        // The local user gets the VIP flag, and Backend.setVip gives the server the same answer.
        // Tests that skip login run signed out.
        UserInfoModel user = new UserInfoModel();
        user.setUserId(userId);
        user.setVip(vip ? 1 : 0);
        UserManager.getInstance().saveUser(user);
        Backend.setVip(userId, vip);
    }

    /** Opens the 日历 tab and waits for its three pages (the switches) and today's almanac. */
    private View openTab() {
        main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The depth-first walk returns the first TabLayout in child order, so the main strip must
        // come before the calendar's in the view tree.
        TabLayout tabs = tabs(main.getWindow().getDecorView());
        // Index 1 of the main strip is the 日历 tab.
        tabs.selectTab(tabs.getTabAt(1));
        Fragment tab = null;
        // If no LuckyCalendarFragment is found, tab stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof LuckyCalendarFragment) tab = f;
        View root = tab.requireView();
        ViewPager pager = root.findViewById(R.id.viewPager);
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == 3);
        // Today's day pillar filling in shows that the almanac request has returned.
        TestBackend.waitFor(() -> text(root, R.id.tvCellSiZhuDay).length() > 0);
        return root;
    }

    /** The main tab strip (the calendar's own page strip has the same id). */
    private static TabLayout tabs(View view) {
        // The recursion returns null for leaf views and for groups that have no TabLayout anywhere
        // below them.
        if (view instanceof TabLayout) return (TabLayout) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TabLayout found = tabs(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tapDay(View root, int day) {
        // Child 1 of viewCalendar must be the GridLayout of day cells; otherwise the cast fails.
        GridLayout grid = (GridLayout) ((ViewGroup) root.findViewById(R.id.viewCalendar)).getChildAt(1);
        // Scans backwards, so if a number appears twice the later cell is clicked. A day that is
        // missing is skipped silently, with no failure.
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            TextView cell = (TextView) grid.getChildAt(i);
            if (cell.getText().toString().equals(String.valueOf(day))) {
                cell.performClick();
                return;
            }
        }
    }

    @Test
    public void theAlmanacShowsTodayThenOneFreeDateChange() {
        View root = openTab();
        LocalDate today = LocalDate.now();
        // The lunar library gives the expected 干支 for today, which the day label must start with,
        // followed by 日.
        String todayGanZhi = Solar.fromYmd(today.getYear(), today.getMonthValue(), today.getDayOfMonth()).getLunar().getDayInGanZhi();
        assertTrue(text(root, R.id.tvCellSiZhuDay).startsWith(todayGanZhi + "日"));
        RecyclerView hours = root.findViewById(R.id.rvTimeData);
        // Twelve rows, one for each 时辰 of the day.
        TestBackend.waitFor(() -> hours.getAdapter().getItemCount() == 12);

        // Picks the 15th, or the 16th when today is the 15th, so the tap is a real change. The
        // following tap at day + 1 also exists in every month.
        int day = today.getDayOfMonth() == 15 ? 16 : 15;
        tapDay(root, day);
        String ganZhi = Solar.fromYmd(today.getYear(), today.getMonthValue(), day).getLunar().getDayInGanZhi();
        assertEquals(String.format("%d年%02d月%02d日", today.getYear(), today.getMonthValue(), day), text(root, R.id.tvCurrentDate));
        // Changing the date reloads the almanac from the backend, so the test waits for the new
        // pillar.
        TestBackend.waitFor(() -> text(root, R.id.tvCellSiZhuDay).startsWith(ganZhi + "日"));

        // the free use is spent: the next change is refused and the page stays on the chosen date
        tapDay(root, day + 1);
        assertEquals(String.format("%d年%02d月%02d日", today.getYear(), today.getMonthValue(), day), text(root, R.id.tvCurrentDate));
        assertTrue(text(root, R.id.tvCellSiZhuDay).startsWith(ganZhi + "日"));
    }

    @Test
    public void theHourDetailsAreLockedForAUserWhoIsNotVip() {
        View root = openTab();
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The page's views exist only after the pager has built them, so the test waits before
        // reading the lock overlay.
        TestBackend.waitFor(() -> root.findViewById(R.id.viewVipUnlock) != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.viewVipUnlock).getVisibility());
        // On this page, signed out, the same button reads 选吉时.
        assertEquals("选吉时", text(root, R.id.tvSelectLuckyTime));
    }

    @Test
    public void aVipSeesTheHourDetailsUnlocked() {
        login("vip1", true);
        View root = openTab();
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        TestBackend.waitFor(() -> root.findViewById(R.id.viewVipUnlock) != null);
        assertEquals(View.GONE, root.findViewById(R.id.viewVipUnlock).getVisibility());
        // The hour list is the first sibling under the lock overlay's parent.
        RecyclerView hours = (RecyclerView) ((ViewGroup) root.findViewById(R.id.viewVipUnlock).getParent()).getChildAt(0);
        TestBackend.waitFor(() -> hours.getAdapter().getItemCount() == 12);
    }

    @Test
    public void choosingALuckyDayListsTheDaysThatSuitTheItem() {
        login("u1", false);
        View root = openTab();
        // On the first page, for a signed-in user without VIP, the button reads 选吉日.
        assertEquals("选吉日", text(root, R.id.tvSelectLuckyTime));
        root.findViewById(R.id.tvSelectLuckyTime).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckLuckyDayActivity.class.getName(), next.getComponent().getClassName());

        CheckLuckyDayActivity luckyDay = Robolectric.buildActivity(CheckLuckyDayActivity.class, next).setup().get();
        TestBackend.waitFor(() -> ((TextView) luckyDay.findViewById(R.id.tvSuitable)).length() > 0);
        RecyclerView items = luckyDay.findViewById(R.id.rvRecommend);
        TestBackend.waitFor(() -> items.getAdapter().getItemCount() > 0);
        // A measure spec of 0 is UNSPECIFIED. Laying out at 1000 by 4000 binds enough holders for
        // position 27 to exist.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 4000);
        items.findViewHolderForAdapterPosition(27).itemView.performClick(); // 建筑 -> 装修, 修饰垣墙 in the lunar library
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent detail = shadowOf(luckyDay).getNextStartedActivity();
        assertEquals(CheckLuckyDayDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The item's name travels to the detail page in the key_type extra.
        assertEquals("装修", detail.getStringExtra("key_type"));

        CheckLuckyDayDetailActivity days = Robolectric.buildActivity(CheckLuckyDayDetailActivity.class, detail).setup().get();
        RecyclerView list = days.findViewById(R.id.rvLuckyDay);
        // More than one row is required, so the test does not pass on a single header or empty
        // row.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The first day's suitable-activities text must contain the lunar library's term for the
        // chosen item.
        TextView suits = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_jiri_do);
        assertTrue(suits.getText().toString().contains("修饰垣墙"));
    }

    /** The older calendar tab (CalenderFragment, unrouted) in a plain host, after its move to today. */
    private CalenderFragment showCalender(FragmentActivity host) {
        CalenderFragment calendar = new CalenderFragment();
        // commitNow attaches the fragment at once, so requireView works as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
        return calendar;
    }

    @Test
    public void theOlderCalendarTabShowsTodayWhenADateChangeIsRefused() {
        // Loads the switch config and waits until isShowFunc is true, so the calendar's date gate
        // is active.
        FuncSwitchUtils.fetchSwitchConfig();
        TestBackend.waitFor(FuncSwitchUtils::isShowFunc);
        View root = showCalender(Robolectric.buildActivity(FragmentActivity.class).setup().get()).requireView();
        // One second of looper time lets the fragment's delayed move to today run before any tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Chooses day 20 in the first half of the month and day 5 otherwise, so the first tap
        // moves the label away from today.
        int day = LocalDate.now().getDayOfMonth() <= 14 ? 20 : 5;
        tapDay(root, day); // the free change
        tapDay(root, day + 1); // refused: the label goes back to today with the almanac
        // This tab labels dates as yyyy.MM.dd, unlike the 年月日 label on the other tab.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), text(root, R.id.tvCurrentDate));
    }

    @Test
    public void theOlderCalendarTabSurvivesItsViewGoingSoonAfterItOpens() {
        // A one-element array lets the handler lambda hand the exception back to the test.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Catches anything uncaught on the test thread; the previous handler is restored in
        // finally.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            showCalender(host);
            // Replacing the calendar with an empty fragment on the back stack destroys its view
            // while the fragment itself is kept.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            host.getSupportFragmentManager().executePendingTransactions();
            // Runs any work the calendar posted, now that its view is gone. A throw from that work
            // would land in crash.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals(null, crash[0]);
    }
}
