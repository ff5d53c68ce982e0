/*
 * Holds one year's label and value, its four-pillar data, and a selection flag.
 */
package com.zentevik.bz.shot.entity

class LiuNianChildModel(var yearValue: String = "", var year: String = "") {
    var baZiShenShaVo: BaZiListOnSiZhuModel = BaZiListOnSiZhuModel()
    var isSelect: Boolean = false
}
