/*
 * Shows a non-cancelable tip dialog with confirm, cancel and a toggle whose choice is stored as a
 * boolean under the caller's key in the "sp_name_constant" preferences. The stored value means
 * "keep showing the tip", defaults to true, and is always the inverse of the toggle's selected
 * state. onCreate must build the SpHelper before the click handlers can run.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_of_system_game_tips.*

class SystemTipsGameDialog(
    context: Context,
    private val mPageSpType: String,
    private var listener: TipListener?
) : Dialog(context, R.style.shark_default_dialog) {
    private lateinit var sharedPreferencesUtils: SpHelper

    private fun initViewAndData() {
        tvOk.singleClick {
            dismiss()
            // Confirm writes nothing: it reports whether the tip should keep showing, which the
            // toggle handler already stored.
            listener?.doRightEvent(this, !tvCancelTips.isSelected)
        }
        tvCancel.singleClick {
            dismiss()
            // Cancel forces the key back to true whatever the toggle shows, so the tip will show
            // again, and reports true.
            sharedPreferencesUtils.putBoolean(mPageSpType, true)
            listener?.doLeftEvent(this, true)
        }
        tvCancelTips.singleClick {
            tvCancelTips.isSelected = !tvCancelTips.isSelected
            // The choice is saved on every tap, so selecting the toggle stores false at once.
            sharedPreferencesUtils.putBoolean(mPageSpType, !tvCancelTips.isSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_of_system_game_tips)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        sharedPreferencesUtils = SpHelper(context, "sp_name_constant")
        // A missing key reads as true, so the toggle starts unselected.
        val tipShowed = sharedPreferencesUtils.getBoolean(mPageSpType, true)
        tvCancelTips.isSelected = !tipShowed
        initViewAndData()
    }

    interface TipListener {
        /**
         * Both callbacks have empty default bodies, so an implementer overrides only the ones it
         * needs.
         */
        fun doLeftEvent(dialog: SystemTipsGameDialog, isShowed: Boolean) {

        }

        fun doRightEvent(dialog: SystemTipsGameDialog, isShowed: Boolean) {

        }
    }
}
