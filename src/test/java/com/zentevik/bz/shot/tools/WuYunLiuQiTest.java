/*
 * Robolectric tests for the 五运六气 screens against a local backend. A plain Activity calls
 * WuYunLiuQiActivity.Companion.start, and the intent it records shows whether the user reaches the
 * screen or the login page. The first test saves a user, builds the screen from the recorded
 * intent, waits for the loaded text, then follows the year description to the detail page.
 * tearDown clears the saved user so that no test inherits a signed-in state.
 */
package com.zentevik.bz.shot.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.WuYunLiuQiActivity;
import com.zentevik.bz.shot.activity.WuYunLiuQiDetailActivity;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
import com.zentevik.bz.shot.user.UserManager;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 五运六气: the year's qi of the date, and its analysis page; signed-out users go to login. */
@RunWith(RobolectricTestRunner.class)
public class WuYunLiuQiTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // UserManager is a singleton, so a user saved by one test would otherwise still be signed
        // in for the next.
        UserManager.getInstance().clearUser();
        backend.stop();
    }

    /**
     * Reads a TextView's current text by id; it throws if the id is not a TextView in that
     * activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void wuYunLiuQiShowsTheYearsQiAndItsAnalysis() {
        UserInfoModel user = new UserInfoModel();
        user.setUserId("w1");
        // Saving any user with an id is enough for start to open the screen instead of the login
        // page.
        UserManager.getInstance().saveUser(user);
        // A bare activity serves as the caller, so the intent that start sends can be read from
        // its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WuYunLiuQiActivity.Companion.start(from, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        WuYunLiuQiActivity screen = Robolectric.buildActivity(WuYunLiuQiActivity.class, open).setup().get();
        // The qi text loads asynchronously, so the assertions wait until it is non-empty.
        TestBackend.waitFor(() -> text(screen, R.id.tvLiuQi).length() > 0);
        assertTrue(text(screen, R.id.tvYearYunQi).contains("司天之气："));
        assertTrue(text(screen, R.id.tvLiuQi).startsWith("初之气：主气厥阴风木"));
        // Tapping the year description records an intent for the detail activity, which is then
        // built from that intent.
        screen.findViewById(R.id.tvYearDesc).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WuYunLiuQiDetailActivity.class.getName(), next.getComponent().getClassName());
        WuYunLiuQiDetailActivity detail = Robolectric.buildActivity(WuYunLiuQiDetailActivity.class, next).setup().get();
        assertTrue(text(detail, R.id.tvContent).contains("司天"));
    }

    @Test
    public void aSignedOutUserIsSentToLogin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No user has been saved, so start sends the caller to LoginIndexActivity.
        WuYunLiuQiActivity.Companion.start(from, "");
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
