package com.zentevik.bz.shot.entity

/** A day's four pillars with its lunar (nongLi*) and solar (year/month/day) date. */
class ComposingStickModel {
    var tianGanYear = ""
    var tianGanMonth = ""
    var tianGanDay = ""
    var tianGanHour = ""
    var diZhiYear = ""
    var diZhiMonth = ""
    var diZhiDay = ""
    var diZhiHour = ""
    var nongLiYear = ""
    var nongLiMonth = ""
    var nongLiDay = ""
    /**
     * Solar year, month and day are strings here, unlike BaZiModel's int date parts.
     */
    var year = ""
    var month = ""
    var day = ""
}
