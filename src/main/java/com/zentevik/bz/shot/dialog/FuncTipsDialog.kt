/*
 * Sizes the tip to three quarters of the display width, and only its buttons or close icon can
 * dismiss it. The static showDialog builds and shows the dialog in one call.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.click.singleClick

/**
 * Tip for a function this version does not offer: the left button ("查看示例") is handed to the
 * listener (it shows the examples), the right button closes the dialog.
 */
class FuncTipsDialog(context: Context, private val listExampleImg: List<Int>, private val mListener: TipListener?) :
    Dialog(context, R.style.common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_tips)
        val dm = Point()
        window?.windowManager?.defaultDisplay?.getSize(dm)
        // For example, a display 1080 px wide gives a dialog 810 px wide.
        window?.attributes = window?.attributes?.apply { width = (dm.x * 0.75).toInt() }
        // Outside taps and Back are both turned off, so the user must pick a button or the close
        // icon.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<TextView>(R.id.tvLeftBtn).singleClick {
            // The dialog closes before the listener runs; with a null listener, the left button
            // only closes it.
            dismiss()
            mListener?.doLeftEvent(this)
        }
        findViewById<TextView>(R.id.tvRightBtn).singleClick { dismiss() }
        findViewById<ImageView>(R.id.ivCommonClose).setOnClickListener { dismiss() }
    }

    companion object {
        fun showDialog(context: Context, listExampleImg: List<Int>, listener: TipListener?) {
            FuncTipsDialog(context, listExampleImg, listener).show()
        }
    }

    interface TipListener {
        fun doLeftEvent(dialog: FuncTipsDialog)
    }
}
