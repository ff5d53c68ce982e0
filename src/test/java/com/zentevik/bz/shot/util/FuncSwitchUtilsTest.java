/*
 * Robolectric tests for FuncSwitchUtils against a local backend whose switches each test sets
 * before fetching. The test registers itself on the default EventBus and counts events tagged
 * 99996. fetch calls fetchSwitchConfig and blocks until that count rises, so the assertions run
 * after the answer has been applied. The tests cover the fetch made at launch, one free use per
 * function, the VIP bypass, forced VIP mode, and the gate when is_show_func is off.
 */
package com.zentevik.bz.shot.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.entity.event.EventBusBean;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The free-use gate and the switches the server sends. */
@RunWith(RobolectricTestRunner.class)
public class FuncSwitchUtilsTest {
    private Backend backend;
    /**
     * Written by onEvent and read by the waitFor lambdas.
     */
    private int fetched;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // The default bus is shared by the whole process, so tearDown must unregister this
        // instance or it would keep receiving events after the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onEvent(EventBusBean event) {
        if (event.getTag() == 99996) fetched++;
    }

    private void fetch() {
        // The count is taken before fetching, so an event left from an earlier fetch cannot end
        // the wait early.
        int before = fetched;
        FuncSwitchUtils.fetchSwitchConfig();
        TestBackend.waitFor(() -> fetched > before);
    }

    @Test
    public void theLaunchFetchesTheServersSwitches() {
        Backend.setSwitch("is_have_he_pan", false);
        // No explicit fetch here: building the launcher triggers it.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        TestBackend.waitFor(() -> fetched > 0);
        assertTrue(FuncSwitchUtils.isShowFunc());
        assertFalse(FuncSwitchUtils.hasHePan());
        assertTrue(FuncSwitchUtils.isShowLuckyDay());
    }

    @Test
    public void aFunctionIsFreeOnceThenNeedsVip() {
        fetch();
        // The first use of funcA is free, and once recorded it is refused.
        assertTrue(FuncSwitchUtils.checkFuncUsable("funcA"));
        FuncSwitchUtils.recordFuncUse("funcA");
        assertFalse(FuncSwitchUtils.checkFuncUsable("funcA"));
        assertTrue("each function has its own free use", FuncSwitchUtils.checkFuncUsable("funcB"));
        // isWithinLimit(2, 3) holds and (3, 3) does not, so a count passes only while it is below
        // the limit.
        assertTrue(FuncSwitchUtils.isWithinLimit(2, 3));
        assertFalse(FuncSwitchUtils.isWithinLimit(3, 3));
    }

    @Test
    public void aVipPassesTheGateAndIsNotCounted() {
        UserInfoModel vip = new UserInfoModel();
        vip.setUserId("u1");
        vip.setVip(1);
        UserManager.getInstance().saveUser(vip);
        // The user is marked VIP both in the saved local profile and on the server, whose
        // api/userIsVip reads the VIP map.
        Backend.setVip("u1", true);
        fetch();
        FuncSwitchUtils.recordFuncUse("funcA");
        assertTrue(FuncSwitchUtils.checkFuncUsable("funcA"));
    }

    @Test
    public void forcedVipModeBlocksEvenTheFirstUse() {
        Backend.setSwitch("if_need_vip", true);
        fetch();
        assertFalse(FuncSwitchUtils.checkFuncUsable("funcA"));
    }

    @Test
    public void withTheGateSwitchedOffEveryUseIsFree() {
        // With is_show_func off, recorded uses are never refused, and even 5 against a limit of 3
        // passes.
        Backend.setSwitch("is_show_func", false);
        fetch();
        FuncSwitchUtils.recordFuncUse("funcA");
        FuncSwitchUtils.recordFuncUse("funcA");
        assertTrue(FuncSwitchUtils.checkFuncUsable("funcA"));
        assertTrue(FuncSwitchUtils.isWithinLimit(5, 3));
    }
}
