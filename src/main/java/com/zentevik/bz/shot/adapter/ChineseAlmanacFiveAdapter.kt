/*
 * Fills each almanac row with a title, a value and a status icon chosen by the model, and
 * underlines the detail link text.
 */
package com.zentevik.bz.shot.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.ChineseAlmanacFiveListModel

class ChineseAlmanacFiveAdapter : BaseQuickAdapter<ChineseAlmanacFiveListModel, BaseViewHolder>(R.layout.item_chinese_almanac_five_list){
    override fun convert(holder: BaseViewHolder, item: ChineseAlmanacFiveListModel) {
        holder.run {
            setText(R.id.tvType, item.title)
            setText(R.id.tvValue, item.value)
            setImageResource(R.id.ivJiStatus, item.getJiStatusImageRes())
            val tvBaZiDetail = getView<TextView>(R.id.tvBaZiDetail)
            // The flags are OR-ed onto the existing ones, so earlier paint flags survive.
            // Re-adding the same bits when a recycled view is bound again has no further effect.
            tvBaZiDetail.paintFlags = tvBaZiDetail.paintFlags or
                    Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    }
}
