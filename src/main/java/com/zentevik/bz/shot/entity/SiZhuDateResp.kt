/*
 * Response envelope: code, msg, and the matching dates in obj, which starts as an empty list.
 */
package com.zentevik.bz.shot.entity

class SiZhuDateResp {
    var code = 0
    var msg: String = ""
    var obj: List<SiZhuDateModel> = ArrayList()
}
