/*
 * Binds one column of the zangGan table from a BaZiListOnSiZhuModel: title, stem, zhuXin and
 * branch text, plus a multi-line zangGan cell whose height follows rowCount. The owner sets
 * rowCount through setRowCount before binding. Data rows get element images for tianGan and diZhi,
 * a separate color for each zangGan line and element text colors, while title rows get only the
 * shared title style.
 */
package com.zentevik.bz.shot.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.SpanUtils

/*八字排盘 藏干*/
class BaZiZangGanAdapter : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.bazi_list_item_two_four) {

    /**
     * Number of zangGan lines to make room for; 1 gives the 28dp default height.
     */
    private var rowCount = 1

    private fun setTitleStyle(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.bazi_title))
        tv.textSize = 14f
    }

    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_bazi_title)
        val tvTianGan = holder.getView<TextView>(R.id.tv_bazi_tian_gan)
        val ivTianGan = holder.getView<ImageView>(R.id.iv_bazi_tian_gan)
        val tvZhuXin = holder.getView<TextView>(R.id.tv_bazi_zhu_xin)
        val tvDiZhi = holder.getView<TextView>(R.id.tv_bazi_dao_zhi)
        val ivDiZhi = holder.getView<ImageView>(R.id.iv_bazi_di_zhi)
        val tvValue = holder.getView<TextView>(R.id.tv_bazi_other)

        tvTitle.text = item.title
        tvTianGan.text = item.tianGan
        tvZhuXin.text = item.zhuXin
        tvDiZhi.text = item.diZhi
        tvValue.text = item.zangGan

        /*动态设置高度*/
        tvValue.height = if (rowCount > 1) {
            DensityUtils.dp2px(context, 8f) + (rowCount * DensityUtils.dp2px(context, 14f) + rowCount * DensityUtils.dp2px(context, 8f))
        } else {
            DensityUtils.dp2px(context, 28f)
        }

        if (item.isTitle) {
            setTitleStyle(tvTitle)
            setTitleStyle(tvTianGan)
            setTitleStyle(tvZhuXin)
            setTitleStyle(tvDiZhi)
            setTitleStyle(tvValue)
        } else {
            ivTianGan.setImageResource(BaziHelper.getElementTextColor(item.tianGan))
            ivDiZhi.setImageResource(BaziHelper.getElementTextColor(item.diZhi))

            //藏干重新设置颜色等其他的都是统一颜色
            val list = item.zangGanList
            val size = list.size
            val mSpan = SpanUtils()
            list.forEachIndexed { index, s ->
                val stem = s.substring(0, 1)
                mSpan.append(s)
                    .setForegroundColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(stem)))
                // A single entry also gets a trailing break, so a one-entry cell still spans two
                // lines.
                if (size == 1) mSpan.appendLine()
                if (index < size - 1) mSpan.appendLine()
            }
            tvValue.text = mSpan.create()

            tvTianGan.setTextColor(
                ContextCompat.getColor(
                    context,
                    BaziHelper.getElementColorByStem(item.tianGan)
                )
            )
            tvDiZhi.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.diZhi)))
            // This color is picked from the whole zangGan string, and the span colors set above
            // override it for the spanned text.
            tvValue.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.zangGan)))
        }
    }

    fun setRowCount(rowCount: Int) {
        this.rowCount = rowCount
    }

}
