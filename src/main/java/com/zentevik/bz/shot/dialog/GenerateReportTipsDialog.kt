/*
 * Asks the user to confirm spending one report generation. Each of the two buttons passes the
 * dialog to the TipListener and then dismisses it. onCreate inflates the layout, sizes the window
 * to 75% of the display width and blocks cancelling, wires the buttons, and then sets the prompt
 * text according to whether UserManager reports a member.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.user.UserManager

class GenerateReportTipsDialog(context: Context, private var mListener: TipListener?) : Dialog(context, R.style.common_dialog) {


    private fun initViewAndData() {
        findViewById<TextView>(R.id.tvLeftBtn).setOnClickListener {
            // With a null listener the button still dismisses the dialog.
            mListener?.doLeftEvent(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRightBtn).setOnClickListener {
            mListener?.doRightEvent(this)
            dismiss()
        }
    }


    private fun setWidth() {
        val windowManager = window?.windowManager
        val display = windowManager?.defaultDisplay
        val lp = window?.attributes
        val dm = Point()
        display?.getSize(dm)
        // For example, a display 1080 px wide gives 810 px.
        lp?.width = (dm.x * 0.75).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_generate_report_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViewAndData()
        // Checked once, in onCreate, so the text does not change if membership changes while the
        // dialog is open. The member text puts a greeting before the same question.
        if(UserManager.getInstance().isVip()){
            //会员用户显示不同的提示文案
            findViewById<TextView>(R.id.tvContent).text = "尊敬的会员用户，确定消耗一次生成案例解析吗？"
        }else{
            findViewById<TextView>(R.id.tvContent).text = "确定消耗一次生成案例解析吗？"
        }

    }


    interface TipListener {
        fun doLeftEvent(dialog: GenerateReportTipsDialog) {

        }

        /**
         * doRightEvent has no default body, so every TipListener must implement it, while
         * doLeftEvent is optional.
         */
        fun doRightEvent(dialog: GenerateReportTipsDialog)
    }


    companion object {
        fun showDialog(context: Context, mListener: TipListener?): Unit {
            GenerateReportTipsDialog(context, mListener).show()
        }
    }
}
