/*
 * Drops repeated taps on the calendar's unlock button and, for each accepted tap, has the fragment
 * re-check VIP state and reload the hour list with a loading dialog.
 */
package com.zentevik.bz.shot.fragment

import android.view.View
import android.widget.Checkable
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

class VipClickListener(
    private val target: View,
    private val interval: Long,
    private val fragment: PerpetualCalendarFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = target.getClickTime()
        // A tap counts when more than interval ms (400 as wired by the fragment) have passed since
        // the last accepted one. Checkable views are accepted at once.
        if (currentTime - lastClickTime > interval || target is Checkable) {
            target.setClickTime(currentTime)
            fragment.reloadData()
        }
    }
}
