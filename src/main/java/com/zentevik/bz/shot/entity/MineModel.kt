package com.zentevik.bz.shot.entity

/**
 * A row of the 我的 list: [type] 1 is a switch, 3 carries a badge, others open a page;
 * [imageResRight] -1 shows no arrow.
 */
class MineModel(
    var mineId: Int,
    var imageResLeft: Int,
    var title: String,
    var type: Int = 0,
    var imageResRight: Int = -1,
    var desc: String? = null
)
