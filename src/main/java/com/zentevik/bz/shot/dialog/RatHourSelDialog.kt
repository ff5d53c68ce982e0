package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.click.singleClick

/**
 * Asked when a birth time falls in the rat hour (子时): whether the early and late rat hour are told
 * apart (the late one, 23:00-24:00, keeps the day's pillar) or not (the whole 子时 counts as the next
 * day). The answer goes to [listener] as onCheckWanZiShi(true / false).
 */
class RatHourSelDialog(context: Context, private val solarTime: String, private val listener: OnFuncListener) :
    Dialog(context, R.style.shark_default_dialog) {

    interface OnFuncListener {
        fun onCheckWanZiShi(isWanZiShi: Boolean)
    }

    /**
     * The dialog stays cancelable, so Back closes it without calling the listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rat_hour_sel)
        // solarTime is shown as given.
        findViewById<TextView>(R.id.tvContent).text = "出生时间 $solarTime 在子时（23:00-01:00），请选择子时的排法。"
        findViewById<TextView>(R.id.tvLateZiShi).singleClick {
            dismiss()
            // true means the early and late rat hour are told apart.
            listener.onCheckWanZiShi(true)
        }
        findViewById<TextView>(R.id.tvEarlyZiShi).singleClick {
            dismiss()
            // false means the whole 子时 counts as the next day.
            listener.onCheckWanZiShi(false)
        }
    }
}
