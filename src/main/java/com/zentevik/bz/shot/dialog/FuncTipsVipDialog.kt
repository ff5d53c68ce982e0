/*
 * Asks the user to become a member before using a feature. It shows the given text, an optional
 * left button whose action is left to a TipListener, a right button that opens VipPayActivity and
 * closes the dialog, and a close icon. onCreate inflates the layout, sizes the window to 75% of
 * the display width and turns off cancelling by the back key or by touches outside, then binds the
 * views. Both buttons ignore a repeat tap that comes within 400 ms of the last one they acted on,
 * unless the view is Checkable.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.loginAndVip.ui.VipPayActivity
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

/**
 * vipTipContent falls back to its default text when the caller leaves it out. mListener may be
 * null, in which case the left button does nothing.
 */
class FuncTipsVipDialog(
    context: Context,
    private var vipTipContent: String = "开通会员查看功能",
    private val showLeftBtn: Boolean = true,
    var mListener: TipListener?
) : Dialog(context, R.style.common_dialog) {


    private fun initViewAndData() {
        findViewById<TextView>(R.id.tvContent).text = vipTipContent
        // GONE, not INVISIBLE, so a hidden left button takes up no room in the layout.
        if (showLeftBtn) {
            findViewById<TextView>(R.id.tvLeftBtn).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvLeftBtn).visibility = View.GONE
        }
        val tvLeftBtn = findViewById<TextView>(R.id.tvLeftBtn)
        tvLeftBtn.setOnClickListener {
            //400ms 内的重复点击忽略
            val currentTimeMillis = System.currentTimeMillis()
            // The left button does not dismiss the dialog itself. The listener gets the dialog so
            // that it can decide whether to close it.
            if (currentTimeMillis - tvLeftBtn.getClickTime() > 400L || tvLeftBtn is Checkable) {
                tvLeftBtn.setClickTime(currentTimeMillis)
                mListener?.doLeftEvent(this@FuncTipsVipDialog)
            }
        }
        val tvRightBtn = findViewById<TextView>(R.id.tvRightBtn)
        tvRightBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The same 400 ms rule as the left button, tracked separately on this view.
            if (currentTimeMillis - tvRightBtn.getClickTime() > 400L || tvRightBtn is Checkable) {
                tvRightBtn.setClickTime(currentTimeMillis)
                VipPayActivity.start(context)
                dismiss()
            }
        }

        findViewById<ImageView>(R.id.ivCommonClose).setOnClickListener {
            dismiss()
        }

    }


    private fun setWidth() {
        val windowManager = window?.windowManager
        val display = windowManager?.defaultDisplay
        val lp = window?.attributes
        val dm = Point()
        display?.getSize(dm)
        // 75% of the display width; for example, 1080 px gives 810 px.
        lp?.width = (dm.x * 0.75).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_tips_vip)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViewAndData()
    }


    companion object {
        fun showDialog(
            context: Context,
            vipTipContent: String,
            showLeftBtn: Boolean = true,
            listener: TipListener?
        ): Unit {
            FuncTipsVipDialog(context, vipTipContent, showLeftBtn, listener).show()
        }
    }


    /**
     * Both methods have empty default bodies, so an implementer overrides only the ones it needs.
     */
    interface TipListener {
        fun doLeftEvent(dialog: FuncTipsVipDialog) {

        }

        fun doRightEvent(dialog: FuncTipsVipDialog) {

        }
    }
}
