package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.zentevik.bz.shot.adapter.provider.CheckLuckyDayChildProvider
import com.zentevik.bz.shot.adapter.provider.CheckLuckyDayTypeProvider
import com.zentevik.bz.shot.entity.CheckLuckyDayChildModel
import com.zentevik.bz.shot.entity.CheckLuckyDayTypeModel

/**
 * 查询吉日
 *
 */
class LuckyDayMultiAdapter : BaseNodeAdapter() {

    /**
     * The type provider is registered as full-span, so in a grid each type header takes a whole
     * row while the child nodes fill the columns.
     */
    init {
        addFullSpanNodeProvider(CheckLuckyDayTypeProvider())
        addNodeProvider(CheckLuckyDayChildProvider())

    }

    /**
     * The returned number picks which registered provider renders the node: 0 for type models and
     * 1 for child models. Any other node type gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is CheckLuckyDayTypeModel -> 0
            is CheckLuckyDayChildModel -> 1
            else -> -1
        }
    }

}
