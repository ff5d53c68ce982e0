/*
 * Lets the user fill a left and a right slot with saved chart cases, shows each case's details
 * with coloured stem and branch values, and posts both to the server to create a combined chart.
 * Tapping an add area records which slot is being filled and opens the case picker. The chosen
 * case comes back through an EventBus event that doEvent routes by isSettingRightCase. The create
 * and multi-chart buttons store their action in pendingAction and call dispatchFunction.
 * handlePendingAction runs the stored action once when onViewReady fires, then clears it.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.SystemTipsGameDialog
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.SynastryChartDetailResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import kotlinx.android.synthetic.main.activity_synastry_chart_create.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import rxhttp.wrapper.param.RxHttp

/**
 * 合盘创建页
 */
@SuppressLint("SetTextI18n")
class SynastryChartCreateActivity : BaseActivity() {

    /**
     * Null until a case arrives through doEvent, and set back to null by the reset button;
     * onCreateClicked refuses to send while either side is null.
     */
    private var leftCase: ComposingStickCaseModel? = null
    private var rightCase: ComposingStickCaseModel? = null
    /**
     * Set just before the picker opens and read when the result event arrives, so the event fills
     * whichever side was tapped last.
     */
    private var isSettingRightCase = false
    /**
     * Starts from the stored preference (default true) and is replaced by the dialog's checkbox
     * value after each confirmation.
     */
    private var showTips = true
    /**
     * An empty string means nothing is pending; handlePendingAction ignores any value it does not
     * recognise.
     */
    private var pendingAction = ""

    companion object {
        /**
         * Opens this screen only for a logged-in user; otherwise the login screen opens instead.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<SynastryChartCreateActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun init() {
        topBar.setTitle("合盘")
        topBar.addLeftBackImageButton().setThrottleClickListener { finish() }
        showTips = SpHelper(mContext, "sp_name_constant")
            .getBoolean("key_game_tips_he_pan", true)
        bindClickListeners()
    }

    override fun onViewReady() {
        // Posting to topBar defers the pending action until the view's message queue runs, not
        // during the onViewReady call itself.
        topBar.post { handlePendingAction() }
    }

    /**
     * 点击防抖：与上次点击间隔超过 400 毫秒才响应
     */
    private fun <T : View> T.setThrottleClickListener(block: (T) -> Unit) {
        // The listener wraps block, so each bound view goes through the same time check before its
        // action runs.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a click at 1000 ms followed by one at 1300 ms is a 300 ms gap, so the
            // second is dropped. Checkable views skip the check and always run.
            if (currentTimeMillis - getClickTime() > 400L || this is Checkable) {
                setClickTime(currentTimeMillis)
                block(this)
            }
        }
    }

    private fun bindClickListeners() {

        // 合盘记录
        tvRecord.setThrottleClickListener { SynastryChartListActivity.start(mContext) }
        // 开始合盘
        tvSynastryChart.setThrottleClickListener { dispatchPendingAction("funcCreateSynastryChart") }
        // 重置左侧命盘
        ivResetCase.setThrottleClickListener {
            // Showing the add area again and clearing the case makes a later create attempt stop
            // with the tip until a new case is picked.
            viewAddReport.visibility = View.VISIBLE
            leftCase = null
        }
        // 重置右侧命盘
        ivResetCase2.setThrottleClickListener {
            viewAddReport2.visibility = View.VISIBLE
            rightCase = null
        }
        // 添加左侧命主
        viewAddReport.setThrottleClickListener {
            isSettingRightCase = false
            SelectComposingStickCaseActivity.start(mContext)
        }
        // 添加右侧命主
        viewAddReport2.setThrottleClickListener {
            isSettingRightCase = true
            SelectComposingStickCaseActivity.start(mContext)
        }
        // 合盘示例
        tvExample.setThrottleClickListener { SynastryChartDetailActivity.start(mContext, 11111L, true) }
        // 多盘图表
        tvMultiChart.setThrottleClickListener { dispatchPendingAction("funcMultiChart") }
    }

    /**
     * Fills the left card from a picked case and hides its add area; each stem or branch text is
     * coloured by the case's own rule.
     */
    private fun bindLeftCase(data: ComposingStickCaseModel) {
        viewAddReport.visibility = View.GONE
        tvCaseName.text = data.caseName
        tvSex.text = "(${BaziHelper.getGenderName(data.sex)})"
        tvDateTime.text = "公历:${data.solarTimeText}"
        tvLunarDateTime.text = "农历:${data.lunarDateFormat}"
        tvZodiac.text = "生肖:${data.animal}"

        //天干
        bindValueView(tvTianGanValue2, data.tianGanYear, data)
        bindValueView(tvTianGanValue3, data.tianGanMonth, data)
        bindValueView(tvTianGanValue4, data.tianGanDay, data)
        bindValueView(tvTianGanValue5, data.tianGanHour, data)
        //地支
        bindValueView(tvDiZhiValue2, data.diZhiYear, data)
        bindValueView(tvDiZhiValue3, data.diZhiMonth, data)
        bindValueView(tvDiZhiValue4, data.diZhiDay, data)
        bindValueView(tvDiZhiValue5, data.diZhiHour, data)

    }

    /**
     * Same as bindLeftCase but for the right card's views.
     */
    private fun bindRightCase(data: ComposingStickCaseModel) {
        viewAddReport2.visibility = View.GONE
        tvCaseName2.text = data.caseName
        tvSex2.text = "(${BaziHelper.getGenderName(data.sex)})"
        tvDateTime2.text = "公历:${data.solarTimeText}"
        tvLunarDateTime2.text = "农历:${data.lunarDateFormat}"
        tvZodiac2.text = "生肖:${data.animal}"

        //天干
        bindValueView(tvTianGanValue22, data.tianGanYear, data)
        bindValueView(tvTianGanValue32, data.tianGanMonth, data)
        bindValueView(tvTianGanValue42, data.tianGanDay, data)
        bindValueView(tvTianGanValue52, data.tianGanHour, data)
        //地支
        bindValueView(tvDiZhiValue22, data.diZhiYear, data)
        bindValueView(tvDiZhiValue32, data.diZhiMonth, data)
        bindValueView(tvDiZhiValue42, data.diZhiDay, data)
        bindValueView(tvDiZhiValue52, data.diZhiHour, data)
    }

    private fun bindValueView(view: TextView, text: String, data: ComposingStickCaseModel) {
        view.text = text
        // getColorInt maps the value text to a colour resource, which ContextCompat resolves to an
        // actual colour for this context.
        view.setTextColor(ContextCompat.getColor(mContext, data.getColorInt(text)))
    }

    /**
     * 分发待执行操作
     */
    private fun dispatchPendingAction(action: String) {
        // The action is kept in a field, so it remains available if dispatchFunction leads back to
        // handlePendingAction.
        pendingAction = action
        dispatchFunction(pendingAction)
    }

    /**
     * 处理待执行操作
     */
    private fun handlePendingAction() {
        when (pendingAction) {
            // 合盘
            "funcCreateSynastryChart" -> onCreateClicked()
            // 多盘图表
            "funcMultiChart" -> MultiChartDetailTabActivity.start(mContext)
        }
        // Cleared after every run, so each stored action fires at most once.
        pendingAction = ""
    }

    private fun onCreateClicked() {
        if (leftCase == null) {
            // Both checks show the same message, so the user is not told which side is missing.
            showTip(topBar, "请先添加合盘命主")
            return
        }
        if (rightCase == null) {
            showTip(topBar, "请先添加合盘命主")
            return
        }
        if (showTips) {
            // Only the dialog's right-button callback continues to the request, and it stores the
            // checkbox value in showTips first.
            SystemTipsGameDialog(
                mContext,
                "key_game_tips_he_pan",
                object : SystemTipsGameDialog.TipListener {
                    override fun doRightEvent(dialog: SystemTipsGameDialog, check: Boolean) {
                        showTips = check
                        runCreateRequest()
                    }
                }).show()
            // Returning here keeps the request from also starting before the user answers the
            // dialog.
            return
        }
        runCreateRequest()
    }

    private fun runCreateRequest() {
        val loadingDialog = showLoading("正在加载")
        // Form POST carrying both cases' id, solar time, sex and name; the safe calls never see
        // null here because onCreateClicked checked both sides.
        val param = RxHttp.postForm("api/baZi/createHePanDataOnNew").apply {
            add("appid", "YOUR_APP_ID")
            add("userId", UserManager.getInstance().getUserId())
            add("userCaseIdLeft", leftCase?.id)
            add("solarTimeLeft", leftCase?.solarTime)
            add("sexLeft", leftCase?.sex)
            add("userCaseNameLeft", leftCase?.caseName)
            add("userCaseIdRight", rightCase?.id)
            add("solarTimeRight", rightCase?.solarTime)
            add("sexRight", rightCase?.sex)
            add("userCaseNameRight", rightCase?.caseName)
        }
        // RxLife.toMain delivers results on the main thread, tied to this activity's lifecycle.
        param.asClass(SynastryChartDetailResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { resp ->
                    hideLoading()
                    loadingDialog.dismiss()
                    // Only code 200 counts as success. It records the feature use, opens the new
                    // chart by its hePanId and finishes this screen. Any other code toasts the
                    // server message tagged (01).
                    if (resp.code == 200) {
                        FuncSwitchUtils.recordFuncUse("funcCreateSynastryChart")
                        SynastryChartDetailActivity.start(mContext, resp.obj.hePanId)
                        finish()
                    } else {
                        toast("分析失败(01)：${resp.msg}")
                    }
                },
                { e ->
                    loadingDialog.dismiss()
                    hideLoading()
                    toast("分析失败(02)：${e.message}")
                }
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(eventBusBean: EventBusBean) {
        // Accepts only tag 10001 events whose object2 is not 1, and then only when object1 is a
        // case model; anything else is ignored.
        if (eventBusBean.tag == 10001 && eventBusBean.object2 != 1) {
            val bean = eventBusBean.object1
            if (bean is ComposingStickCaseModel) {
                if (isSettingRightCase) {
                    rightCase = bean
                    bindRightCase(bean)
                } else {
                    leftCase = bean
                    bindLeftCase(bean)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_synastry_chart_create

}
