/*
 * Builds a modal message dialog whose buttons dismiss it and then report which one was pressed to
 * event, 0 for the negative button and 1 for the positive one. Title, button texts and the
 * positive button background fall back to defaults.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_msg.*

class MsgDialog(
    context: Context,
    msg: String,
    title: String = "提示",
    negative: String = "取消",
    positive: String = "确定",
    showNegative: Boolean = true,
    positiveIcon: Int = R.drawable.bg_btn_theme_10,
    event: (Int) -> Unit = {}
) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_msg)
        // With the next line, neither the back key nor a touch outside closes the dialog, so its
        // own buttons are the user's way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvTitle.text = title
        tvMsg.text = msg
        if (showNegative) {
            tvNegative.text = negative
            tvNegative.singleClick {
                dismiss()
                event.invoke(0)
            }
        } else {
            // Without the negative button, the event code 0 can never be sent.
            tvNegative.visibility = View.GONE
        }

        tvPositive.setBackgroundResource(positiveIcon)
        tvPositive.text = positive
        tvPositive.singleClick {
            // The dialog is dismissed before event runs.
            dismiss()
            event.invoke(1)
        }
    }
}
