/*
 * Opens the feedback screen when the bound view is clicked. A tap is ignored when it comes within
 * delay milliseconds of the last time stored on the view, unless the view is Checkable.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

class FeedbackClickListener(
    private val targetView: View,
    private val delay: Long,
    private val activity: ComposingStickDetailTabActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With delay 400, a tap 300 ms after the stored time is dropped. One at 500 ms stores the
        // new time and opens feedback.
        if (currentTimeMillis - targetView.getClickTime() > delay || targetView is Checkable) {
            targetView.setClickTime(currentTimeMillis)
            (targetView as ImageView).run {
                FeedbackCenterActivity.start(activity.getHostContext())
            }
        }
    }
}
