package com.zentevik.bz.shot.activity

import android.content.Context
import android.content.Intent
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import kotlinx.android.synthetic.main.activity_vip_center.*

/** 意见反馈: a placeholder screen for now (the feedback form belongs to the 我的 work). */
class FeedbackCenterActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_vip_center

    override fun init() {
        topBar.setTitle("意见反馈")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackCenterActivity::class.java))
        }
    }
}
