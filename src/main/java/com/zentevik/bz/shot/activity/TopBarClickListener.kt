/*
 * Closes the detail activity when the top-bar back button is clicked. Repeat taps within delay
 * milliseconds of the last time stored on the view are ignored, unless the view is Checkable.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.widget.Checkable
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

class TopBarClickListener(
    private val targetView: View,
    private val delay: Long,
    private val activity: ComposingStickDetailTabActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With delay 400, a tap at 300 ms after the stored time is ignored. One at 401 ms records
        // the time and finishes the activity.
        if (currentTimeMillis - targetView.getClickTime() > delay || targetView is Checkable) {
            targetView.setClickTime(currentTimeMillis)
            (targetView as QMUIAlphaImageButton).run {
                activity.finish()
            }
        }
    }
}
