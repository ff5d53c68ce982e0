/*
 * Holds a report's zodiac animal, solar time, BaZi data, pillar list, report and status, and
 * formats the solar time for display.
 */
package com.zentevik.bz.shot.entity

import android.text.TextUtils
import com.zentevik.bz.shot.util.DateUtils

class ReportDetailModel {

    var animal: String = ""
    var solarTime: String = ""
    var baZi: BaZiModel = BaZiModel()
    var baZiVos = arrayListOf<BaZiListOnSiZhuModel>()
    var paiPanReport: PaiPanReportModel = PaiPanReportModel()
    var reportStatus = 0

    fun getDateFormat():String {
        if (TextUtils.isEmpty(solarTime)) {
            return ""
        }
        // The input and output patterns differ only in the Chinese date markers, so the HH:ss time
        // fields are carried over unchanged. An empty solarTime returns "" earlier and never
        // reaches DateUtils.
        return DateUtils.convertDateFormat(solarTime, "yyyy-MM-dd HH:ss", "yyyy年MM月dd日 HH:ss")
    }

}
