/*
 * Exercises the 排盘 tab of LauncherActivity against a test backend. Saved cases and the signed-in
 * user are cleared before each test, so counts start from zero. open builds the launcher and waits
 * for the first stem label to fill, which needs the backend's reply; text reads labels from the
 * current main. The tests compare today's pillars with values computed by the lunar library. They
 * follow the birth form through the save and game dialogs into the chart activity, check the
 * sign-in and VIP gates, and check the toast shown when the backend is down before the launcher
 * opens.
 */
package com.zentevik.bz.shot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.ComposingStickDetailTabActivity;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.dialog.DateTimeSelectDialog;
import com.zentevik.bz.shot.dialog.FuncTipsVipDialog;
import com.zentevik.bz.shot.dialog.SystemTipsGameDialog;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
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

import java.util.Calendar;

import backend.Backend;
import backend.PaiPanApi;

/** The 排盘 tab: today's pillars, the birth-data form and the chart it opens. */
@RunWith(RobolectricTestRunner.class)
public class ComposingStickFragmentTest {
    private Backend backend;
    private LauncherActivity main;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Cases are kept per user id in the backend. Clearing them is what lets the form test
        // expect exactly one saved case for u1.
        PaiPanApi.clearCases();
        // Every test starts signed out; signIn stores a user when a test needs one.
        UserManager.getInstance().clearUser();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LauncherActivity open() {
        // Also sets the main field, which text and the later clicks read from.
        main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestBackend.waitFor(() -> text(R.id.tvHeavenlyStems1).length() > 0);
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void signIn() {
        UserInfoModel user = new UserInfoModel();
        // Only the user id is set. "u1" is also the key the form test passes to PaiPanApi.cases.
        user.setUserId("u1");
        UserManager.getInstance().saveUser(user);
    }

    /** The last shown dialog of [type] (a loading tip may sit above it). */
    public static Dialog shown(Class<?> type) {
        Dialog found = null;
        // Later matches overwrite earlier ones, so the last matching dialog in show order is
        // returned. The assert means callers never receive null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = d;
        assertTrue(type.getSimpleName() + " shown", found != null);
        return found;
    }

    /** Types 1990-05-01 12:00 into the date dialog. */
    private void enterBirth() {
        main.findViewById(R.id.tvSelectDate).performClick();
        Dialog dialog = shown(DateTimeSelectDialog.class);
        ((EditText) dialog.findViewById(R.id.etBirthday)).setText("199005011200");
        // The commit button parses the digits as yyyyMMddHHmm; the form test then expects the
        // label "1990年05月01日 12:00".
        dialog.findViewById(R.id.tvInputCommit).performClick();
    }

    @Test
    public void theTabShowsTodaysPillarsAndTheTip() {
        open();
        // Minutes and seconds are zeroed, so the expected pillars depend only on the current hour.
        // Calendar months are zero-based, hence the +1.
        Calendar now = Calendar.getInstance();
        EightChar today = Solar.fromYmdHms(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), 0, 0).getLunar().getEightChar();
        // The year stem and the day branch serve as samples of the four pillars shown.
        assertEquals(today.getYearGan(), text(R.id.tvHeavenlyStems1));
        assertEquals(today.getDayZhi(), text(R.id.tvEarthlyBranches3));
        assertTrue(text(R.id.tvTodayDateInfo).startsWith("农历："));
        // The tip arrives separately from the pillars, so it needs its own wait.
        TestBackend.waitFor(() -> text(R.id.tvAppTips).length() > 0);
        assertEquals("排盘结果仅供传统文化学习参考，请理性看待。", text(R.id.tvAppTips));
    }

    @Test
    public void theFormOpensTheChartAndSavesTheCase() {
        signIn();
        open();
        ((EditText) main.findViewById(R.id.etName)).setText("张三");
        enterBirth();
        assertEquals("1990年05月01日 12:00", text(R.id.tvSelectDate));
        ((androidx.appcompat.widget.SwitchCompat) main.findViewById(R.id.switchSave)).setChecked(true);
        // Turning on save raises SystemTipsSaveDialog, and its OK must be tapped before the chart
        // request is sent.
        shown(com.zentevik.bz.shot.dialog.SystemTipsSaveDialog.class).findViewById(R.id.tvOk).performClick();
        main.findViewById(R.id.tvFortuneTelling).performClick();
        // The game dialog appears only after the backend answers the chart click; its OK then
        // starts the detail activity.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SystemTipsGameDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ComposingStickDetailTabActivity.class.getName(), next.getComponent().getClassName());
        // Builds the started intent into a real activity, so its extras drive the detail page.
        ComposingStickDetailTabActivity detail = Robolectric.buildActivity(ComposingStickDetailTabActivity.class, next).setup().get();
        TestBackend.waitFor(() -> detail.findViewById(R.id.tvLunarDate) != null
                && ((TextView) detail.findViewById(R.id.tvLunarDate)).getText().length() > 0);
        // 1990-05-01 12:00 reads as a 庚午 year, fourth lunar month, seventh day, 午 hour.
        assertEquals("农历：庚午年四月初七 午时", ((TextView) detail.findViewById(R.id.tvLunarDate)).getText().toString());
        assertEquals("姓名：张三", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // With save switched on, exactly one case is stored under u1, carrying the typed name.
        assertEquals(1, PaiPanApi.cases("u1").size());
        assertEquals("张三", PaiPanApi.cases("u1").get(0).get("caseName"));
    }

    @Test
    public void withoutSignInTheChartAsksToSignIn() {
        open();
        // With no user, the click goes straight to LoginIndexActivity.
        main.findViewById(R.id.tvFortuneTelling).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginIndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSecondChartIsRefusedWithoutVip() {
        signIn();
        open();
        // Recording one use first spends the free chart. The click then shows FuncTipsVipDialog
        // and starts no activity.
        FuncSwitchUtils.recordFuncUse("funcFortuneTelling");
        main.findViewById(R.id.tvFortuneTelling).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FuncTipsVipDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedRequestAsksToPullAgain() {
        // Stopping the backend before the launcher is built makes its first request fail.
        backend.stop();
        main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestBackend.waitFor(() -> "未获取到数据，请下拉刷新重试".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the stem labels stay empty.
        assertEquals("", text(R.id.tvHeavenlyStems1));
    }
}
