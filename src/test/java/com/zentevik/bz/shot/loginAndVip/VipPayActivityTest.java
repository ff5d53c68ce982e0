/*
 * Drives the VIP purchase screen under Robolectric against a local backend that each test starts
 * and then stops. setUp saves a signed-in user, builds the activity and waits until the product
 * list holds three items. Each test picks a product with choose and then taps pay. The first test
 * changes no payment setting and expects the unpaid toast, with the user still not VIP and the
 * screen still open. The second test switches payments to paid and expects VIP status and the
 * screen to finish.
 */
package com.zentevik.bz.shot.loginAndVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.TestBackend;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;
import com.zentevik.bz.shot.loginAndVip.ui.VipPayActivity;
import com.zentevik.bz.shot.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Buying VIP: the products, the coupon, and the billing stand-in that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {
    private Backend backend;
    private VipPayActivity activity;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        UserInfoModel user = new UserInfoModel();
        user.setUserId("u1");
        UserManager.getInstance().saveUser(user);
        // The user is saved before the activity is built, so the screen starts with a user already
        // stored.
        activity = Robolectric.buildActivity(VipPayActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rvGoods);
        // Products load asynchronously, and choose needs adapter positions 0 and 1 to exist before
        // it can click them.
        TestBackend.waitFor(() -> goods.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void choose(int position) {
        RecyclerView goods = activity.findViewById(R.id.rvGoods);
        // The list has no real window here, so it is measured and laid out by hand; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        goods.measure(0, 0);
        goods.layout(0, 0, 720, 400);
        goods.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theYearlyProductShowsItsCouponAndPaymentStaysUnpaid() {
        choose(1);
        assertEquals("¥68", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("新人优惠：立减10元", ((TextView) activity.findViewById(R.id.tvCoupon)).getText().toString());
        activity.findViewById(R.id.tvPay).performClick();
        TestBackend.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidOrderMakesTheUserVip() {
        // Set before the pay click so the order comes back paid; product 0 is expected to carry no
        // coupon, so its coupon line is GONE.
        Backend.setPaymentsPaid(true);
        choose(0);
        assertEquals(View.GONE, activity.findViewById(R.id.tvCoupon).getVisibility());
        activity.findViewById(R.id.tvPay).performClick();
        TestBackend.waitFor(() -> UserManager.getInstance().isVip());
        assertTrue(activity.isFinishing());
    }
}
