/*
 * Holds one chart report's solar birth fields, lunar and stem-branch pillars, place, status and
 * type, and derives display strings from them. These are a padded solar date, a joined lunar date,
 * a label for reportType and a reformatted solarTime. The two per-text lookups hand the text
 * straight to BaziHelper.
 */
package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import java.io.Serializable
import java.util.Locale

class ComposingStickReportModel : Serializable {
    var paiPanReportId: Long = 0
    var id: Long = 0
    var paiPanReportName = ""
    var year = ""
    var month = 0
    var day = 0
    var hour = 0
    var minute = 0
    var sex = 0
    var nongLiYear = ""
    var nongLiMonth = ""
    var nongLiDay = ""
    var nongLiHour = ""
    var tianGanYear = ""
    var tianGanMonth = ""
    var tianGanDay = ""
    var tianGanHour = ""
    var diZhiYear = ""
    var diZhiMonth = ""
    var diZhiDay = ""
    var diZhiHour = ""
    var animal = ""
    var address = ""
    var solarCalendar = ""
    var solarTime = ""
    var latitude = ""
    var longitude = ""
    var createTime = ""
    var reportStatus = 0
    var reportType = 0

    fun getColorInt(text: String): Int {
        return BaziHelper.getElementColorByStem(text)
    }

    val dateFormat: String
        get() {
            // Each number is zero-padded to two digits, so month 3, day 7, hour 9, minute 5 with
            // year "1990" gives 1990-03-07 09:05; year is a String and is prepended as is.
            val dateMDHM = String.format(
                Locale.CHINA, "%02d-%02d %02d:%02d",
                month, day,
                hour, minute
            )
            return "$year-$dateMDHM"
        }

    fun getImgRes(text: String): Int {
        return BaziHelper.getElementTextColor(text)
    }

    /**
     * Year, month and day are joined with no separator, and two spaces come before the hour.
     */
    val lunarDateFormat: String
        get() = "$nongLiYear$nongLiMonth$nongLiDay" + "  " + nongLiHour

    val reportValue: String
        get() {
            var name = ""
            // Only types 0 to 6 have a label; any other value returns an empty string.
            when (reportType) {
                0 -> name = "总盘"
                1 -> name = "财运"
                2 -> name = "爱情"
                3 -> name = "亲情"
                4 -> name = "父母"
                5 -> name = "事业"
                6 -> name = "婚姻"
                else -> {}
            }
            return name
        }

    val solarTimeText: String
        get() {
            // solarTime is expected in yyyy-MM-dd HH:mm form; what comes back for other input
            // depends on DateUtils.
            return DateUtils.convertDateFormat(
                solarTime,
                "yyyy-MM-dd HH:mm",
                "yyyy年MM月dd日 HH:mm"
            )
        }
}
