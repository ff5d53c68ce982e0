/*
 * Finishes the given CSReportListActivity on click, but drops clicks that come within delay
 * milliseconds of the last accepted one; that time is stored on the target view.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.widget.Checkable
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

class DebounceClickListener(
        private val target: View,
        /**
         * 防抖动间隔时间
         */
        private val delay: Long,
        private val activity: CSReportListActivity
) : View.OnClickListener {

    /**
     * 当前View的防抖动点击监听
     * @param view view
     */
    override fun onClick(view: View) {
        val current = System.currentTimeMillis()
        //两次点击按钮之间的点击间隔需大于 delay 毫秒，Checkable 控件不受限制
        if (current - target.getClickTime() > delay || target is Checkable) {
            target.setClickTime(current)
            target as QMUIAlphaImageButton
            activity.finish()
        }
    }
}
