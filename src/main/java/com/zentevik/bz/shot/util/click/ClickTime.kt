package com.zentevik.bz.shot.util.click

import android.view.View
import android.widget.Checkable
import com.zentevik.bz.shot.R

/** When the view was last clicked (0 before the first click), kept in a view tag. */
fun View.getClickTime(): Long = getTag(R.id.click_time) as? Long ?: 0L

fun View.setClickTime(time: Long) = setTag(R.id.click_time, time)

/** A click listener that drops a repeat within [interval] ms (Checkable views toggle every time). */
fun <T : View> T.singleClick(interval: Long = 400L, block: (T) -> Unit) = setOnClickListener {
    val now = System.currentTimeMillis()
    if (now - getClickTime() > interval || this is Checkable) {
        setClickTime(now)
        block(this)
    }
}
