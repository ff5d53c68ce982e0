package com.zentevik.bz.shot.loginAndVip.ui

import android.content.Context
import android.content.Intent
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import kotlinx.android.synthetic.main.activity_vip_center.*

/** 会员中心: the VIP offer. */
class VipCenterActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_vip_center

    override fun init() {
        topBar.setTitle("会员中心")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipCenterActivity::class.java))
        }
    }
}
