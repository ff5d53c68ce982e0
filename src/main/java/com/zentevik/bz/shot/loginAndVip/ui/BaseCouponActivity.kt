/*
 * Loads the VIP activity config and coupon list from the server, keeps each coupon's start time in
 * step with the local LitePal table, and picks the coupon matching the selected goods. initData
 * snapshots the stored rows into allCoupons before the request, and the sync, reset and stamping
 * methods compare against and write that snapshot. Rows are saved with vipType as the key, so one
 * row exists per vipType. Subclasses are told of each new selection through onCouponChanged.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.text.TextUtils
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.base.CouponFeatureFlags
import com.zentevik.bz.shot.loginAndVip.model.ActivityConfigModel
import com.zentevik.bz.shot.loginAndVip.model.CouponModel
import com.zentevik.bz.shot.loginAndVip.model.VipActivityModel
import com.zentevik.bz.shot.user.UserManager
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp

abstract class BaseCouponActivity : BasePayActivity() {
    private var couponList: ArrayList<CouponModel>? = null
    private var allCoupons: List<CouponModel>? = null
    private var selectedCoupon: CouponModel? = null
    private var activityKey = "YOUR_APP_ID"
    private var activityModel = VipActivityModel()
    private var activityConfig = ActivityConfigModel()

    protected fun loadActivityData() {
        fetchActivityConfig()
        setLoadingState(false)
    }

    private fun fetchActivityConfig() {
        RxHttp.postForm("api/vip/queryActivityConfig")
            .add("key", activityKey)
            .add("userId", UserManager.getInstance().getUserId())
            .add("isNewOld", 1)
            .asClass(VipActivityModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ model ->
                if (model.code == 200) {
                    activityModel = model
                    couponList = model.getCouponList() as ArrayList<CouponModel>?
                    activityConfig = model.getObj() ?: ActivityConfigModel()
                    // Coupon work runs only for a non-empty list. For a VIP, activateCoupons
                    // stamps unset times first and syncCouponsWithDb then copies stored times over
                    // them, so a coupon already in the table keeps its stored time.
                    if ((couponList?.size ?: 0) > 0) {
                        if (CouponFeatureFlags.isEnabled()) {
                            activateCoupons()
                        }
                        syncCouponsWithDb()
                        updateSelectedCoupon()
                    }
                    // The stored activity start time is cleared only when none is recorded (zero
                    // or less) and the config asks for it to be saved.
                    if (getStartTime() <= 0 && activityConfig.isNeedSaveStartTime()) {
                        clearPref("key_activity_start_time")
                    }
                    updatePriceViews(10001)
                }
            }, { notifyFailed(10001) })
    }

    protected fun activateCoupons() {
        // Persisting the flag lets initData turn coupons back on at the next launch even with the
        // feature flag off.
        getPrefs().putBoolean("key_is_has_coupon", true)
        if (!isVip()) {
            saveCouponsWithStartTime()
        } else {
            initCouponStartTimes()
        }
        setHasCoupon(true)
        if (getSelectedGoods() != null) {
            updateSelectedCoupon()
        }
    }

    override fun initData() {
        setHasCoupon(getPrefs().getBoolean("key_is_has_coupon", false) || CouponFeatureFlags.isEnabled())
        // The snapshot is taken before a non-VIP's rows are deleted, so allCoupons still holds
        // them in memory while the table is empty.
        allCoupons = LitePal.findAll(CouponModel::class.java)
        if (!isVip()) {
            LitePal.deleteAll(CouponModel::class.java)
        }
        fetchActivityConfig()
    }

    override fun refreshCouponState() {
        super.refreshCouponState()
        // Only coupons for the selected goods are reset to 0; the remote copies stay in memory,
        // while the snapshot copies are also written to the table.
        couponList?.forEach { item ->
            if (TextUtils.equals(getSelectedGoods()?.getProductKey(), item.getVipType())) {
                item.setCouponStartTime(0)
            }
        }
        allCoupons?.forEach { item ->
            if (TextUtils.equals(getSelectedGoods()?.getProductKey(), item.getVipType())) {
                item.setCouponStartTime(0)
                item.saveOrUpdate("viptype=?", item.getVipType())
            }
        }
        onCouponChanged(selectedCoupon)
    }

    override fun getSelectedCoupon(): CouponModel? = selectedCoupon

    override fun updateSelectedCoupon() {
        super.updateSelectedCoupon()
        selectedCoupon = findAvailableCoupon()
        onCouponChanged(selectedCoupon)
    }

    protected fun resetCoupons() {
        // Unlike refreshCouponState, every coupon is reset whatever goods are selected, and the
        // persisted has-coupon flag is turned off.
        couponList?.forEach { it.setCouponStartTime(0) }
        allCoupons?.forEach { item ->
            item.setCouponStartTime(0)
            item.saveOrUpdate("viptype=?", item.getVipType())
        }
        setHasCoupon(false)
        getPrefs().putBoolean("key_is_has_coupon", false)
        onCouponChanged(selectedCoupon)
    }

    protected fun getActivityConfig(): ActivityConfigModel = activityConfig

    protected fun getCurrentCoupon(): CouponModel? = selectedCoupon

    protected fun getActivityModel(): VipActivityModel = activityModel

    override fun findAvailableCoupon(): CouponModel? {
        // Returns the first remote coupon whose vipType equals the selected goods' product key and
        // whose start time is not negative, so 0 still qualifies; with no match the parent's
        // choice is used.
        val coupons = couponList ?: return null
        for (coupon in coupons) {
            if (TextUtils.equals(getSelectedGoods()?.getProductKey(), coupon.getVipType()) && coupon.getCouponStartTime() >= 0) {
                return coupon
            }
        }
        return super.findAvailableCoupon()
    }

    private fun initCouponStartTimes() {
        couponList?.forEach { item ->
            if (item.getCouponStartTime() < 1000) {
                item.setCouponStartTime(System.currentTimeMillis())
                item.saveOrUpdate("viptype=?", item.getVipType())
            }
        }
        allCoupons?.forEach { item ->
            if (item.getCouponStartTime() < 1000) {
                item.setCouponStartTime(System.currentTimeMillis())
                item.saveOrUpdate("viptype=?", item.getVipType())
            }
        }
    }

    private fun saveCouponsWithStartTime() {
        couponList?.forEach { item ->
            item.setCouponStartTime(System.currentTimeMillis())
            item.saveOrUpdate("viptype=?", item.getVipType())
        }
        allCoupons = LitePal.findAll(CouponModel::class.java)
    }

    private fun syncCouponsWithDb() {
        // Only VIPs sync: each remote coupon takes the time of the stored row with the same
        // vipType and is saved, then stored rows whose vipType the server no longer sends are
        // deleted.
        if (isVip()) {
            couponList?.forEach { item ->
                allCoupons?.forEach { local ->
                    if (TextUtils.equals(local.getVipType(), item.getVipType())) {
                        item.setCouponStartTime(local.getCouponStartTime())
                    }
                }
                item.saveOrUpdate("viptype=?", item.getVipType())
            }
            allCoupons?.forEach { local ->
                var hasMatch = false
                couponList?.forEach { remote ->
                    if (TextUtils.equals(local.getVipType(), remote.getVipType())) {
                        hasMatch = true
                    }
                }
                if (!hasMatch) {
                    local.delete()
                }
            }
            allCoupons = LitePal.findAll(CouponModel::class.java)
        }
    }

    protected abstract fun onCouponChanged(coupon: CouponModel?)
}
