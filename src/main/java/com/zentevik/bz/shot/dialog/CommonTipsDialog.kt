/*
 * Builds a two-button notice from its constructor arguments. Colours and backgrounds are applied
 * only where a resource id is given, and each button is routed to TipListener before the dialog
 * closes. showDialog builds and shows the dialog in one call, with 取消 and 确定 as the default
 * labels.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zentevik.bz.shot.R
import kotlinx.android.synthetic.main.dialog_common_tips.*

/** A notice with an optional title and two buttons; each button tells the listener, then closes. */
class CommonTipsDialog(
    context: Context,
    private val title: String?,
    private val content: String,
    private val leftText: String,
    private val leftTextColorRes: Int,
    private val leftBgRes: Int,
    private val rightText: String,
    private val rightTextColorRes: Int,
    private val listener: TipListener?,
    private val rightBgRes: Int
) : Dialog(context, R.style.common_dialog) {

    interface TipListener {
        /**
         * Both callbacks default to doing nothing, so a listener overrides only the side it needs.
         */
        fun doLeftEvent(dialog: CommonTipsDialog) {}
        fun doRightEvent(dialog: CommonTipsDialog) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)
        // A null or empty title hides the title view entirely.
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvTitle.text = title
        tvContent.text = content
        tvLeft.text = leftText
        tvRight.text = rightText
        // A value of 0 keeps the layout's own colour or background; any other value is used as a
        // resource id.
        if (leftTextColorRes != 0) tvLeft.setTextColor(ContextCompat.getColor(context, leftTextColorRes))
        if (rightTextColorRes != 0) tvRight.setTextColor(ContextCompat.getColor(context, rightTextColorRes))
        if (leftBgRes != 0) tvLeft.setBackgroundResource(leftBgRes)
        if (rightBgRes != 0) tvRight.setBackgroundResource(rightBgRes)
        tvLeft.setOnClickListener {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            listener?.doLeftEvent(this)
            dismiss()
        }
        tvRight.setOnClickListener {
            listener?.doRightEvent(this)
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(
            context: Context,
            title: String? = null,
            content: String,
            leftText: String = "取消",
            leftTextColorRes: Int = 0,
            leftBgRes: Int = 0,
            rightText: String = "确定",
            rightTextColorRes: Int = 0,
            listener: TipListener? = null,
            rightBgRes: Int = 0
        ) = CommonTipsDialog(context, title, content, leftText, leftTextColorRes, leftBgRes, rightText,
            rightTextColorRes, listener, rightBgRes).show()
    }
}
