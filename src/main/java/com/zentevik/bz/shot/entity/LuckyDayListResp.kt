/*
 * Response envelope: code, msg, and an obj list that starts empty rather than null.
 */
package com.zentevik.bz.shot.entity

class LuckyDayListResp {
    var code: Int = 0
    var msg: String = ""
    var obj: ArrayList<LuckyDayListModel> = ArrayList()
}
