/*
 * Shows a tip dialog with a single confirm button. Back-key and outside-tap cancellation are
 * turned off, so within this code only the confirm tap closes it. That tap dismisses first, then
 * hands the dialog to the listener if one was set.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_of_system_tips.*

class SystemTipsDialog(context: Context) : Dialog(context, R.style.shark_default_dialog) {

    private fun initViewAndData() {
        tvSure.singleClick {
            dismiss()
            // With no listener set, the tap only dismisses.
            listener?.doRightEvent(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_of_system_tips)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViewAndData()
    }

    private var listener: TipListener? = null

    fun setTipsListener(listener: TipListener) {
        this.listener = listener
    }

    interface TipListener {
        fun doRightEvent(dialog: SystemTipsDialog)
    }
}
