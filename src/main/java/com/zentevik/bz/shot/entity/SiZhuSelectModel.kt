package com.zentevik.bz.shot.entity

/** One pillar of the 四柱 picker: its title (年柱...), the chosen stem and branch, and whether each was chosen. */
class SiZhuSelectModel(var title: String, var tianGanValue: String, var diZhinValue: String) {
    var tianGanSelect = false
    var diZhiSelect = false
    /**
     * This only reads tianGanSelect; set that var to change it.
     */
    val isTianGanSelect: Boolean
        get() = tianGanSelect
    val isDiZhiSelect: Boolean
        get() = diZhiSelect
}
