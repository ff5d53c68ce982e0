/*
 * Binds a summary row for one pillar: title, stem and branch text with element colors, plus a
 * relation label that is derived from the title alone.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.util.BaziHelper

class BaZiSummaryAdapter : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_bazi_summary) {

    override fun convert(helper: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvTianGan = helper.getView<TextView>(R.id.tv_tian_gan)
        val tvDiZhi = helper.getView<TextView>(R.id.tv_di_zhi)
        val tvRelation = helper.getView<TextView>(R.id.tv_relation)

        tvTitle.text = item.title
        tvTianGan.text = item.tianGan
        tvDiZhi.text = item.diZhi

        // 设置天干颜色
        val tianGanColor = BaziHelper.getElementColorByStem(item.tianGan)
        tvTianGan.setTextColor(ContextCompat.getColor(context, tianGanColor))

        // 设置地支颜色
        val diZhiColor = BaziHelper.getElementColorByStem(item.diZhi)
        tvDiZhi.setTextColor(ContextCompat.getColor(context, diZhiColor))

        // 设置关系标签
        val relationLabel = getRelationLabel(item.title)
        tvRelation.text = relationLabel
    }

    /**
     * Maps the four pillar titles to their palace labels. The month pillar gets three labels
     * joined by newlines, so the TextView shows them stacked. Any other title yields an empty
     * label, not null.
     */
    private fun getRelationLabel(title: String): String {
        return when (title) {
            "年柱" -> "祖辈宫"
            "月柱" -> "事业宫\n父母宫\n兄弟宫"
            "日柱" -> "夫妻宫"
            "时柱" -> "子女宫"
            else -> ""
        }
    }
}
