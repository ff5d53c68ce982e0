/*
 * Opens the VIP benefits screen through its launcher from a blank host activity, then waits for
 * four benefit tabs and a price to load. It checks that each selected tab shows its own text. The
 * purchase then follows a fixed order. The open button shows the BuyProtocolTipDialog, and
 * accepting it ticks the agreement checkbox and brings up the PayWayDialog. Choosing tvWxPay there
 * ends in the unpaid toast, with the user still not VIP. setUp clears any saved user and tearDown
 * stops the backend.
 */
package com.zentevik.bz.shot.loginAndVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.dialog.BuyProtocolTipDialog;
import com.zentevik.bz.shot.dialog.PayWayDialog;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity;
import com.zentevik.bz.shot.loginAndVip.ui.VipPrivilegeActivity;
import com.zentevik.bz.shot.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 会员权益: the benefits, and buying from there through the agreement and the payment choice. */
@RunWith(RobolectricTestRunner.class)
public class VipPrivilegeActivityTest {
    private Backend backend;
    private Activity host;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // A bare Activity serves only as the caller whose started intents can be read back through
        // its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance().clearUser();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void buyingFromTheBenefitsStaysUnpaid() {
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u1");
        UserManager.getInstance().saveUser(user);
        // launch only records an intent on the host; the screen is built from that intent next, so
        // whatever extras the launcher puts in reach it.
        VipPrivilegeActivity.launcher.launch(host, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        VipPrivilegeActivity activity = Robolectric.buildActivity(VipPrivilegeActivity.class, opened).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tl_privilege);
        TextView price = activity.findViewById(R.id.totalPrice);
        // The tabs and the price arrive from the backend separately, so the wait checks both
        // before any tab is read.
        TestBackend.waitFor(() -> tabs.getTabCount() == 4 && price.length() > 0);
        assertEquals("查看专业排盘的全部细节", ((TextView) activity.findViewById(R.id.qiv_item_tv)).getText().toString());
        // Selecting tab 2 must swap qiv_item_tv to that tab's text, which shows the item view
        // follows the selected tab.
        tabs.selectTab(tabs.getTabAt(2));
        assertEquals("两人八字合盘与多盘对比", ((TextView) activity.findViewById(R.id.qiv_item_tv)).getText().toString());

        activity.findViewById(R.id.openVip).performClick();
        BuyProtocolTipDialog protocol = (BuyProtocolTipDialog) ShadowDialog.getLatestDialog();
        // Accepting the agreement is expected to tick buyKnowCheck on the screen and open the
        // payment dialog, so the latest dialog afterwards is the PayWayDialog cast below.
        protocol.findViewById(R.id.tvOpenVip).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.buyKnowCheck)).isChecked());
        ((PayWayDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvWxPay).performClick();
        TestBackend.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isVip());
    }
}
