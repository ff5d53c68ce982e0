package com.zentevik.bz.shot.entity

/** The single report of the older report shape (ReportDetailModel). */
class PaiPanReportModel {
    var dataType = 0
    var dataTypeName: String = ""
    /**
     * All fields stay 0 or empty until the older report shape is parsed.
     */
    var report: String = ""
}
