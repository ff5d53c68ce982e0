package com.zentevik.bz.shot.entity

/** A 神煞 (spirit star) and its explanation. */
class ShenShaDataModel {
    /**
     * Both stay empty until parsed, so a bare entry shows blanks.
     */
    var shenShaName: String = ""
    var shenShaParaphrase: String = ""
}
