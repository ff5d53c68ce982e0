/*
 * The VIP purchase screen. Products from the base class fill a three-column grid, a tap selects
 * one through selectGoods, and the pay button orders the selected product through WeChat. The base
 * class's callbacks redraw the price and coupon lines, and a paid answer closes the screen.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.VipGoodsAdapter
import com.zentevik.bz.shot.loginAndVip.model.CouponModel
import kotlinx.android.synthetic.main.activity_vip_pay.*

/** 开通会员: pick a product, see the price with the coupon, pay. */
open class VipPayActivity : BaseCouponActivity() {
    private val goodsAdapter = VipGoodsAdapter()

    override fun getLayoutId(): Int = R.layout.activity_vip_pay

    override fun getTopBar(): View = topBar

    override fun getPageType(): Int = PageTypeEnum.PAGE_TYPE_VIP.type

    override fun initData() {
        topBar.setTitle("开通会员")
        topBar.addLeftBackImageButton().setOnClickListener { confirmExit() }
        rvGoods.layoutManager = GridLayoutManager(mContext, 3)
        rvGoods.adapter = goodsAdapter
        goodsAdapter.setOnItemClickListener { _, _, position ->
            goodsAdapter.selectPosition(position)
            selectGoods(position)
        }
        tvPay.setOnClickListener { startPay(true, getSelectedGoods()) }
        super.initData()
    }

    override fun updatePriceViews(from: Int) {
        // The adapter is refilled only when the loaded list differs from what it shows, so a
        // product tap just redraws the price. The price reads ¥ plus productPrice, or is empty
        // when no product is selected.
        if (goodsAdapter.data != goodsList) goodsAdapter.setList(goodsList)
        tvPrice.text = getSelectedGoods()?.let { "¥${it.productPrice}" } ?: ""
    }

    override fun onCouponChanged(coupon: CouponModel?) {
        // Hidden unless a campaign runs and a coupon exists. A coupon 新人券 worth 10 reads
        // 新人券：立减10元.
        tvCoupon.visibility = if (hasCoupon() && coupon != null) View.VISIBLE else View.GONE
        tvCoupon.text = coupon?.let { "${it.couponName}：立减${it.couponPrice}元" } ?: ""
    }

    override fun onPayStatusChanged(payResult: Int) {
        if (payResult == 1) finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipPayActivity::class.java))
        }
    }
}
