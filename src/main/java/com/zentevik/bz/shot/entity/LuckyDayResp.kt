/*
 * Response envelope: code, msg, and a LuckyDayModel in obj, preset to an empty one.
 */
package com.zentevik.bz.shot.entity

class LuckyDayResp {
    var code: Int = 0
    var msg: String = ""
    var obj: LuckyDayModel = LuckyDayModel()
}
