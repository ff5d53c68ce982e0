/*
 * Response envelope: code, msg, and one day's pillars in obj, preset to an empty model.
 */
package com.zentevik.bz.shot.entity

class ComposingStickResp {
    var code = 0
    var msg: String = ""
    var obj = ComposingStickModel()
}
