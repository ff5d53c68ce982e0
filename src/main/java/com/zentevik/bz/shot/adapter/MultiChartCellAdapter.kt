/*
 * Binds one cell of a chart table grid. Title cells get a fixed color, and other cells are colored
 * by the colorMode given by the parent row adapter. Each cell shows or hides its right and bottom
 * divider lines according to rowBoundary and lastRow.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.MultiChartTableChildModel1
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.SpanUtils

class MultiChartCellAdapter(
    private var colorMode: Int,
    private val rowBoundary: Int,
    private val lastRow: Boolean
) : BaseCaseAdapter<MultiChartTableChildModel1, BaseViewHolder>(R.layout.item_multi_chart_parent) {

    override fun convert(helper: BaseViewHolder, item: MultiChartTableChildModel1) {
        val tvValue = helper.getView<TextView>(R.id.tvValue)
        tvValue.text = item.value1

        if (item.isCellTitle) {
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.dayun_text_color_four))
        } else {
            // Mode 1 shows value1 followed by value2 in parentheses when value2 is non-empty; mode
            // 2 uses one fixed color; mode 3 colors by stem; any other value colors by element.
            when (colorMode) {
                1 -> {
                    val mBuilder = SpanUtils()
                    mBuilder.append(item.value1)
                    //如果值2不为空则添加值2
                    if (item.value2.isNotEmpty()) mBuilder.append("(${item.value2})")
                    mBuilder.setForegroundColor(ContextCompat.getColor(context, R.color.bazi_info_name))
                    tvValue.text = mBuilder.create()
                }
                2 -> {
                    tvValue.setTextColor(ContextCompat.getColor(context, R.color.bazi_info_name))
                }
                3 -> {
                    tvValue.setTextColor(
                        ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.value1))
                    )
                }
                else -> {
                    val textColor = BaziHelper.getElementColor(item.value1)
                    // When getElementColor returns bazi_yellow, day_bg_color is used in its place.
                    if (textColor == R.color.bazi_yellow) {
                        tvValue.setTextColor(ContextCompat.getColor(context, R.color.day_bg_color))
                    } else {
                        tvValue.setTextColor(ContextCompat.getColor(context, textColor))
                    }
                }
            }
        }

        //除了最后一列添加右侧边框
        helper.setVisible(R.id.viewLineRight, helper.bindingAdapterPosition < rowBoundary)
        //除了最后一行添加底部边框
        helper.setVisible(R.id.viewLineBottom, lastRow.not())
    }
}
