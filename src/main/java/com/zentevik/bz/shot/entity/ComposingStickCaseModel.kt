package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import java.io.Serializable

/** A saved case of the case book (a birth chart under a name); Serializable to travel in events. */
class ComposingStickCaseModel : Serializable {
    var id: Long = 0
    var caseName = ""
    var sex = 0
    /**
     * solarTimeText parses this with "yyyy-MM-dd HH:mm", so keep that format.
     */
    var solarTime = ""
    /**
     * Flags are ints (0/1), not booleans; isSplitZiShi defaults to on, isDst to off.
     */
    var isDst = 0
    var isSplitZiShi = 1
    var address = ""
    var year = ""
    var month = 0
    var day = 0
    var hour = 0
    var minute = 0
    var nongLiYear = ""
    var nongLiMonth = ""
    var nongLiDay = ""
    var nongLiHour = ""
    var animal = ""
    var tianGanYear = ""
    var tianGanMonth = ""
    var tianGanDay = ""
    var tianGanHour = ""
    var diZhiYear = ""
    var diZhiMonth = ""
    var diZhiDay = ""
    var diZhiHour = ""

    /** The colour of a stem's or branch's element. */
    fun getColorInt(text: String): Int = BaziHelper.getElementColorByStem(text)

    /** The icon of a stem's or branch's element. */
    fun getImgRes(text: String): Int = BaziHelper.getElementTextColor(text)

    /** "yyyy-MM-dd HH:mm" as "yyyy年MM月dd日 HH:mm". */
    val solarTimeText: String
        get() = DateUtils.convertDateFormat(solarTime, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm")

    /**
     * No separator between the lunar parts and two spaces before the hour: 庚午年, 四月, 初七 and 子时 give
     * "庚午年四月初七  子时".
     */
    val lunarDateFormat: String
        get() = "$nongLiYear$nongLiMonth$nongLiDay  $nongLiHour"

    /** Solar date as "yyyy-MM-dd HH:mm" (the case's solarTime). */
    val dateFormat: String
        get() = solarTime
}
