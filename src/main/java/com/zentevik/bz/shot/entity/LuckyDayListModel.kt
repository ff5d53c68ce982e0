/*
 * Holds one calendar day's almanac details as strings, along with a weekday index and four-pillar
 * data of any type.
 */
package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.DateUtils

class LuckyDayListModel {
    var id = ""
    var year = ""
    var month = ""
    var day = ""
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
    var siZhuList: Any? = null


    /**
     * The getter adds one to week before calling DateUtils.convertWeekDesc, so the unset value -1
     * is passed as 0.
     */
    val weekDesc: String
        get() = DateUtils.convertWeekDesc(week + 1)
}
