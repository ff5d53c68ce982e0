/*
 * Starts a data fetch tagged with a pending function name when the intelligent pillars view is
 * tapped. Taps within interval of the last accepted one are ignored unless the target is
 * Checkable.
 */
package com.zentevik.bz.shot.fragment

import android.view.View
import android.widget.Checkable
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

/**
 * 自定义点击监听器类
 */
class IntelligentSiZhuClickListener(val target: View, val interval: Long, val fragment: CSSeniorInfoFragment) : View.OnClickListener {
    /**
     * Throttled like the other listeners.
     */
    override fun onClick(v: View) {
        //为了避免View被频繁点击，interval 内只能点击一次
        val currentClickTime = System.currentTimeMillis()
        //获取此前的点击时间，进行判断
        if (currentClickTime - target.getClickTime() > interval || target is Checkable) {
            //更新点击时间
            target.setClickTime(currentClickTime)

            // The pending name is set first, so it is already stored on the fragment when
            // invokeFetchData runs.
            fragment.setPendingFunc("funcIntelligentSiZhu")
            fragment.invokeFetchData()
        }
    }
}
