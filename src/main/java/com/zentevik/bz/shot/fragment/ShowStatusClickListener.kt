/*
 * Toggles the tvShowStatus label between two states on click and then has the fragment update its
 * ShenSha display. Clicks within interval of the last accepted one are dropped unless the target
 * is Checkable.
 */
package com.zentevik.bz.shot.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

/**
 * 自定义点击监听器类
 */
class ShowStatusClickListener(val target: View, val interval: Long, val fragment: CSSeniorInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        //为了避免View被频繁点击，interval 内只能点击一次
        val currentClickTime = System.currentTimeMillis()
        //获取此前的点击时间，进行判断
        if (currentClickTime - target.getClickTime() > interval || target is Checkable) {
            //更新点击时间
            target.setClickTime(currentClickTime)

            val tvShowStatus = fragment.requireView().findViewById<TextView>(R.id.tvShowStatus)
            // The selected flag holds the state. Selected shows "展开" and unselected shows "收起",
            // and each accepted click flips it once.
            tvShowStatus.isSelected = !tvShowStatus.isSelected
            if (tvShowStatus.isSelected) {
                tvShowStatus.text = "展开"
            } else {
                tvShowStatus.text = "收起"
            }
            // Called after the flag and label have changed, so the update runs against the new
            // state.
            fragment.invokeUpdateShenSha()
        }
    }
}
