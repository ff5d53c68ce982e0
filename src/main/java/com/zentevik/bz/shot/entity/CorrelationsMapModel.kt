/*
 * Groups two lists of relationship cases under a title that defaults to 相互关系.
 */
package com.zentevik.bz.shot.entity

class CorrelationsMapModel {
    var case1: ArrayList<CorrelationsCaseModel> = ArrayList<CorrelationsCaseModel>()

    var case2: ArrayList<CorrelationsCaseModel> = ArrayList<CorrelationsCaseModel>()

    var title: String = "相互关系"
}
