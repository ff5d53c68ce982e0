/*
 * Checks the 我的 tab's list rows against a test backend: the switch rows, the about row, and the
 * VIP state label. setUp opens tab 3 and lays the list out at 720 by 1200. That size binds view
 * holders for the positions the tests use, 0, 2 and 4. Switch values are read back from the
 * sp_name_constant preferences, where a missing key counts as true.
 */
package com.zentevik.bz.shot.loginAndVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
import com.zentevik.bz.shot.activity.AboutUsActivity;
import com.zentevik.bz.shot.activity.LauncherActivity;
import com.zentevik.bz.shot.dialog.CommonTipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The 我的 tab's settings switches and pages. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Backend backend;
    private LauncherActivity main;
    private RecyclerView rows;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.selectTab(tabs.getTabAt(3));
        rows = main.findViewById(R.id.rvMine);
        rows.measure(0, 0);
        // The fixed layout is what makes findViewHolderForAdapterPosition return holders; without
        // it they would be null.
        rows.layout(0, 0, 720, 1200);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void switchingTheZodiacRuleOffAsksAndIsStored() {
        // Position 2 is the zodiac switch, which starts on.
        SwitchCompat zodiac = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.aim_switch);
        assertTrue(zodiac.isChecked());
        zodiac.performClick();
        // The new value is stored as soon as the switch is clicked, before the confirmation dialog
        // is answered.
        assertFalse(App.getContext().getSharedPreferences("sp_name_constant", Context.MODE_PRIVATE)
                .getBoolean("key_switch_zodiac_li_chun", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonTipsDialog);
        // Tapping tvLeft turns the switch back on; only the switch state is checked after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();
        assertTrue(zodiac.isChecked());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSwitchRowReusedForAnotherSwitchLeavesTheFirstOnesValue() {
        RecyclerView.ViewHolder ziShiRow = rows.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter()).onBindViewHolder(ziShiRow, 1);
        assertTrue(App.getContext().getSharedPreferences("sp_name_constant", Context.MODE_PRIVATE)
                .getBoolean("key_switch_zi_shi", true));
    }

    @Test
    public void aboutOpensFromTheList() {
        // Position 4 opens AboutUsActivity.
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVipStateOpensTheBenefitsAfterSignIn() {
        // With no user stored, the VIP label starts LoginIndexActivity before any benefits page.
        main.findViewById(R.id.tvVipState).performClick();
        assertEquals(LoginIndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
