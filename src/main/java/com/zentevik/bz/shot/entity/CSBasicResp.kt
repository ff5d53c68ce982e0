/*
 * Response envelope: code, msg, and the chart in obj, which starts as an empty CSBasicModel.
 */
package com.zentevik.bz.shot.entity

class CSBasicResp {
    var code = 0
    var msg: String = ""
    var obj = CSBasicModel()
}
