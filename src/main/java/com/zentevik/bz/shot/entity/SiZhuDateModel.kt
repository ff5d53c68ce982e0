package com.zentevik.bz.shot.entity

/** A date whose four pillars are the ones searched for ("yyyy-MM-dd HH:mm"). */
class SiZhuDateModel {
    /**
     * Empty until filled; parse it with minutes included, as "yyyy-MM-dd HH:mm".
     */
    var formatDate: String = ""
}
