/*
 * Response envelope with only code and an obj list that starts empty; it has no msg.
 */
package com.zentevik.bz.shot.entity

class PerpetualCalendarHourResp {
    var code: Int = 0
    var obj: ArrayList<PerpetualCalendarHourModel> = ArrayList()
}
