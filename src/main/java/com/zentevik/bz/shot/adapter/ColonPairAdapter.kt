package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

class ColonPairAdapter : BaseCaseAdapter<String, BaseViewHolder>(R.layout.item_uppercase) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // Expects "title:value" (the value may hold further colons); entries without a colon leave the row's previous text in place.
        val pairs = item.split(":", limit = 2)
        if (pairs.isNotEmpty() && pairs.size >= 2) {
            holder.setText(R.id.tv_title, pairs[0] + "：")
            holder.setText(R.id.tv_name_time, pairs[1])
        }
    }
}
