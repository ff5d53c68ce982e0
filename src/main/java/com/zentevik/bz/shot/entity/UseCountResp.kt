package com.zentevik.bz.shot.entity

/** Answer of featureUse/getUserCountOnPaiPanReport: the user's remaining report uses. */
class UseCountResp {
    var code: Int = 0
    var msg: String = ""
    /**
     * Backticked because object is a Kotlin keyword; null when the answer has none.
     */
    var `object`: UseCountModel? = null
}

class UseCountModel {
    var remainCount: Int = 0
}
