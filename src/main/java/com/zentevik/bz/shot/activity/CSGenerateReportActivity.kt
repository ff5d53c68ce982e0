package com.zentevik.bz.shot.activity

import android.content.Context
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.CSBasicResp
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.fragment.CSReportDetailTabFragment
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_cs_genarate_report.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/** 生成报告 (工具 tab): pick a case of the case book; its chart is fetched and its 案例解析 page shown. */
class CSGenerateReportActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cs_genarate_report

    override fun init() {
        topBar.setTitle("生成报告")
        topBar.addLeftBackImageButton().singleClick { finish() }
        // The picker reports the chosen case back through the event with tag 10001, handled in
        // onEvent.
        tvSelectCase.singleClick { SelectComposingStickCaseActivity.start(mContext) }
    }

    /** Tag 10001 carries the case chosen in the picker. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        val case = event.object1 as? ComposingStickCaseModel
        // Events with another tag, or whose payload is not a case, are ignored without any
        // request.
        if (event.tag != 10001 || case == null) return
        showLoading("正在加载")
        // The case's solarTime is sent as both solarCalendar and solarTime.
        RxHttp.postForm("api/baZi/getBaZiPaiPan")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("isSaveCase", 0)
            .add("solarCalendar", case.solarTime)
            .add("solarTime", case.solarTime)
            .add("sex", case.sex)
            .add("caseName", case.caseName)
            .add("isDST", case.isDst)
            .add("isSplitZiShi", case.isSplitZiShi)
            .add("caseId", case.id)
            .asClass(CSBasicResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                // Only code 200 counts as success; any other code shows the server's message and
                // keeps the previous case and page.
                if (it.code == 200) {
                    // The report page reads the chart of its case from here.
                    SpHelper(mContext, "sp_name_cs_detail_data").putString("key_composing_stick_model", Gson().toJson(it.obj))
                    // The label changes only after a successful fetch, so it always names the case
                    // whose chart was stored.
                    tvSelectCase.text = case.caseName
                    // The pick arrives while the picker still covers this screen (stopped, state saved).
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.flContent, CSReportDetailTabFragment.newInstance(case)).commitAllowingStateLoss()
                } else {
                    showTip(topBar, it.msg)
                }
            }, {
                // Network or parse failures land here; the loading dialog is closed in both paths.
                hideLoading()
                showTip(topBar, "未获取到排盘信息")
            })
    }

    companion object {
        fun start(context: Context) {
            // Without a login the user is sent to the login screen instead.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<CSGenerateReportActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
