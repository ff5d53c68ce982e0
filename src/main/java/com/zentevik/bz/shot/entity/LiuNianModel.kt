/*
 * Groups LiuNianChildModel years under a start value and an end value.
 */
package com.zentevik.bz.shot.entity

class LiuNianModel {
    var yearStart = ""
    var yearEnd = ""
    var listYear: ArrayList<LiuNianChildModel> = arrayListOf()
}
