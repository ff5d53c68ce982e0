/*
 * Robolectric tests for the launcher's third tab, each run against a local HTTP backend that is
 * started in setUp and stopped in tearDown. openTools builds LauncherActivity, selects the tab,
 * waits for the day's stems to load, and stores the activity in main. titles and tap then read the
 * tool grid's adapter through main, so both need openTools first. The tests check which tiles the
 * server switches leave in the grid, which screen a tile starts or which dialog it shows, and how
 * the compass screen reacts to sensor input.
 */
package com.zentevik.bz.shot.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.CompassNewActivity;
import com.zentevik.bz.shot.activty.SettingActivity;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.activity.WebActivity;
import com.zentevik.bz.shot.adapter.OtherToolsAdapter;
import com.zentevik.bz.shot.dialog.FuncTipsVipDialog;
import com.zentevik.bz.shot.entity.OtherToolsModel;
import com.zentevik.bz.shot.loginAndVip.ui.VipCenterActivity;
import com.zentevik.bz.shot.util.FuncSwitchUtils;
import com.zentevik.bz.shot.view.CompassNewDialog;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** The 工具 tab: today's pillars and the grid, and the tools that need no login (罗盘, 28宿 / 64卦). */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {
    /**
     * One server per test; any activity built before start() has no backend to fetch from.
     */
    private Backend backend;
    /**
     * Set only by openTools, so titles and tap must not run before it.
     */
    private LauncherActivity main;

    @Before
    public void setUp() {
        // Must come before any activity is built, because launching fetches the switch
        // configuration from this server.
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Stops the HTTP server at once and shuts down its thread pool, freeing the port for the
        // next test.
        backend.stop();
    }

    /** Opens the 工具 tab and waits for today's pillars and the switches. */
    private RecyclerView openTools() {
        // setup() drives the activity through create, start and resume, so the tabs and their
        // views exist when this returns.
        main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Index 2 is the third tab, so this depends on the tab order in the layout.
        tabs.getTabAt(2).select();
        // Today's stems arrive asynchronously, and a non-empty first stem is the sign that the tab
        // has loaded.
        TestBackend.waitFor(() -> ((TextView) main.findViewById(R.id.tvHeavenlyStems1)).length() > 0);
        return main.findViewById(R.id.rvOtherTools);
    }

    private List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Resolves each model's string resource through the activity, so the result keeps the
        // adapter's order and the assertions compare ordered lists.
        for (OtherToolsModel m : ((OtherToolsAdapter) grid.getAdapter()).getData()) titles.add(main.getString(m.getTitleRes()));
        return titles;
    }

    private void tap(RecyclerView grid, String title) {
        // A RecyclerView that was never measured or laid out has no view holders, so this forces a
        // 1080×2000 layout before looking up a tile.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        // The title must be in the grid: if it is absent, indexOf returns -1, no view holder is
        // found, and the click throws.
        int position = titles(grid).indexOf(title);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posts to the main looper, such as a dialog being shown or an
        // activity start being recorded, before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theToolsTabShowsTodaysPillarsAndTheToolsTheSwitchesAllow() {
        RecyclerView grid = openTools();
        assertTrue(((TextView) main.findViewById(R.id.tvTodayDateInfo)).getText().toString().startsWith("农历："));
        // With the default switches all seven tiles appear, in this order.
        assertEquals(List.of("生成报告", "合盘", "二十八星宿", "易经六十四卦", "名人八字库", "五运六气", "罗盘"), titles(grid));
    }

    @Test
    public void switchedOffToolsLeaveTheGrid() {
        // Switches must be set before openTools so that the fetch made at launch sees them;
        // setSwitch throws on a name it does not know.
        Backend.setSwitch("is_have_he_pan", false);
        Backend.setSwitch("is_show_ba_zi_library", false);
        RecyclerView grid = openTools();
        // The grid can still list 合盘 until the fetched switches reach it, so the test waits for
        // the tile to go before it compares.
        TestBackend.waitFor(() -> !titles(grid).contains("合盘"));
        assertEquals(List.of("生成报告", "二十八星宿", "易经六十四卦", "五运六气", "罗盘"), titles(grid));
    }

    @Test
    public void the28MansionsTileOpensItsPage() {
        tap(openTools(), "二十八星宿");
        // Robolectric only records the intent and does not start the activity, so the next line
        // builds WebActivity from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("file:///android_asset/web/xiu28.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aRefusedGateShowsTheVipPromptInsteadOfThePage() {
        // With if_need_vip on, even a first use is refused (see FuncSwitchUtilsTest).
        Backend.setSwitch("if_need_vip", true);
        tap(openTools(), "易经六十四卦");
        assertTrue(ShadowDialog.getLatestDialog() instanceof FuncTipsVipDialog);
        // A null intent proves the refused tap started no page.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCompassTurnsWithTheOrientationSensor() {
        tap(openTools(), "罗盘");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CompassNewActivity.class.getName(), next.getComponent().getClassName());

        // The sensors are registered before CompassNewActivity is built, because it looks them up
        // during setup; without them it shows the dialog checked in the next test.
        SensorManager sensors = (SensorManager) App.getContext().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CompassNewActivity compass = Robolectric.buildActivity(CompassNewActivity.class, next).setup().get();
        // An orientation event whose first value is 95 should show as heading 95° and direction 东.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {95f, 0f, 0f}).build());
        assertEquals("向:东", ((TextView) compass.findViewById(R.id.direction)).getText().toString());
        assertEquals("度:95°", ((TextView) compass.findViewById(R.id.zuo)).getText().toString());
        compass.findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutSensorsTheCompassSaysItCannotTurn() {
        // No sensors are added here, so the compass finds none, shows a dialog, and leaves the
        // direction with only its prefix.
        ActivityController<CompassNewActivity> controller = Robolectric.buildActivity(CompassNewActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() == null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("向:", ((TextView) controller.get().findViewById(R.id.direction)).getText().toString());
    }

    @Test
    public void theMembersDialStylesAreLockedForOthers() throws InterruptedException {
        // The switches are fetched and the test waits until is_show_func is true, so the
        // member-style gate is active for this signed-out user.
        FuncSwitchUtils.fetchSwitchConfig();
        TestBackend.waitFor(FuncSwitchUtils::isShowFunc);
        CompassNewActivity compass = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        compass.findViewById(R.id.topbar_style).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the popup: 免费样式 / 会员样式
        CompassNewDialog popup = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog that holds tv_vip is the style popup, and three getParent calls climb
            // from that label up to the CompassNewDialog view.
            if (d.findViewById(R.id.tv_vip) != null) popup = (CompassNewDialog) d.findViewById(R.id.tv_vip).getParent().getParent().getParent();
        }
        TextView vip = popup.findViewById(R.id.tv_vip);
        assertEquals("会员样式", vip.getText().toString());
        vip.performClick();
        Thread.sleep(250); // ClickGuard drops a second tap within 200 ms
        RecyclerView list = popup.findViewById(R.id.list);
        list.measure(0, 0);
        // A height of 200 is enough to bind the first row, which is the only one tapped.
        list.layout(0, 0, 1080, 200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click).performClick();
        // A non-member who taps a member style is sent to VipCenterActivity.
        assertEquals(VipCenterActivity.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
    }
}
