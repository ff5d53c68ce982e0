/*
 * Binds the compact variant of the four-pillar row; it has no nayin or xun cells. Like the full
 * adapter, it uses one shared lineCount for the tvZanggan height, black styling for header rows,
 * and a span built from the zang-gan and fuXing lists for data rows. Four extra views are shown
 * only on rows titled "大运" or "小运". The compact layout uses smaller heights and font sizes than
 * the full layout.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.SpanUtils

class BaZiSiZhuCompactAdapter : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_bazi_compact) {

    /**
     * Shared by all rows and set through setLineCount. It controls only the tvZanggan height.
     */
    private var lineCount: Int = 1

    private fun styleTitleView(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        textView.setTextSize(14f)
    }

    fun setLineCount(lineCount: Int) {
        this.lineCount = lineCount
    }

    fun setMaxShenShaValue(maxShenShaValue: Int) {
    }

    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {

        // Rows are recycled, so visibility is set on every bind, both on and off. This way a
        // reused view never keeps the extras from a "大运" or "小运" row.
        val bVisible = item.title == "大运" || item.title == "小运"
        holder.setVisible(R.id.tv_dayun_money, bVisible)
        holder.setVisible(R.id.tv_dayun_tiaojie, bVisible)
        holder.setVisible(R.id.tv_dayun_shierzhangsheng, bVisible)
        holder.setVisible(R.id.tv_dayun_dayun_num, bVisible)

        val tvTitle = holder.getView<TextView>(R.id.tv_bazi_title)
        val tvTianGan = holder.getView<TextView>(R.id.tv_bazi_tiangan)
        val tvZhuxing = holder.getView<TextView>(R.id.tv_bazi_zhuxing)
        val tvDizhi = holder.getView<TextView>(R.id.tv_bazi_dizhi)
        val tvZanggan = holder.getView<TextView>(R.id.tv_bazi_zanggan)

        tvTitle.text = item.title
        tvTianGan.text = item.tianGan
        tvZhuxing.text = item.zhuXin
        tvDizhi.text = item.diZhi
        tvZanggan.text = item.zangGan

        // Same pattern as the full layout, with 12dp per line. For example, lineCount 3 gives 8 +
        // 36 + 21 = 65dp, and 1 or less gives 8dp.
        tvZanggan.height = if (lineCount > 1) {
            DensityUtils.dp2px(context, 8f) + (lineCount * DensityUtils.dp2px(context, 12f) + lineCount * DensityUtils.dp2px(
                context,
                7f
            ))
        } else {
            DensityUtils.dp2px(context, 8f)
        }

        if (item.isTitle()) {
            styleTitleView(tvTitle)
            styleTitleView(tvTianGan)
            styleTitleView(tvZhuxing)
            styleTitleView(tvDizhi)
            styleTitleView(tvZanggan)
        } else {
            val list = item.getZangGanList()
            val fuXingList = item.getFuXingList()
            val fuXingListSize = fuXingList.size
            val listSize = list.size

            val spanUtils = SpanUtils()
            for (e in list.withIndex()) {
                // Entries one character or shorter are skipped entirely. They get no stem, no
                // fuXing suffix at that index and no newline. So with the entries "甲x", "乙", "丙y",
                // the output is "甲x", a newline, then "丙y".
                if (e.value.length > 1) {
                    val text = e.value.substring(0, 1)
                    spanUtils.append(text)
                    spanUtils.setForegroundColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(text)))
                    if (e.index < fuXingListSize) {
                        spanUtils.append(fuXingList[e.index])
                        // Uses font size 8 here, against 10 in the full layout, to fit the compact
                        // cell.
                        spanUtils.setFontSize(8, true)
                        spanUtils.setForegroundColor(ContextCompat.getColor(context, R.color.fu_xing_text))
                    }
                    // A single qualifying entry gets a trailing newline. Otherwise the newline
                    // depends on the index in the unfiltered list, not on how many entries are
                    // left after skipping.
                    if (listSize == 1) {
                        spanUtils.appendLine()
                    }
                    if (e.index < listSize - 1) {
                        spanUtils.appendLine()
                    }
                }
            }
            tvZanggan.text = spanUtils.create()

            // The tvZanggan base color is overridden by the per-character span colors wherever a
            // span covers the text.
            tvTianGan.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.getTianGan())))
            tvDizhi.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.getDiZhi())))
            tvZanggan.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.getZangGan())))

        }

    }

}
