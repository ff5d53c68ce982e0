/*
 * Robolectric tests of the start screen against the local backend, which each test starts before
 * and stops after. start() builds StartActivity and requires a PrivacyDialog to be the latest
 * dialog. Accepting it starts LauncherActivity, and the test then checks its four tabs, its update
 * offer and the package that offer downloads, and that a second start skips the dialog. Declining
 * finishes the screen without starting anything.
 */
package com.zentevik.bz.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.activity.StartActivity;
import com.zentevik.bz.shot.view.PrivacyDialog;

import backend.Backend;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Each test gets a fresh server: TestBackend.start resets it and points the app's server
     * setting at its URL.
     */
    private Backend backend;

    @Before
    public void startBackend() {
        backend = TestBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Both tests rely on this: the dialog is already shown once setup returns, before any
        // click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        return activity;
    }

    @Test
    public void acceptingThePrivacyDialogOpensTheMainTabs() throws java.io.IOException {
        StartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvPositive).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Set before the main screen is built, so that its version check on start sees a newer
        // version and shows the update dialog that is waited for below.
        Backend.setLatestVersion(380, "3.8.0", "新版本", false);
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"排盘", "日历", "工具", "我的"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        // a newer version is offered: 立即更新 opens its package, which the server has
        ArrayList<View> update = new ArrayList<>(); // a loading tip of a tab may come after the update dialog
        // The dialog appears only after the server answers on another thread, so the main looper
        // runs until it does. Every shown dialog is searched because a tab's loading tip may be
        // the latest one.
        TestBackend.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) d.getWindow().getDecorView().findViewsWithText(update, "立即更新", View.FIND_VIEWS_WITH_TEXT);
            return !update.isEmpty();
        });
        update.get(0).performClick();
        // The update button starts an activity whose data is the package URL. A 200 response shows
        // the server holds that package.
        HttpURLConnection apk = (HttpURLConnection) new URL(shadowOf(main).getNextStartedActivity().getDataString()).openConnection();
        assertEquals(200, apk.getResponseCode());

        // once accepted, the next start goes straight on
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The acceptance outlives the first activity, so this new start goes straight to
        // LauncherActivity.
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningThePrivacyDialogClosesTheApp() {
        StartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNegative).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
