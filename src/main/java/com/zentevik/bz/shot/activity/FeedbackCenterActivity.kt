package com.zentevik.bz.shot.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.FeedbackHistoryAdapter
import com.zentevik.bz.shot.adapter.FeedbackTypeAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.CommonResultResp
import com.zentevik.bz.shot.entity.FeedbackHistoryResp
import com.zentevik.bz.shot.entity.FeedbackTypeModel
import com.zentevik.bz.shot.user.UserManager
import kotlinx.android.synthetic.main.activity_feedback_center.*
import rxhttp.wrapper.param.RxHttp

/** 问题反馈: pick a kind, describe the problem, send it; below, what was sent before and the replies. */
class FeedbackCenterActivity : BaseActivity() {
    private val typeAdapter = FeedbackTypeAdapter()
    private val historyAdapter = FeedbackHistoryAdapter()

    override fun getLayoutId(): Int = R.layout.activity_feedback_center

    override fun init() {
        topBar.setTitle("问题反馈")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        rvType.layoutManager = GridLayoutManager(mContext, 3)
        rvType.adapter = typeAdapter
        typeAdapter.setList(listOf("排盘错误", "功能建议", "内容纠错", "会员问题", "其他").map { FeedbackTypeModel(it) })
        typeAdapter.setOnItemClickListener { _, _, position -> typeAdapter.selectPosition(position) }
        rvHistory.layoutManager = LinearLayoutManager(mContext)
        rvHistory.adapter = historyAdapter
        tvSubmit.setOnClickListener { submit() }
        loadHistory()
    }

    private fun submit() {
        val type = typeAdapter.selectedItem
        val content = etContent.text.toString().trim()
        if (type == null) return showTip(topBar, "请选择问题类型")
        if (content.isEmpty()) return showTip(topBar, "请填写问题描述")
        showLoading("正在提交")
        RxHttp.postForm("api/feedback/addFeedback")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("channel", getString(R.string.app_channel))
            .add("contactType", typeAdapter.selectedPosition)
            .add("contactData", "【${type.content}】$content")
            .add("imgSrc", "")
            .asClass(CommonResultResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (it.code == 200) {
                    etContent.setText("")
                    showTip(topBar, "提交成功，感谢您的反馈")
                    loadHistory()
                } else {
                    showTip(topBar, it.msg)
                }
            }, {
                hideLoading()
                showTip(topBar, "提交失败，请稍后再试")
            })
    }

    private fun loadHistory() {
        RxHttp.postForm("api/feedback/getFeedbackList")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("page", 1)
            .add("limit", 50)
            .asClass(FeedbackHistoryResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ if (it.code == 200) historyAdapter.setList(it.data) }, {})
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackCenterActivity::class.java))
        }
    }
}
