/*
 * Fills one row of a four-pillar chart from a BaZiListOnSiZhuModel, which may be a header row or a
 * data row. The host calls setLineCount first; every row then shares that value to size its
 * tvZanggan cell, so all rows line up. Header rows only get black 14sp text. Data rows get
 * per-stem colors from BaziHelper, and the tvZanggan cell is rebuilt as a multi-line span from
 * getZangGanList and getFuXingList.
 */
package com.zentevik.bz.shot.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.SpanUtils

class BaZiSiZhuAdapter : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_four_columns_bazi) {

    /**
     * Holds one value for the whole adapter rather than one per row; convert reads it on every
     * bind. A change only shows on rows that are bound after it is set.
     */
    private var lineCount: Int = 1

    fun setLineCount(lineCount: Int) {
        this.lineCount = lineCount
    }

    private fun styleTitleView(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        textView.setTextSize(14f)
    }

    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {

        val tvTitle = holder.getView<TextView>(R.id.tv_bazi_title)
        val tvTianGan = holder.getView<TextView>(R.id.tv_bazi_tiangan)
        val tvZhuxing = holder.getView<TextView>(R.id.tv_bazi_zhuxing)
        val tvDizhi = holder.getView<TextView>(R.id.tv_bazi_dizhi)
        val tvZanggan = holder.getView<TextView>(R.id.tv_bazi_zanggan)
        val tvNayin = holder.getView<TextView>(R.id.tv_bazi_nayin)
        val tvXun = holder.getView<TextView>(R.id.tv_bazi_xun)

        val leftTime = holder.getView<ImageView>(R.id.itemBazi_leftTime)
        val rightTime = holder.getView<ImageView>(R.id.itemBazi_rightTime)
        val tvItemLunarDate = holder.getView<TextView>(R.id.itemBazi_tvItemLunarDate)

        // Only the titles "流日" and "流时" show the two arrow images. INVISIBLE, not GONE, keeps
        // their space, so the other rows keep the same width and layout.
        if (item.title == "流日" || item.title == "流时") {
            leftTime.visibility = View.VISIBLE
            rightTime.visibility = View.VISIBLE
        } else {
            leftTime.visibility = View.INVISIBLE
            rightTime.visibility = View.INVISIBLE
        }
        tvItemLunarDate.text = item.itemLunarDate

        tvTitle.text = item.title
        tvTianGan.text = item.tianGan
        tvZhuxing.text = item.zhuXin
        tvDizhi.text = item.diZhi
        tvZanggan.text = item.zangGan
        tvNayin.text = item.naYin
        tvXun.text = item.xun

        // The height grows with lineCount; each dp term is converted on its own. For example,
        // lineCount 3 gives 8 + 3×14 + 3×7 = 71dp, while 1 or less gives a flat 14dp.
        tvZanggan.height = if (lineCount > 1) {
            DensityUtils.dp2px(context, 8f) + (lineCount * DensityUtils.dp2px(context, 14f) + lineCount * DensityUtils.dp2px(
                context,
                7f
            ))
        } else {
            DensityUtils.dp2px(context, 14f)
        }

        // Header rows keep the plain zangGan text set above. The span building and element colors
        // apply only to data rows.
        if (item.isTitle()) {
            styleTitleView(tvTitle)
            styleTitleView(tvTianGan)
            styleTitleView(tvZhuxing)
            styleTitleView(tvDizhi)
            styleTitleView(tvZanggan)
            styleTitleView(tvNayin)
            styleTitleView(tvXun)
        } else {
            val list = item.getZangGanList()
            val fuXingList = item.getFuXingList()
            val fuXingListSize = fuXingList.size
            val listSize = list.size

            val spanUtils = SpanUtils()
            for (e in list.withIndex()) {
                // Only the first character of each entry is shown, and that same character picks
                // the element color.
                val text = e.value.substring(0, 1)
                spanUtils.append(text)
                spanUtils.setForegroundColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(text)))
                // FuXing entries pair with zang-gan entries by index and are drawn smaller in
                // fu_xing_text color. If the fuXing list is shorter, the later entries simply get
                // no suffix.
                if (e.index < fuXingListSize) {
                    spanUtils.append(fuXingList[e.index])
                    spanUtils.setFontSize(10, true)
                    spanUtils.setForegroundColor(ContextCompat.getColor(context, R.color.fu_xing_text))
                }
                // These two checks together end the cell with a newline when there is one entry.
                // With several entries, a newline goes only between them. For example, three
                // entries give lines A, B, C with no trailing break.
                if (listSize == 1) {
                    spanUtils.appendLine()
                }
                if (e.index < listSize - 1) {
                    spanUtils.appendLine()
                }
            }
            tvZanggan.text = spanUtils.create()

            // On tvZanggan this base color only reaches characters not covered by a foreground
            // span. The per-character span colors set in the loop take precedence.
            tvTianGan.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.getTianGan())))
            tvDizhi.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.getDiZhi())))
            tvZanggan.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.getZangGan())))

        }

    }

}
