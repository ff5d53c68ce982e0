/*
 * Mirrors ReportDetailModel, with the same fields and the same getDateFormat. The single report is
 * replaced by a list of PaiPanReportNewModel sections, and opinion and user report objects are
 * added.
 */
package com.zentevik.bz.shot.entity

import android.text.TextUtils
import com.zentevik.bz.shot.util.DateUtils

class ReportDetailNewModel {

    var animal: String = ""
    var solarTime: String = ""
    var baZi: BaZiModel = BaZiModel()
    var baZiVos = arrayListOf<BaZiListOnSiZhuModel>()
    /**
     * Starts empty, and each section carries its own dataType and reportStatus.
     */
    var paiPanReportVos = arrayListOf<PaiPanReportNewModel>()
    var baZiOpinion = BaZiOpinion()
    var userPaiPanReport = UserPaiPanReportModel()
    var reportStatus = 0

    fun getDateFormat(): String {
        if (TextUtils.isEmpty(solarTime)) {
            return ""
        }
        return DateUtils.convertDateFormat(solarTime, "yyyy-MM-dd HH:ss", "yyyy年MM月dd日 HH:ss")
    }

}
