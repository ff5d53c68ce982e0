/*
 * Renders the hour-choice cells. Each cell shows two characters taken from the start of hourFive
 * and a status image, and the cell at selectedPosition gets a highlight background.
 */
package com.zentevik.bz.shot.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.PerpetualCalendarHourModel

/**
 * 时辰选择适配器
 *
 */
class PerpetualHourAdapter : BaseCaseAdapter<PerpetualCalendarHourModel, BaseViewHolder>(R.layout.item_check_lucky_day_child) {

    init {
        // Starting at NO_POSITION means no cell is highlighted until a selection is made.
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(holder: BaseViewHolder, item: PerpetualCalendarHourModel) {

        // The first two characters are split into the two cells. For example, "甲子…" shows "甲" in
        // the tiangan cell and "子" in the dizhi cell.
        val ganZhi = item.hourFive.substring(0, 2)
        holder.setText(R.id.tv_bazi_tiangan, ganZhi[0].toString())
        holder.setText(R.id.tv_bazi_dizhi, ganZhi[1].toString())
        holder.setImageResource(R.id.iv_item_lucky_day_child, item.jiStatusImageRes)
        // The position is looked up from the item itself rather than taken from the holder.
        if (selectedPosition == getItemPosition(item)) {
            holder.setBackgroundResource(R.id.ll_time_select_content, R.drawable.chuankou_hs)
        } else {
            holder.setBackgroundResource(R.id.ll_time_select_content, R.color.transparent)
        }
    }
}
