/*
 * Covers sign-in through LoginIndexActivity against a test backend, always starting signed out.
 * signIn builds the page, types the account and taps login. A successful sign-in finishes the page
 * once the backend answers, so tests wait on isFinishing. The last test checks that the VIP tip
 * reports an event for the user and leaves the VIP state off.
 */
package com.zentevik.bz.shot.loginAndVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.BaziHelper;

import backend.Backend;
import backend.UserApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Signing in from the 我的 tab, and what the sign-in and the VIP tip must not do. */
@RunWith(RobolectricTestRunner.class)
public class LoginIndexActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        UserManager.getInstance().clearUser();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LoginIndexActivity signIn(String account) {
        LoginIndexActivity login = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        login.findViewById(R.id.tvLogin).performClick();
        return login;
    }

    @Test
    public void signingInFromTheMineTabKeepsTheUser() {
        ActivityController<LauncherActivity> main = Robolectric.buildActivity(LauncherActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.tabLayout);
        // Tab 3 of the strip is 我的.
        tabs.selectTab(tabs.getTabAt(3));
        TextView state = main.get().findViewById(R.id.tvLoginState);
        assertEquals("未登录，点击登录", state.getText().toString());

        state.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginIndexActivity.class.getName(), next.getComponent().getClassName());
        LoginIndexActivity login = signIn("13800001111");
        // The page finishes itself only after a successful reply, so this wait marks the end of
        // sign-in.
        TestBackend.waitFor(login::isFinishing);

        assertTrue(UserManager.getInstance().isLogin());
        // The expected id comes from UserApi.userIdOf, which maps the account to the id the
        // backend assigns.
        assertEquals(UserApi.userIdOf("13800001111"), UserManager.getInstance().getUserId());
        assertFalse(UserManager.getInstance().isVip());
        // The login label refreshes on resume, so the launcher is paused and resumed before it is
        // read.
        main.pause().resume();
        assertEquals("用户ID：" + UserApi.userIdOf("13800001111"), state.getText().toString());
    }

    @Test
    public void anEmptyAccountIsNotSent() {
        // An account of only spaces counts as empty: a toast appears, the page stays open, and no
        // user is stored.
        LoginIndexActivity login = signIn("  ");
        assertEquals("请输入手机号或昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void theVipTipReportsTheUseButGrantsNoVip() {
        TestBackend.waitFor(signIn("李四")::isFinishing);
        // Taking the count first means only events raised after this point are checked.
        int before = UserApi.events().size();
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        BaziHelper.INSTANCE.handleVipAccess(main);
        TestBackend.waitFor(() -> UserApi.events().size() > before);
        // The first new event carries the signed-in user's id.
        assertEquals(UserApi.userIdOf("李四"), UserApi.events().get(before).get("userId"));
        assertFalse(UserManager.getInstance().isVip());
    }
}
