package com.zentevik.bz.shot.entity

/** The user's saved report a report detail belongs to. */
class UserPaiPanReportModel {
    /**
     * Empty strings and 0 are the defaults when a field is absent.
     */
    var id: String = ""
    var paiPanReportName: String = ""
    var reportTypeValue: String = ""
    var reportType: Int = 0
}
