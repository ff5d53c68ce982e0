/*
 * Binds a row of selectable titles. The row whose binding position equals selectedPosition is
 * marked selected and gets the divider background; all other rows get item_background.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.CommonModel

class SelectableTitleAdapter : BaseCaseAdapter<CommonModel, BaseViewHolder>(R.layout.item_selectable_title) {

    init {
        // Starting at 0 makes the first title selected before any user choice.
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: CommonModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.title
        // Both branches set the selected state and the background, so a recycled view never keeps
        // the highlight from an earlier position.
        if (selectedPosition == holder.bindingAdapterPosition) {
            tvTitle.isSelected = true
            tvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
        } else {
            tvTitle.isSelected = false
            tvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.item_background))
        }
    }
}
