/*
 * Holds the selling flow shared by the pay screens. init lets the subclass bind its views, then
 * loads the products for its page type. Selecting a product records its key, updates the coupon
 * and redraws the prices. startPay creates an order for the chosen product and reports the result
 * through onPayStatusChanged. One preferences file, SP_NAME, holds the coupon campaign's start
 * time and the keys that clearPref removes.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.content.Context
import android.view.View
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.loginAndVip.model.CouponModel
import com.zentevik.bz.shot.loginAndVip.model.PayOrderResp
import com.zentevik.bz.shot.loginAndVip.model.VipGoodsModel
import com.zentevik.bz.shot.loginAndVip.model.VipGoodsResp
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import rxhttp.wrapper.param.RxHttp

/**
 * Base of the screens that sell VIP: the products from the server, the selected one, and paying
 * for it through the server's billing. Back asks [confirmExit].
 */
abstract class BasePayActivity : BaseActivity() {
    /**
     * The type value is sent as pageType, so the server returns the VIP products for 1 and the
     * report products for 2.
     */
    enum class PageTypeEnum(val type: Int) { PAGE_TYPE_VIP(1), PAGE_TYPE_REPORT(2) }

    var goodsList: List<VipGoodsModel> = emptyList()
    /**
     * Index into goodsList. It stays 0 until a product is picked, and getSelectedGoods returns
     * null when it is out of range, as with an empty list.
     */
    private var selectedGoods = 0
    /** The key of the selected product. */
    var payKey: String? = null
    private var couponCampaign = false

    abstract fun getTopBar(): View

    /** [payResult]: 1 paid, 0 not paid. */
    abstract fun onPayStatusChanged(payResult: Int)

    abstract fun getPageType(): Int

    open fun initData() {}

    /** Redraws the prices; [from] says why (10001 the coupons arrived, 10002 the product changed). */
    open fun updatePriceViews(from: Int) {}

    open fun confirmExit() = finish()

    open fun refreshCouponState() {}

    open fun getSelectedCoupon(): CouponModel? = null

    open fun updateSelectedCoupon() {}

    open fun findAvailableCoupon(): CouponModel? = null

    override fun init() {
        // initData runs first because a successful load calls selectGoods, which redraws views
        // that the subclass binds in initData.
        initData()
        loadGoods()
    }

    override fun doOnBackPressed() = confirmExit()

    fun getSelectedGoods(): VipGoodsModel? = goodsList.getOrNull(selectedGoods)

    fun selectGoods(index: Int) {
        selectedGoods = index
        // Null when no product is at the index, for example before the list arrives.
        payKey = getSelectedGoods()?.getProductKey()
        // The coupon is updated first, so updatePriceViews sees the coupon that goes with the new
        // product.
        updateSelectedCoupon()
        updatePriceViews(10002)
    }

    fun setLoadingState(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    fun getPrefs(): SpHelper = SpHelper(this, SP_NAME)

    /** When the coupon campaign began for this user (0: not begun). */
    fun getStartTime(): Long = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong("key_activity_start_time", 0)

    fun clearPref(key: String) = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()

    fun notifyFailed(from: Int) = showTip(getTopBar(), "会员数据加载失败")

    fun isVip(): Boolean = UserManager.getInstance().isVip()

    /** Whether a coupon campaign runs for this user. */
    fun hasCoupon(): Boolean = couponCampaign

    fun setHasCoupon(has: Boolean) {
        couponCampaign = has
    }

    private fun loadGoods() {
        RxHttp.postForm("api/vip/getVipGoods")
            .add("appid", "YOUR_APP_ID")
            .add("pageType", getPageType())
            .asClass(VipGoodsResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.code == 200) {
                    goodsList = it.data
                    // The first product is selected by default, which fills payKey and draws the
                    // prices.
                    selectGoods(0)
                } else {
                    notifyFailed(10002)
                }
            }, { notifyFailed(10002) })
    }

    /** Orders [goods] and pays through the server's billing (WeChat when [isWx], else Alipay). */
    fun startPay(isWx: Boolean, goods: VipGoodsModel?) {
        // Without a product nothing is ordered; only the tip is shown.
        if (goods == null) return showTip(getTopBar(), "会员数据加载失败")
        showLoading("正在支付")
        RxHttp.postForm("api/pay/createOrder")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("productKey", goods.getProductKey())
            .add("payType", if (isWx) "wxpay" else "alipay")
            .add("couponVipType", getSelectedCoupon()?.getVipType())
            .asClass(PayOrderResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                // The subclass hears payStatus first. Only a 200 answer with payStatus 1 then
                // refreshes the user's VIP state through FuncSwitchUtils.checkUserVip; any other
                // answer shows 支付未完成.
                onPayStatusChanged(it.obj.payStatus)
                if (it.code == 200 && it.obj.payStatus == 1) FuncSwitchUtils.checkUserVip()
                else showTip(getTopBar(), "支付未完成")
            }, {
                hideLoading()
                showTip(getTopBar(), "支付失败，请稍后再试")
            })
    }

    companion object {
        private const val SP_NAME = "sp_name_vip"
    }
}
