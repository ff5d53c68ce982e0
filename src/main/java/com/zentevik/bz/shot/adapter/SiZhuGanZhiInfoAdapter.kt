/*
 * Binds a four-column table of year, month, day and hour values. Adapter position 0 is the header
 * row and every later row holds pillar values. Header cells use one fixed color at 14sp, while
 * value cells are colored per value through BaziHelper.getElementColorByStem and enlarged to 28sp.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SiZhuGanZhiBasicInfoModel
import com.zentevik.bz.shot.util.BaziHelper

class SiZhuGanZhiInfoAdapter : BaseCaseAdapter<SiZhuGanZhiBasicInfoModel, BaseViewHolder>(R.layout.item_bazi_gan_zhu_info) {
    override fun convert(helper: BaseViewHolder, item: SiZhuGanZhiBasicInfoModel) {

        val yearValue = helper.getView<TextView>(R.id.year_value)
        val monthValue = helper.getView<TextView>(R.id.month_value)
        val dayValue = helper.getView<TextView>(R.id.day_value)
        val hourValue = helper.getView<TextView>(R.id.hour_value)

        yearValue.text = item.yearValue
        monthValue.text = item.monthValue
        dayValue.text = item.dayValue
        hourValue.text = item.hourValue
        // Both branches set the color and size on all four cells, because a holder that bound the
        // header can be reused for a value row and would otherwise keep the small header style.
        if(helper.bindingAdapterPosition == 0) {
            yearValue.setTextColor(ContextCompat.getColor(context, R.color.sizhu_header_text))
            monthValue.setTextColor(ContextCompat.getColor(context, R.color.sizhu_header_text))
            dayValue.setTextColor(ContextCompat.getColor(context, R.color.sizhu_header_text))
            hourValue.setTextColor(ContextCompat.getColor(context, R.color.sizhu_header_text))
            // textSize takes scaled pixels, so the header follows the user's font scale.
            yearValue.textSize = 14f
            monthValue.textSize = 14f
            dayValue.textSize = 14f
            hourValue.textSize = 14f
        } else{
            // 设置各个四柱值的颜色
            val yearColor = BaziHelper.getElementColorByStem(item.yearValue)
            val monthColor = BaziHelper.getElementColorByStem(item.monthValue)
            val dayColor = BaziHelper.getElementColorByStem(item.dayValue)
            val hourColor = BaziHelper.getElementColorByStem(item.hourValue)
            yearValue.setTextColor(ContextCompat.getColor(context, yearColor))
            monthValue.setTextColor(ContextCompat.getColor(context, monthColor))
            dayValue.setTextColor(ContextCompat.getColor(context, dayColor))
            hourValue.setTextColor(ContextCompat.getColor(context, hourColor))

            yearValue.textSize = 28f
            monthValue.textSize = 28f
            dayValue.textSize = 28f
            hourValue.textSize = 28f
        }
    }
}
