package com.zentevik.bz.shot.entity

/**
 * One pillar of the four-pillar flow view: stem and branch, the remark shown with each (the
 * stem's ten god and the first line of the branch's), and the stem/branch restraint
 * (SiZhuLiuTongRelationsUtils.getRestrictiveRelation: "盖头", "截脚" or "").
 */
class SiZhuLiuTongModel(
    val tianGan: String,
    val diZhi: String,
    val tianGanRemark: String,
    val diZhiRemark: String,
    val relation: String,
)
