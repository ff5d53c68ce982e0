/*
 * Shows each date as an underlined "公历：" line built from the model's formatted date.
 */
package com.zentevik.bz.shot.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SiZhuDateModel

class SiZhuDateAdapter :
    BaseCaseAdapter<SiZhuDateModel, BaseViewHolder>(R.layout.item_si_zhu_date) {
    override fun convert(holder: BaseViewHolder, item: SiZhuDateModel) {
        holder.run {
            val tvSolonDate = getView<TextView>(R.id.tvSolonDate)
            // The underline is OR-ed onto the existing flags, so binding a recycled view again
            // leaves them unchanged.
            tvSolonDate.paintFlags = tvSolonDate.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            setText(R.id.tvSolonDate, "公历：${item.formatDate}")
        }
    }
}
