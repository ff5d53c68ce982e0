package com.zentevik.bz.shot.loginAndVip.ui

import android.content.Context
import android.content.Intent

/** 会员中心: the same offer as [VipPayActivity], reached from the VIP notices. */
class VipCenterActivity : VipPayActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipCenterActivity::class.java))
        }
    }
}
