/*
 * Shows a non-cancelable save tip with confirm, cancel and a toggle backed by the fixed key
 * "key_cs_save_cancel_tips" in the "sp_name_constant" preferences. Unlike the game variant, the
 * stored value equals the toggle's selected state directly and defaults to false. The listener is
 * optional and attached by setter. doLeftEvent has no default body, so every implementer must
 * supply it.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_of_system_save_tips.*

class SystemTipsSaveDialog(
    context: Context
) : Dialog(context, R.style.shark_default_dialog) {
    private lateinit var sharedPreferencesUtils: SpHelper

    private fun initViewAndData() {
        tvOk.singleClick {
            dismiss()
            // Confirm reports the current toggle state without writing it, since each toggle tap
            // has already saved it.
            listener?.doRightEvent(this, tvCancelTips.isSelected)
        }
        tvCancel.singleClick {
            dismiss()
            // Cancel clears the key to false even when the toggle was selected, and reports false.
            sharedPreferencesUtils.putBoolean("key_cs_save_cancel_tips", false)
            listener?.doLeftEvent(this, false)
        }
        tvCancelTips.singleClick {
            tvCancelTips.isSelected = !tvCancelTips.isSelected
            // Saved on every tap, so selecting the toggle stores true immediately.
            sharedPreferencesUtils.putBoolean("key_cs_save_cancel_tips", tvCancelTips.isSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_of_system_save_tips)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        sharedPreferencesUtils = SpHelper(context, "sp_name_constant")
        // A missing key reads as false, so the toggle starts unselected.
        val tipShowed = sharedPreferencesUtils.getBoolean("key_cs_save_cancel_tips",false)
        tvCancelTips.isSelected = tipShowed
        initViewAndData()
    }

    private var listener: TipListener? = null

    fun setTipsListener(listener: TipListener) {
        this.listener = listener
    }

    interface TipListener {
        fun doRightEvent(dialog: SystemTipsSaveDialog, isShowed: Boolean) {

        }

        /**
         * Abstract, unlike doRightEvent, so implementers must handle cancel.
         */
        fun doLeftEvent(dialog: SystemTipsSaveDialog, isShowed: Boolean)
    }
}
