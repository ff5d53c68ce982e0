package com.zentevik.bz.shot.loginAndVip.ui

import android.content.Context
import android.content.Intent
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import kotlinx.android.synthetic.main.activity_vip_pay.*

/** 开通会员: buying VIP. */
class VipPayActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_vip_pay

    override fun init() {
        topBar.setTitle("开通会员")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipPayActivity::class.java))
        }
    }
}
