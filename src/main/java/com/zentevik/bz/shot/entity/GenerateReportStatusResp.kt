package com.zentevik.bz.shot.entity

/** Answer of a report generation: data.status 200 done, 201 still generating, else failed. */
class GenerateReportStatusResp {
    var code: Int = 0
    var msg: String = ""
    /**
     * A default model until a reply arrives, so data is never null before then.
     */
    var data: GenerateReportStatusModel = GenerateReportStatusModel()
}
