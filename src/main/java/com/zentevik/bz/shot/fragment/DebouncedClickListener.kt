/*
 * Drops repeated taps on the library's unlock button and, for each accepted tap, restarts that
 * fragment's list from page one through reload.
 */
package com.zentevik.bz.shot.fragment

import android.view.View
import android.widget.Checkable
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

class DebouncedClickListener(
    private val target: View,
    private val interval: Long,
    private val fragment: BaZiLibraryFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = target.getClickTime()
        // The accepted time is stored on the view, so the window is kept per view and not per
        // listener instance.
        if (currentTime - lastClickTime > interval || target is Checkable) {
            target.setClickTime(currentTime)
            fragment.reload()
        }
    }
}
