/*
 * Robolectric tests of the calendar screens against the local backend, each opened from a plain
 * activity. When logged in, the detail shows the chosen date with its day pillar, and the
 * lucky-day screen closes its loading when the server is stopped. The lucky-time screen steps
 * forward and back through the hours. When logged out, both lucky screens start LoginIndexActivity
 * instead.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nlf.calendar.Solar;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
import com.zentevik.bz.shot.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** 万年历 for a chosen date, 选吉时, and the login both need. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Built after the server is up; the launchers below start their screens from this
        // activity.
        host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void login() {
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u1");
        UserManager.getInstance().saveUser(user);
    }

    /** The screen a user is on when the calendar screens are opened. */
    private android.app.Activity host;

    private Intent started() {
        // Each call takes the next started intent off the queue, so each assertion reads the
        // launch just before it.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theDetailShowsTheChosenDate() {
        login();
        PerpetualCalendarDetailTabActivity.Launcher.start(host, "2024年02月10日", "funcCalenderDetail");
        PerpetualCalendarDetailTabActivity a = Robolectric.buildActivity(PerpetualCalendarDetailTabActivity.class, started()).setup().get();
        // The expected day pillar comes from the same calendar library for 2024-02-10, rather than
        // being written out.
        String ganZhi = Solar.fromYmd(2024, 2, 10).getLunar().getDayInGanZhi();
        TestBackend.waitFor(() -> ((TextView) a.findViewById(R.id.tvCellSiZhuDay)).getText().toString().startsWith(ganZhi + "日"));
        // Runs main-looper work delayed by up to a second before the date text is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("2024年02月10日", ((TextView) a.findViewById(R.id.tvCurrentDate)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvSuitable)).length() > 0);
    }

    @Test
    public void withoutTheServerTheLuckyDayClosesItsLoading() {
        login();
        // The server is stopped before the screen is built, so its request fails and only the
        // closing of the loading dialog is left to check.
        backend.stop();
        CheckLuckyDayActivity a = Robolectric.buildActivity(CheckLuckyDayActivity.class).setup().get();
        // The latest dialog is the screen's loading one; afterwards the suitable text must stay
        // empty.
        TestBackend.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((TextView) a.findViewById(R.id.tvSuitable)).length());
    }

    @Test
    public void theLuckyTimeStepsThroughTheHours() {
        login();
        CheckLuckyTimeActivity.Companion.launch(host, "funcCheckLuckyTime");
        CheckLuckyTimeActivity a = Robolectric.buildActivity(CheckLuckyTimeActivity.class, started()).setup().get();
        // The description view shows once the hours have loaded, and the first hour is 子时.
        TestBackend.waitFor(() -> a.findViewById(R.id.viewDesc).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) a.findViewById(R.id.tvTime)).getText().toString().startsWith("子时"));
        // Next moves from 子时 to 丑时 and last moves back, and both update tvTimeDesc at once.
        a.findViewById(R.id.ivNextIndex).performClick();
        assertEquals("丑时", ((TextView) a.findViewById(R.id.tvTimeDesc)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvTime)).getText().toString().startsWith("丑时"));
        a.findViewById(R.id.ivLastIndex).performClick();
        assertEquals("子时", ((TextView) a.findViewById(R.id.tvTimeDesc)).getText().toString());
    }

    @Test
    public void withoutALoginTheCalendarScreensAskForOne() {
        // Neither launcher opens its screen without a saved user.
        CheckLuckyDayActivity.Companion.start(host, "funcCheckLuckyDay");
        assertEquals(LoginIndexActivity.class.getName(), started().getComponent().getClassName());
        CheckLuckyTimeActivity.Companion.launch(host, "funcCheckLuckyTime");
        assertEquals(LoginIndexActivity.class.getName(), started().getComponent().getClassName());
    }
}
