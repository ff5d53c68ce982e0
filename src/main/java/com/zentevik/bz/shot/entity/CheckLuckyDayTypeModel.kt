package com.zentevik.bz.shot.entity

import com.chad.library.adapter.base.entity.node.BaseNode

/** A 选吉日 category (title and icon) with its items as child nodes. */
class CheckLuckyDayTypeModel(private val children: MutableList<BaseNode>, val type: String, val iconRes: Int) : BaseNode() {
    /**
     * Returns the list passed in, not a copy; edits show through.
     */
    override val childNode: MutableList<BaseNode> get() = children
}
