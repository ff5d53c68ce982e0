package com.zentevik.bz.shot.entity

/** The tip banner's text. */
class AppTipsResp {
    var code = 0
    /**
     * Backticks are needed because object is a Kotlin keyword; the field name stays object.
     */
    var `object` = AppTipsModel()
}

class AppTipsModel {
    var content: String = ""
}
