/*
 * Wraps a response code, message and a ReportDetailNewModel payload, with obj never null.
 */
package com.zentevik.bz.shot.entity

class ReportDetailNewResp {

    var code: Int = 0
    var msg: String = ""
    var obj: ReportDetailNewModel = ReportDetailNewModel()
}
