package com.zentevik.bz.shot.entity

/** An entry of a pick list (report types, years): its id and title, and whether it is selected. */
class CommonModel(var id: Int, var title: String) {
    /**
     * False by default, so every new entry starts unselected.
     */
    var select: Boolean = false
}
