/*
 * Binds the child rows of the 选吉日 node list; each row shows the title of its
 * CheckLuckyDayChildModel.
 */
package com.zentevik.bz.shot.adapter.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.CheckLuckyDayChildModel

/** An item of a 选吉日 category (view type 1). */
class CheckLuckyDayChildProvider : BaseNodeProvider() {
    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.item_check_lucky_day_item

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Any other node type handed to this provider fails the cast with ClassCastException.
        helper.setText(R.id.tvItemTitle, (item as CheckLuckyDayChildModel).title)
    }
}
