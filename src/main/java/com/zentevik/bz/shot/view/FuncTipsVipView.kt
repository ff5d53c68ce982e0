/*
 * Shows a near-opaque panel with one message and one button over the area it covers. setDialogType
 * sets both texts and stores the type. The button's listener reads that stored type at click time,
 * so a later switch also changes the action without a new listener. The init block calls
 * setDialogType once, so a new view starts in the VIP state.
 */
package com.zentevik.bz.shot.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.loginAndVip.ui.VipCenterActivity
import com.zentevik.bz.shot.util.CheckVersionUtils

/**
 * The lock over a VIP part of a screen: [TYPE_VIP_TIP] asks to open VIP (opens the VIP centre),
 * [TYPE_VERSION_TIP] says this version does not offer the part (checks for a new version).
 */
class FuncTipsVipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val TYPE_VIP_TIP = 1
    val TYPE_VERSION_TIP = 2
    private var dialogType = TYPE_VIP_TIP
    private val tvTips = TextView(context)
    private val tvAction = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Being clickable, the panel consumes taps itself, so they do not reach the views under
        // it.
        isClickable = true
        // Alpha 0xEE is 238 of 255, so the covered content shows through faintly.
        setBackgroundColor(0xEEFFFFFF.toInt())
        tvTips.setTextColor(context.getColor(R.color.text_main))
        tvAction.setTextColor(context.getColor(R.color.white))
        tvAction.setBackgroundColor(context.getColor(R.color.colorPrimary))
        tvAction.setPadding(40, 16, 40, 16)
        addView(tvTips)
        addView(tvAction, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 24 })
        tvAction.setOnClickListener {
            if (dialogType == TYPE_VIP_TIP) VipCenterActivity.start(context) else CheckVersionUtils.checkAppVersion()
        }
        setDialogType(TYPE_VIP_TIP)
    }

    /**
     * Any value other than TYPE_VIP_TIP, not only TYPE_VERSION_TIP, gives the version texts and
     * the version check.
     */
    fun setDialogType(type: Int) {
        dialogType = type
        if (type == TYPE_VIP_TIP) {
            tvTips.text = "开通会员查看完整内容"
            tvAction.text = "开通会员"
        } else {
            tvTips.text = "当前版本暂不支持查看该内容"
            tvAction.text = "检查新版本"
        }
    }
}
