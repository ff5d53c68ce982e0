/*
 * Handles taps on the calendar's date text: it drops repeated taps, then opens the date picker for
 * VIP users and reloads the current day for everyone else.
 */
package com.zentevik.bz.shot.fragment

import android.view.View
import android.widget.Checkable
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

class DateClickListener(
    private val target: View,
    private val interval: Long,
    private val fragment: PerpetualCalendarFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = target.getClickTime()
        // A tap is accepted when more than interval ms have passed since the time stored on the
        // view; Checkable views are never throttled. With 400 ms, a second tap 300 ms after the
        // first is dropped.
        if (currentTime - lastClickTime > interval || target is Checkable) {
            target.setClickTime(currentTime)
            val isVip = UserManager.getInstance().isVip()
            // reloadData re-shows the lock state and reloads the hours for the date already
            // selected.
            if (isVip) {
                fragment.openDatePicker()
            } else {
                fragment.reloadData()
            }
        }
    }
}
