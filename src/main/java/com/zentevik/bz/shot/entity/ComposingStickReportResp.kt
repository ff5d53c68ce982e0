package com.zentevik.bz.shot.entity

/** One page of the user's reports (api/baZi/getUserPaiPanReportList) and the number of pages. */
class ComposingStickReportResp {
    var code: Int = 0
    var msg: String = ""
    /**
     * An empty list by default, so a page without data iterates as empty.
     */
    var data: List<ComposingStickReportModel> = emptyList()
    var pageCount: Int = 0
}
