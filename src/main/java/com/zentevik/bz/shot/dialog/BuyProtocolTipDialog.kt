/*
 * Shows a centered dialog at three quarters of the screen width that asks the user to agree to a
 * purchase agreement before buying. The content text is built with SpanUtils as a plain lead-in
 * followed by an underlined agreement title in the primary color, and tapping the title opens
 * PrivacyActivity. Cancel only dismisses, and the confirm button calls the listener's doBuy before
 * dismissing. Back-press and outside-touch cancelling are both off.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.PrivacyActivity
import com.zentevik.bz.shot.util.SpanUtils

class BuyProtocolTipDialog(context: Context, private var mListener: TipListener?) : Dialog(context, R.style.dialog_center_transparent) {

    companion object {
        fun showDialog(context: Context, listener: TipListener?) {
            BuyProtocolTipDialog(context, listener).show()
        }
    }


    private fun setWidth() {
        val display = window?.windowManager?.defaultDisplay
        val params = window?.attributes
        val point = Point()
        display?.getSize(point)
        // Sets the width to 75% of the display width; for example, a 720-pixel display gives 540.
        params?.width = (point.x * 0.75).toInt()
        window?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_protocol_tip)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initEvent()
    }

    private fun initEvent() {
        setProtocolStyle()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { v ->
            dismiss()
        }

        findViewById<TextView>(R.id.tvOpenVip).setOnClickListener { v ->
            mListener?.doBuy()
            dismiss()
        }
    }

    interface TipListener {
        fun doBuy()
    }

    private fun setProtocolStyle() {
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        // The color and click span apply to the segment that was just appended, so only the
        // agreement title is colored and clickable and the lead-in stays plain.
        spanUtils.append("《购买协议》").setForegroundColor(ContextCompat.getColor(context, R.color.cos_primary_color))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.start(context, 2)
                }

                // Overriding updateDrawState forces the primary color with an underline in place
                // of the default link styling.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.cos_primary_color)
                    ds.isUnderlineText = true
                }
            })
        findViewById<TextView>(R.id.tvContent).text = spanUtils.create()
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it, the title is
        // drawn but does nothing when tapped.
        findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        // The transparent highlight hides the background that TextView otherwise paints over a
        // pressed span.
        findViewById<TextView>(R.id.tvContent).highlightColor = android.graphics.Color.TRANSPARENT

    }
}
