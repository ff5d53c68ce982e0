package com.zentevik.bz.shot.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.activity.CompassNewActivity;
import com.zentevik.bz.shot.activity.WebActivity;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** 罗盘 and the 28宿 / 64卦 pages. */
@RunWith(RobolectricTestRunner.class)
public class CompassAndPagesTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void the64HexagramsPageShowsItsAsset() {
        Intent intent = new Intent().putExtra("type", 1);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/web/gua64.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theCompassTurnsWithTheOrientationSensor() {
        SensorManager sensors = (SensorManager) App.getContext().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CompassNewActivity compass = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {95f, 0f, 0f}).build());
        assertEquals("向:东", ((TextView) compass.findViewById(R.id.direction)).getText().toString());
        assertEquals("度:95°", ((TextView) compass.findViewById(R.id.zuo)).getText().toString());
    }

    @Test
    public void withoutSensorsTheCompassSaysItCannotTurn() {
        CompassNewActivity compass = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("向:", ((TextView) compass.findViewById(R.id.direction)).getText().toString());
    }

    @Test
    public void theMembersDialStylesAreLockedForOthers() throws InterruptedException {
        FuncSwitchUtils.fetchSwitchConfig();
        TestBackend.waitFor(FuncSwitchUtils::isShowFunc);
        CompassNewActivity compass = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        compass.findViewById(R.id.topbar_style).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CompassNewDialog popup = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tv_vip) != null) popup = (CompassNewDialog) d.findViewById(R.id.tv_vip).getParent().getParent().getParent();
        }
        TextView vip = popup.findViewById(R.id.tv_vip);
        assertEquals("会员样式", vip.getText().toString());
        vip.performClick();
        Thread.sleep(250); // ClickGuard drops a second tap within 200 ms
        RecyclerView list = popup.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
    }
}
