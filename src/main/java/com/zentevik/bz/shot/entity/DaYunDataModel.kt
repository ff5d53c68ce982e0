/*
 * Carries one period's date text and stem-branch pillars, plus separate xiaoYun stem, branch and
 * pillar data; both nested models start as empty instances, never null.
 */
package com.zentevik.bz.shot.entity

class DaYunDataModel {
    var year = ""
    var month = ""
    var day = ""
    var hour = ""
    var nongLiDay = ""
    var baZiMonth = ""
    var lunarCalendarTime = ""
    var tianGanYear = ""
    var tianGanMonth = ""
    var tianGanDay = ""
    var tianGanHour = ""
    var diZhiYear = ""
    var diZhiMonth = ""
    var diZhiDay = ""
    var diZhiHour = ""
    var baZiShenShaVo: BaZiListOnSiZhuModel = BaZiListOnSiZhuModel()
    var xiaoYunTG = ""
    var xiaoYunDZ = ""
    var xiaoYunBaZiShenShaVo: BaZiListOnSiZhuModel = BaZiListOnSiZhuModel()
}
