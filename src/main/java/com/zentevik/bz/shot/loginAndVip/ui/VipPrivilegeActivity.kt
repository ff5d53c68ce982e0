/*
 * Shows the VIP benefits screen, where a tab strip and a paged details view stay in step, and
 * starts the purchase. Launcher opens it for logged-in users with a starting index, which initData
 * clamps and loadBenefits uses once the benefit list arrives. bindBenefits builds one tab per item
 * and adds listeners in both directions; each listener checks the other view's position first, so
 * one user action does not bounce back. Buying goes through checkBuyAndPay, which checks VIP
 * status, the product key and the agreement checkbox before startPayment chooses how startPay is
 * called.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.PrivacyActivity
import com.zentevik.bz.shot.dialog.BuyProtocolTipDialog
import com.zentevik.bz.shot.dialog.CommonTipsDialog
import com.zentevik.bz.shot.dialog.PayWayDialog
import com.zentevik.bz.shot.entity.AppVipBenefitsModel
import com.zentevik.bz.shot.entity.AppVipBenefitsResp
import com.zentevik.bz.shot.loginAndVip.model.VipGoodsModel
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.ClickGuard
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import com.zentevik.bz.shot.view.VipPrivilegeDetailsView
import com.youth.banner.listener.OnPageChangeListener
import org.jetbrains.anko.AnkoInternals
import rxhttp.wrapper.param.RxHttp

class VipPrivilegeActivity : BasePayActivity() {

    private var currentIndex = 0

    companion object {
        @JvmField
        val launcher = Launcher()
    }

    /**
     * A logged-in user with a null context opens nothing; a user who is not logged in is sent to
     * the login screen instead.
     */
    class Launcher {
        fun launch(context: Context?, index: Int = 0) {
            if (UserManager.getInstance().isLogin) {
                if (context != null) {
                    AnkoInternals.internalStartActivity(
                        context,
                        VipPrivilegeActivity::class.java,
                        arrayOf("key_index" to index)
                    )
                }
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun getLayoutId(): Int = 2131492945

    override fun getTopBar(): View = findViewById(R.id.topBars)

    override fun onPayStatusChanged(payResult: Int) {}

    override fun initData() {
        // Negative indexes become 0 here; an index past the end of the list is reset to 0 in
        // bindBenefits.
        currentIndex = Math.max(intent.getIntExtra("key_index", 0), 0)
        findViewById<QMUITopBarLayout>(R.id.topBars)
            .setTitle("会员权益")
            .setTextColor(Color.BLACK)
        val closeButton = findViewById<QMUITopBarLayout>(R.id.topBars).addLeftImageButton(2131624010, R.id.close)
        // The close button does not finish directly: it goes through confirmExit, with clicks
        // closer than 400 ms ignored.
        closeButton.setOnClickListener(DebouncedClickListener(closeButton, 400, this))
        loadBenefits()
    }

    private fun loadBenefits() {
        showLoading("正在加载")
        RxHttp.postForm("api/getAppVipBenefits")
            .add("appid", "YOUR_APP_ID")
            .add("channel", getString(2131820665))
            .add("versionCode", 379)
            .asClass(AppVipBenefitsResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                hideLoading()
                // A reply with any code other than 200 only hides the loading view, leaving the
                // screen empty without a tip; only request errors show one.
                resp.code.let { code ->
                    if (code == 200) {
                        bindBenefits(resp.getObject())
                    }
                }
            }, { throwable ->
                hideLoading()
                showTip(findViewById(R.id.topBars), "会员数据加载失败")
            })
    }

    private fun bindBenefits(list: MutableList<AppVipBenefitsModel>) {
        // Falls back to the first tab when the requested index is beyond the loaded list. An empty
        // list leaves the screen as it is.
        if (list.isEmpty()) return
        if (currentIndex >= list.size) currentIndex = 0
        // currentModel is reassigned by both listeners so the text and title always show the item
        // at the selected position.
        var currentModel = list[currentIndex]
        findViewById<QMUITopBarLayout>(R.id.topBars)
            .setTitle(currentModel.getFunctionName())
            .setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.qiv_item_tv).text = currentModel.details
        // Tabs are added in list order, so a tab's position equals the index of its item in list.
        for (item in list) {
            findViewById<TabLayout>(R.id.tl_privilege).addTab(
                findViewById<TabLayout>(R.id.tl_privilege).newTab().setText(item.getFunctionName())
            )
        }
        findViewById<VipPrivilegeDetailsView>(R.id.vip_privilege_details).setData(list)

        findViewById<TabLayout>(R.id.tl_privilege).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val selected = findViewById<TabLayout>(R.id.tl_privilege).selectedTabPosition
                // The check skips the update when the details view is already on this page, which
                // happens when onPageSelected selected this tab.
                if (findViewById<VipPrivilegeDetailsView>(R.id.vip_privilege_details).currentItem != selected) {
                    findViewById<VipPrivilegeDetailsView>(R.id.vip_privilege_details).currentItem = selected
                    findViewById<VipPrivilegeDetailsView>(R.id.vip_privilege_details).refreshData(selected)
                    currentModel = list[selected]
                    findViewById<TextView>(R.id.qiv_item_tv).text = currentModel.details
                    findViewById<QMUITopBarLayout>(R.id.topBars).setTitle(currentModel.functionName)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        findViewById<VipPrivilegeDetailsView>(R.id.vip_privilege_details).addOnPageChangeListener(
            object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // Mirrors the tab listener: a swipe selects the matching tab, and the position
                    // check stops that selection from running the update again.
                    if (findViewById<TabLayout>(R.id.tl_privilege).getSelectedTabPosition() != position) {
                        findViewById<TabLayout>(R.id.tl_privilege).selectTab(findViewById<TabLayout>(R.id.tl_privilege).getTabAt(position))
                        findViewById<VipPrivilegeDetailsView>(R.id.vip_privilege_details).refreshData(position)
                        currentModel = list[position]
                        findViewById<TextView>(R.id.qiv_item_tv).text = currentModel.details
                        findViewById<QMUITopBarLayout>(R.id.topBars).setTitle(currentModel.functionName)
                    }
                }
                override fun onPageScrollStateChanged(state: Int) {}
            }
        )
        if (currentIndex >= list.size) currentIndex = 0
        // Index 0 is already shown, so only another start page needs moving; post queues the move
        // on the UI thread to run after this method returns.
        if (currentIndex != 0) {
            findViewById<TabLayout>(R.id.tl_privilege).post {
                findViewById<VipPrivilegeDetailsView>(R.id.vip_privilege_details).setCurrentItem(currentIndex, false)
                findViewById<TabLayout>(R.id.tl_privilege).setScrollPosition(currentIndex, 0f, true)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updatePriceViews(from: Int) {
        // Only the call with source value 10002 and at least one goods item updates the texts; for
        // example, a name "Gold" gives "元/Gold" after the price.
        if (from == 10002 && goodsList.isNotEmpty()) {
            findViewById<TextView>(R.id.totalPrice).text = getSelectedGoods()?.productPrice
            findViewById<TextView>(R.id.vipName).text = "元/" + getSelectedGoods()?.productName
        }
    }

    override fun confirmExit() {
        // Lifetime VIPs close at once; others see a dialog whose left button closes the page and
        // whose right button keeps it open.
        if (!UserManager.getInstance().isLifetimeVip) {
            CommonTipsDialog.showDialog(
                mContext,
                null,
                "确认退出页面，放弃使用“产品功能”吗？",
                "仍然退出",
                0,
                0,
                "继续购买",
                2131099990,
                object : CommonTipsDialog.TipListener {
                    override fun doLeftEvent(dialog: CommonTipsDialog) {
                        finish()
                    }

                    override fun doRightEvent(dialog: CommonTipsDialog) {}
                },
                2131231082
            )
        } else {
            finish()
        }
    }

    override fun getPageType(): Int = BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type

    @SuppressLint("SetTextI18n")
    fun vipPrivilegeBtnClick(view: View) {
        when (view) {
            findViewById<TextView>(R.id.openVip) -> checkBuyAndPay(payKey)
            findViewById<QMUIAlphaTextView>(R.id.buyKnow) -> PrivacyActivity.start(this, 2)
        }
    }

    /**
     * Times clicks against the view passed to the constructor, not the clicked view v. With a 400
     * ms delay, clicks at 1000 and 1300 ms give 300, not above 400, so the second is ignored;
     * Checkable views skip the check.
     */
    class DebouncedClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: VipPrivilegeActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            if (current - view.getClickTime() > delay || view is Checkable) {
                view.setClickTime(current)
                activity.confirmExit()
            }
        }
    }

    private fun checkBuyAndPay(tradeProductKey: String?, goods: VipGoodsModel? = getSelectedGoods()) {
        // The checks run in order: a rapid repeat click, a lifetime VIP with vipType "0", then a
        // missing product key, each ending the method.
        if (ClickGuard.isRapidClick()) return
        if (UserManager.getInstance().isLifetimeVip && UserManager.getInstance().vipType == "0") {
            showTip(findViewById(R.id.topBars), "您已经是永久会员了")
            return
        }
        if (tradeProductKey.isNullOrEmpty()) {
            showTip(findViewById(R.id.topBars), "会员数据加载失败")
            return
        }
        // If the agreement box is unticked, the dialog's buy action ticks it before paying, so
        // later purchases skip the dialog.
        if (findViewById<CheckBox>(R.id.buyKnowCheck).isChecked) {
            startPayment(tradeProductKey)
        } else {
            BuyProtocolTipDialog.showDialog(
                mContext,
                object : BuyProtocolTipDialog.TipListener {
                    override fun doBuy() {
                        findViewById<CheckBox>(R.id.buyKnowCheck).isChecked = true
                        startPayment(tradeProductKey)
                    }
                })
        }
    }

    private fun startPayment(tradeProductKey: String?, goods: VipGoodsModel? = getSelectedGoods()) {
        // Pay method 1 lets the user choose, passing true only for "wxpay"; 2 passes true
        // directly, and any other value passes false.
        when (FuncSwitchUtils.getPayMethod()) {
            1 -> PayWayDialog(mContext) { type ->
                startPay("wxpay" == type, goods)
            }.show()
            2 -> startPay(true, goods)
            else -> startPay(false, goods)
        }
    }
}
