/*
 * Response envelope: code, msg, and a PerpetualCalendarModel in obj, preset to an empty one.
 */
package com.zentevik.bz.shot.entity

class PerpetualCalendarResp {
    var code: Int = 0
    var msg: String = ""
    var obj: PerpetualCalendarModel = PerpetualCalendarModel()
}
