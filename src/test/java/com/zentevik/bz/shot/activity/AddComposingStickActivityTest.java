/*
 * Robolectric tests of adding a case and picking one from the case list, run against the local
 * backend with cases cleared and user "u2" saved, so saves and lookups use that id. Dialogs are
 * found with shown() because a loading tip can sit above them. Birth-place lookups are answered by
 * ShadowAddressGeocoder from its county table, and reverse lookups from its FROM_LOCATION list.
 * The case picker hands its choice on through EventBus, which this class collects while
 * registered. Location tests first grant permissions and enable GPS on the shadow LocationManager.
 */
package com.zentevik.bz.shot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.ShadowAddressGeocoder;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import backend.Backend;
import backend.PaiPanApi;

/** Adding a case (the 子时 question, the birth place's 真太阳时) and picking one from the case book. */
@RunWith(RobolectricTestRunner.class)
public class AddComposingStickActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        PaiPanApi.clearCases();
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u2");
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Filled by onEvent only between the register and unregister calls of the picker test. JUnit
     * makes a new instance for each test, so the list starts empty every time.
     */
    private final java.util.List<Object> picked = new java.util.ArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(com.zentevik.bz.shot.entity.event.EventBusBean event) {
        // Only tag 10001 events are kept; their first object is the chosen case.
        if (event.getTag() == 10001) picked.add(event.getObject1());
    }

    /** The last shown dialog of [type] (a loading tip may sit above it). */
    private static Dialog shown(Class<?> type) {
        Dialog found = null;
        // Later matches overwrite earlier ones, so the last match in the shown list wins; the
        // result is null when no such dialog is shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = d;
        return found;
    }

    private static void save(String name, String solarTime) {
        // Saves the case directly on the server for user "u2", without going through any screen.
        PaiPanApi.saveCase("u2", name, solarTime, 1);
    }

    @Test
    public void aCaseAddedInTheRatHourAsksHowToSplitIt() {
        AddComposingStickActivity add = Robolectric.buildActivity(AddComposingStickActivity.class,
                new Intent(com.zentevik.bz.shot.App.getContext(), AddComposingStickActivity.class).putExtra("key_is_can_user", true)).setup().get();
        ((EditText) add.findViewById(R.id.etName)).setText("丙");
        add.findViewById(R.id.tvSelectDate).performClick();
        Dialog date = shown(com.zentevik.bz.shot.dialog.DateTimeSelectDialog.class);
        ((EditText) date.findViewById(R.id.etBirthday)).setText("199005012330");
        date.findViewById(R.id.tvInputCommit).performClick();
        // 1990-05-01 23:30 falls in 子时 (23:00 to 01:00), so saving first shows a tip and then the
        // rat-hour choice.
        add.findViewById(R.id.tvFortuneTelling).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zentevik.bz.shot.dialog.SystemTipsGameDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Dialog ratHour = ShadowDialog.getLatestDialog();
        assertEquals(com.zentevik.bz.shot.dialog.RatHourSelDialog.class, ratHour.getClass());
        // Choosing the early 子时 is stored as isSplitZiShi 0, which is checked once the screen
        // finishes after saving.
        ratHour.findViewById(R.id.tvEarlyZiShi).performClick();
        TestBackend.waitFor(add::isFinishing);
        assertEquals("丙", PaiPanApi.cases("u2").get(0).get("caseName"));
        assertEquals(0, PaiPanApi.cases("u2").get(0).get("isSplitZiShi"));
    }

    /** Picks a county in the address dialog (its 真太阳时 switch on). */
    private static void pickPlace(AddComposingStickActivity add, String province, String city, String county) throws InterruptedException {
        Thread.sleep(450); // the address row ignores a second tap within 400 ms
        add.findViewById(R.id.tvBirthAddress).performClick();
        Dialog dialog = shown(com.zentevik.bz.shot.dialog.AddressSelectDialog.class);
        LinkageWheelLayout wheels = dialog.findViewById(R.id.wheelLayout);
        // The wheels are filled asynchronously, so the selections below are made only once the
        // provinces are in.
        TestBackend.waitFor(() -> !wheels.getFirstWheelView().getData().isEmpty());
        wheels.selectedProvince(province);
        wheels.selectedCity(city);
        wheels.selectedCounty(county);
        dialog.findViewById(R.id.tvOk).performClick();
    }

    @Test
    public void theBirthPlaceSetsTheTrueSolarTime() throws InterruptedException {
        AddComposingStickActivity add = Robolectric.buildActivity(AddComposingStickActivity.class).setup().get();
        add.findViewById(R.id.tvSelectDate).performClick();
        Dialog date = shown(com.zentevik.bz.shot.dialog.DateTimeSelectDialog.class);
        ((EditText) date.findViewById(R.id.etBirthday)).setText("199005011200");
        date.findViewById(R.id.tvInputCommit).performClick();
        TextView solar = add.findViewById(R.id.tvSolarTime);
        pickPlace(add, "新疆维吾尔自治区", "喀什地区", "喀什市");
        // The place's coordinates come from ShadowAddressGeocoder. The expected hours fit the
        // longitude offset from 120°E at four minutes per degree: 喀什市 at 75.99° is about 176
        // minutes behind, so 12:00 becomes 09:xx. 浦东新区 at 121.54° is about 6 minutes ahead, close
        // to the 12:09 asserted.
        TestBackend.waitFor(() -> solar.getText().toString().startsWith("真太阳时:1990-05-01 09:"));
        // A second pick must replace the first place's time, not keep it.
        pickPlace(add, "上海市", "上海市", "浦东新区");
        TestBackend.waitFor(() -> solar.getText().toString().startsWith("真太阳时:1990-05-01 12:"));
        assertEquals("真太阳时:1990-05-01 12:09", solar.getText().toString());
    }

    @Test
    public void aFailedSecondPageKeepsThePickerList() {
        // Sixteen cases are saved but the picker waits for 15, so one is left for a second page.
        for (int i = 0; i < 16; i++) save("例" + i, "1990-05-01 12:00");
        SelectComposingStickCaseActivity select = Robolectric.buildActivity(SelectComposingStickCaseActivity.class).setup().get();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> cases =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) select.findViewById(R.id.rvCase)).getAdapter();
        TestBackend.waitFor(() -> cases.getData().size() == 15);
        // Stopping the server makes the second-page request fail.
        backend.stop();
        cases.getLoadMoreModule().loadMoreToLoading();
        TestBackend.waitFor(() -> !cases.getLoadMoreModule().isLoading());
        // The failed page must neither clear nor change the 15 rows already shown.
        assertEquals(15, cases.getData().size());
    }

    @Test
    public void theCasePickerHandsTheChosenCaseOn() throws InterruptedException {
        save("甲", "1990-05-01 12:00");
        SelectComposingStickCaseActivity select = Robolectric.buildActivity(SelectComposingStickCaseActivity.class).setup().get();
        RecyclerView rv = select.findViewById(R.id.rvCase);
        // The list is measured and laid out on every pass, because rows exist only for a laid-out
        // list and the data arrives later from the server.
        TestBackend.waitFor(() -> { rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)); rv.layout(0, 0, 1080, 4000); return rv.getAdapter().getItemCount() >= 1 && rv.getChildCount() >= 1; });
        select.findViewById(R.id.tvCommit).performClick();
        // With nothing selected, committing only shows this toast.
        assertEquals("请先选择案例", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Registered just around the click, so only this pick's event lands in picked.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        rv.getChildAt(0).performClick();
        Thread.sleep(450); // the commit button ignores a second tap within 400 ms
        select.findViewById(R.id.tvCommit).performClick();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        assertEquals("甲", ((com.zentevik.bz.shot.entity.ComposingStickCaseModel) picked.get(0)).getCaseName());
        assertEquals(true, select.isFinishing());
    }

    /**
     * Grants both location permissions and turns GPS on, so LocationHelper can register for
     * updates on the shadow manager.
     */
    private static LocationManager locationOn() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) com.zentevik.bz.shot.App.getContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    @Test
    public void aNewLocationRequestReplacesTheRunningOne() {
        LocationManager manager = locationOn();
        LocationHelper helper = new LocationHelper();
        LocationHelper.LocationCallback callback = new LocationHelper.LocationCallback() {
            @Override
            public void onLocationError(double latitude, double longitude, String errorMessage) {
            }

            @Override
            public void onLocationResult(double latitude, double longitude, String address, Address addressObject) {
            }
        };
        helper.requestLocation(callback);
        // After two requests in a row and one stop, no listener is left only if the second request
        // removed the first one's listener.
        helper.requestLocation(callback);
        helper.stopLocation();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theLocatedCityIsLookedForInTheLocatedProvince() {
        LocationManager manager = locationOn();
        // A reverse lookup returns this address for the fix below; only its province and locality
        // are set.
        Address kashgar = new Address(Locale.CHINA);
        kashgar.setAdminArea("新疆维吾尔自治区");
        kashgar.setLocality("喀什市"); // no subLocality
        ShadowAddressGeocoder.FROM_LOCATION.add(kashgar);
        // FROM_LOCATION is static and shared by all tests, so it is cleared even when an assertion
        // fails.
        try {
            AddComposingStickActivity add = Robolectric.buildActivity(AddComposingStickActivity.class).setup().get();
            add.findViewById(R.id.tvBirthAddress).performClick();
            Dialog dialog = shown(com.zentevik.bz.shot.dialog.AddressSelectDialog.class);
            LinkageWheelLayout wheels = dialog.findViewById(R.id.wheelLayout);
            TestBackend.waitFor(() -> !wheels.getFirstWheelView().getData().isEmpty());
            dialog.findViewById(R.id.tvSelLocation).performClick();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.47);
            fix.setLongitude(75.99);
            // The fix's coordinates match 喀什市 in the geocoder's table, but the reverse lookup
            // returns the address above whatever the coordinates are.
            shadowOf(manager).simulateLocation(fix);
            TestBackend.waitFor(() -> ((ProvinceEntity) wheels.getFirstWheelView().getCurrentItem()).getName().startsWith("新疆"));
            // The city wheel lands on 喀什地区, even though the located locality is 喀什市 and there is
            // no subLocality.
            assertEquals("喀什地区", ((CityEntity) wheels.getSecondWheelView().getCurrentItem()).getName());
        } finally {
            ShadowAddressGeocoder.FROM_LOCATION.clear();
        }
    }

    @Test
    public void okBeforeThePlacesHaveLoadedKeepsTheDialogOpen() {
        AddComposingStickActivity add = Robolectric.buildActivity(AddComposingStickActivity.class).setup().get();
        add.findViewById(R.id.tvBirthAddress).performClick();
        Dialog dialog = shown(com.zentevik.bz.shot.dialog.AddressSelectDialog.class);
        dialog.findViewById(R.id.tvOk).performClick(); // the main looper has not run the loaded places in yet
        // A tap on OK before the places have loaded must not close the dialog.
        assertTrue(dialog.isShowing());
    }
}
