package com.zentevik.bz.shot.entity

import com.chad.library.adapter.base.entity.node.BaseNode

/** One almanac item ([title], e.g. 嫁娶) of the category [type]; the days that suit it are looked up by [childType]. */
class CheckLuckyDayChildModel(val type: String, val title: String) : BaseNode() {
    /**
     * Same value as title, so changing the title changes the lookup.
     */
    val childType: String get() = title

    override val childNode: MutableList<BaseNode>? get() = null
}
