/*
 * Binds a three-column row in which position 0 is styled as a header and later rows are striped by
 * position parity. The texts are set exactly as given, with no fallback for empty values.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SCDetailItemModel
import com.zentevik.bz.shot.util.BaziHelper

class SCDetailSimpleAdapter : BaseCaseAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.item_sc_detail_text) {

    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvCase1 = holder.getView<TextView>(R.id.tv_case1)
        val tvCase2 = holder.getView<TextView>(R.id.tv_case2)

        // The title colour is the resource id that BaziHelper.getElementColor returns for the
        // title text. The two case columns are reset to color_666666 so that a recycled header row
        // loses its green.
        tvTitle.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColor(item.title)))
        tvCase1.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        tvCase2.setTextColor(ContextCompat.getColor(context, R.color.color_666666))

        // The header overrides the title's element colour too.
        if (holder.bindingAdapterPosition == 0) {
            holder.setBackgroundColor(R.id.container, ContextCompat.getColor(context, R.color.color_F0FDF5))
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_0BC06D))
            tvCase1.setTextColor(ContextCompat.getColor(context, R.color.color_0BC06D))
            tvCase2.setTextColor(ContextCompat.getColor(context, R.color.color_0BC06D))
        } else {
            // Position 1 gets color_F1F1F1, position 2 gets color_FFFFFF, and so on alternately.
            if (holder.bindingAdapterPosition % 2 == 1) {
                holder.setBackgroundColor(R.id.container, ContextCompat.getColor(context, R.color.color_F1F1F1))
            } else {
                holder.setBackgroundColor(R.id.container, ContextCompat.getColor(context, R.color.color_FFFFFF))
            }
        }

        tvTitle.text = item.title
        tvCase1.text = item.case1
        tvCase2.text = item.case2
    }
}
