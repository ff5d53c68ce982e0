/*
 * Binds the category rows of the 选吉日 node list, filling the row's title text and icon from a
 * CheckLuckyDayTypeModel.
 */
package com.zentevik.bz.shot.adapter.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.CheckLuckyDayTypeModel

/** The category row of 选吉日 (view type 0). */
class CheckLuckyDayTypeProvider : BaseNodeProvider() {
    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.item_check_lucky_day_type

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws ClassCastException for any node that is not a CheckLuckyDayTypeModel.
        val model = item as CheckLuckyDayTypeModel
        helper.setText(R.id.tvTypeTitle, model.type)
        // iconRes is applied as a drawable resource id.
        helper.setImageResource(R.id.ivTypeIcon, model.iconRes)
    }
}
