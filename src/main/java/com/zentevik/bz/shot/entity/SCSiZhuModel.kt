/*
 * Holds one pillar's title, stem, branch and star texts, and counts lines in the star texts.
 */
package com.zentevik.bz.shot.entity

class SCSiZhuModel {

    var title: String = ""
    var tianGan: String = ""
    var diZhi: String = ""
    var zhuXin: String = ""
    var fuXin: String = ""

    /**
     * split always returns at least one part, so "" counts as 1 and "a\nb" counts as 2.
     */
    fun getListFuXingSize() = fuXin.split("\n").size
    fun getListZhuXingSize() = zhuXin.split("\n").size
}
