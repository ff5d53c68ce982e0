/*
 * Wraps a GeJuModel payload with an integer code and a message, none of them null.
 */
package com.zentevik.bz.shot.entity

class GeJuResp {
    var code = 0
    var msg: String = ""//错误消息
    var obj = GeJuModel()
}
