/*
 * Holds one day's almanac details plus a chosen hour, with the four-pillar data stored as a
 * String. It is Serializable, so it can be written through Java serialization, such as into an
 * Android Bundle.
 */
package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.DateUtils
import java.io.Serializable

/**
 * 选择时辰
 */
class LuckyDayModel : Serializable {
    var id = ""
    var year = ""
    var month = ""
    var day = ""
    var hour = ""//选择某一天的某一个时辰
    var lunarCalendarTime = ""
    var lunarCalendarDay = ""
    /**
     * The default of -1 marks a weekday that has not been set.
     */
    var week = -1
    var yearOf = ""
    var fiveElements = ""
    var pengzuTaboos = ""
    var eclipticUnderworld = ""
    var twelveValues = ""
    var yearPassedDay = ""
    var yearRemainDay = ""
    var suitable = ""
    var avoid = ""
    var thoroughfare = ""
    var fetalGodFormula = ""
    var moslemCalendar = ""
    var fiveElementsToday = ""
    var luckyGod = ""
    var demon = ""
    var moon = ""
    var sunMoonYellowScripture = ""
    var mengZhongjiYue = ""
    var nineStars = ""
    var lizao = ""
    var distanceChuXiDayCount = ""

    //待选八字详情
    var siZhuList = ""


    /**
     * The getter adds one to week before calling DateUtils.convertWeekDesc, so the unset value -1
     * is passed as 0.
     */
    val weekDesc: String
        get() = DateUtils.convertWeekDesc(week + 1)
}
