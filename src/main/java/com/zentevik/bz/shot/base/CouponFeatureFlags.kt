package com.zentevik.bz.shot.base

import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R

/** Whether this build hands out the server's coupons. */
object CouponFeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = App.getContext().resources.getBoolean(R.bool.coupon_enabled)
}
