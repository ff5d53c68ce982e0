package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.DateUtils

/**
 * Plain holder for one calendar day. Every text field defaults to "" rather than null.
 */
class PerpetualCalendarModel {

    var id: Long = 0 //id

    var year: String = ""
    //年
    var month: String = ""
    //月
    var day: String = ""
    //日
    var lunarCalendarTime: String = ""
    //农历05/05
    var lunarCalendarDay: String = ""
    //农历时间：重午
    var week: Int = -1
    //周
    var yearOf: String = ""
    //今年第123天
    var fiveElements: String = ""
    //五行
    var pengzuTaboos: String = ""
    //彭祖百忌
    var eclipticUnderworld: String = ""
    //黄道、黑道
    var twelveValues: String = ""
    //建执星盘
    var yearPassedDay: String = ""
    //今年已过天数
    var yearRemainDay: String = ""
    //今年剩余天数
    var suitable: String = ""
    //宜
    var avoid: String = ""
    //忌
    var thoroughfare: String = ""
    //冲
    var fetalGodFormula: String = ""
    //胎神占方
    var moslemCalendar: String = ""
    //回历
    var fiveElementsToday: String = ""
    //今日五行
    var luckyGod: String = ""
    //吉神方位
    var demon: String = ""
    //凶神方位
    var moon: String = ""
    //相对月相
    var sunMoonYellowScripture: String = ""
    //日月黄历
    var mengZhongjiYue: String = ""
    //孟/仲/挤月
    var nineStars: String = ""
    //本月九星
    var lizao: String = ""//离灶
    //离灶
    var distanceChuXiDayCount: String = ""
    //离除夕剩余
    var siZhuList = arrayListOf<String>()
    //四柱

    val weekDesc: String
        get() = DateUtils.convertWeekDesc(week + 1)
}
