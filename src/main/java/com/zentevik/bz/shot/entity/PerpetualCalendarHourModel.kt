/*
 * Holds the calendar details for one hour slot as plain strings and turns them into a multi-line
 * styled text. Callers fill the fields, then call getDesc with a Context to build a
 * SpannableStringBuilder. A theme colour call follows each label in the chain. jiStatus picks
 * between two mipmap icons: 1 gives icon_img_yi, and any other value gives icon_img_ji.
 */
package com.zentevik.bz.shot.entity

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.SpanUtils

/**
 * No field is checked or parsed here, so an empty field shows up in getDesc as a label with
 * nothing after it.
 */
class PerpetualCalendarHourModel {

    /**
     * Starts at 0 until a caller sets it.
     */
    var id: Long = 0 //id

    /**
     * Year, month and day are kept as strings, exactly as given.
     */
    var year: String = ""
    //年
    var month: String = ""
    //月
    var day: String = ""
    //日

    var hourTitle: String = ""
    //时间的title
    var hourSizhu = ""
    //四柱
    var hourFiveElements: String = ""
    //五行
    var hourFive: String = ""
    //所属星座
    var hourThoroughfare: String = ""
    //冲
    var hourShafang: String = ""
    //煞方
    var hourChong: String = ""
    //时冲
    var hourYuanshen: String = ""
    //原神
    var hourXingshen: String = ""
    //星神
    var hourPengzuTaboos: String = ""
    //彭祖百忌
    var hourSuitable: String = ""
    //宜
    var hourAvoid: String = ""
    //忌
    var jiStatus = 1
    //0 忌 1宜
    val jiStatusImageRes: Int
        get() = if (jiStatus == 1) R.mipmap.icon_img_yi else R.mipmap.icon_img_ji

    /**
     * Builds six lines: the pillars, the five elements, hourFive, then 冲/煞方/时冲, then 原神/星神, then
     * 彭祖百忌. Items on the same line are separated by three spaces, so with hourThoroughfare "X" the
     * fourth line begins "冲:X   煞方:". The Context is needed only to resolve R.color.theme_color.
     */
    fun getDesc(context: Context): SpannableStringBuilder {
        // A new SpanUtils chain is started on every call, so later field changes appear the next
        // time getDesc is called.
        val spanUtils = SpanUtils()
                .append(hourSizhu)
                .newLine()
                .append(hourFiveElements)
                .newLine()
                .append(hourFive)
                .newLine()
                .append("冲:")
                .setForegroundColor(ContextCompat.getColor(context, R.color.theme_color))
                .append(hourThoroughfare)
                .append("   ")
                .append("煞方:")
                .setForegroundColor(ContextCompat.getColor(context, R.color.theme_color))
                .append(hourShafang)
                .append("   ")
                .append("时冲:")
                .setForegroundColor(ContextCompat.getColor(context, R.color.theme_color))
                .append(hourChong)
                .append("   ")
                .newLine()
                .append("原神:")
                .setForegroundColor(ContextCompat.getColor(context, R.color.theme_color))
                .append(hourYuanshen)
                .append("   ")
                .append("星神:")
                .setForegroundColor(ContextCompat.getColor(context, R.color.theme_color))
                .append(hourXingshen)
                .append("   ")
                .newLine()
                .append("彭祖百忌:")
                .setForegroundColor(ContextCompat.getColor(context, R.color.theme_color))
                .append(hourPengzuTaboos)
        // Every line before this only adds to the chain, and nothing is returned until create is
        // called here.
        return spanUtils.create()
    }

}
