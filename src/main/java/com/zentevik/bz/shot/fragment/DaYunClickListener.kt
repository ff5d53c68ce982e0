/*
 * Re-selects, on click, the DaYun entry the current year falls in, through the fragment's
 * invokeSelectDaYun. A click that comes within interval of the last accepted one is dropped. For
 * example, with interval 500 a click 400 ms after the previous one does nothing.
 */
package com.zentevik.bz.shot.fragment

import android.view.View
import android.widget.Checkable
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

/**
 * 自定义点击监听器类
 */
class DaYunClickListener(val target: View, val interval: Long, val fragment: CSSeniorInfoFragment) : View.OnClickListener {
    /**
     * Throttled by interval unless target is Checkable.
     */
    override fun onClick(v: View) {
        //为了避免View被频繁点击，interval 内只能点击一次
        val currentClickTime = System.currentTimeMillis()
        //获取此前的点击时间，进行判断
        if (currentClickTime - target.getClickTime() > interval || target is Checkable) {
            //更新点击时间
            target.setClickTime(currentClickTime)

            // Keeps the last index whose daYunYear is not after the current year, and stays 0 if
            // none match. With years 1990, 2000 and 2010 and a current year of 2005, it ends at 1.
            var toIndex = 0
            for ((index, baziDaYunYearModel) in fragment.mModel.daYunYearMap.withIndex()) {
                if (DateUtils.getCurrentYear().compareTo(baziDaYunYearModel.daYunYear) >= 0) {
                    toIndex = index
                }
            }

            fragment.invokeSelectDaYun(toIndex, true)

        }
    }
}
