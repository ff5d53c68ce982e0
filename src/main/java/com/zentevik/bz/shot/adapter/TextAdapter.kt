/*
 * Shows each string of the list unchanged in one text view per row.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

class TextAdapter : BaseCaseAdapter<String, BaseViewHolder>(R.layout.item_text_view) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvText, item)
    }
}
