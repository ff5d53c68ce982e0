package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

/** The compass screen's image list: each item is a drawable resource id. */
class HomeAdapter(data: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_image, data.toMutableList()) {

    /**
     * The list given to the constructor is copied, so later changes to the caller's list do not
     * show here.
     */
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_image, item)
    }
}
