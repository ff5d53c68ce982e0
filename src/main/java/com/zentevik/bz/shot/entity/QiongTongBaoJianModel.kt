package com.zentevik.bz.shot.entity

/** One line of 穷通宝鉴: a heading ([name], may be empty), the [sentence] and its plain [translate]. */
class QiongTongBaoJianModel {
    /**
     * An empty name is valid; show such a line without a heading.
     */
    var name = ""
    var sentence = ""
    var translate = ""
}
