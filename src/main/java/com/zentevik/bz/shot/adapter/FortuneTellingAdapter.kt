package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

/** A grid of short texts (the day's four pillars). */
class FortuneTellingAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fortune_telling) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Each string fills one cell as is, with no label added.
        holder.setText(R.id.tvContent, item)
    }
}
