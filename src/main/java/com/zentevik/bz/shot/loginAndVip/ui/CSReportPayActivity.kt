/*
 * Sells one more 案例解析 use. The price shown comes from the ServerPriceConfigModel passed in by
 * start, while the order is placed for the first report product the base class loads, paid through
 * WeChat. A paid answer posts event 99995 and closes the screen.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.entity.event.ServerPriceConfigModel
import kotlinx.android.synthetic.main.activity_cs_report_pay.*
import org.greenrobot.eventbus.EventBus

/** 购买案例解析: one more report use at the server's price, paid through the billing. */
class CSReportPayActivity : BasePayActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cs_report_pay

    override fun getTopBar(): View = topBar

    /**
     * Page type 2 makes the base class load the report products rather than the VIP ones.
     */
    override fun getPageType(): Int = PageTypeEnum.PAGE_TYPE_REPORT.type

    override fun initData() {
        topBar.setTitle("购买案例解析")
        topBar.addLeftBackImageButton().setOnClickListener { confirmExit() }
        // A missing extra leaves config null, so the line shows only the separators. With
        // serverName 案例解析 and price 9.9 it reads 案例解析：¥9.9.
        val config = intent.getSerializableExtra(KEY_PRICE_CONFIG) as ServerPriceConfigModel?
        tvPrice.text = "${config?.serverName ?: ""}：¥${config?.price ?: ""}"
        tvPay.setOnClickListener { startPay(true, getSelectedGoods()) }
    }

    override fun onPayStatusChanged(payResult: Int) {
        if (payResult == 1) {
            // The 案例解析 page reloads the remaining uses on tag 99995.
            EventBus.getDefault().post(EventBusBean(99995))
            finish()
        }
    }

    companion object {
        private const val KEY_PRICE_CONFIG = "key_price_config"

        fun start(context: Context, config: ServerPriceConfigModel) {
            context.startActivity(Intent(context, CSReportPayActivity::class.java).putExtra(KEY_PRICE_CONFIG, config))
        }
    }
}
