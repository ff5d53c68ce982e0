/*
 * Binds one pillar row of a vertical bar: title, heavenly-stem text and earthly-branch text, with
 * a background picked from the row's adapter position. Both the stem and the branch are colored
 * through the same BaziHelper.getElementColorByStem lookup. The constructor's totalCount must
 * equal the number of rows shown, because the bottom and white background cases are measured from
 * it.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.util.BaziHelper

class BaZiListAdapter(
    private val totalCount: Int
) : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_bazhi_bar) {
    override fun convert(helper: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val clContent = helper.getView<ConstraintLayout>(R.id.cl_bar)

        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvTianGan = helper.getView<TextView>(R.id.tv_tian_gan)
        val tvDiZhi = helper.getView<TextView>(R.id.tv_di_zhi)

        tvTitle.text = item.title
        tvTianGan.text = item.tianGan
        tvDiZhi.text = item.diZhi

        // 设置天干颜色
        val tianGanColor = BaziHelper.getElementColorByStem(item.tianGan)
        tvTianGan.setTextColor(ContextCompat.getColor(context, tianGanColor))

        // 设置地支颜色
        val diZhiColor = BaziHelper.getElementColorByStem(item.diZhi)
        tvDiZhi.setTextColor(ContextCompat.getColor(context, diZhiColor))

        // 设置背景 - 根据位置设置不同背景
        when {
            // Branches are tried in order, so position 0 gets the top shape even when it is also
            // the last row. With totalCount 8, row 0 gets the top shape, row 7 the bottom shape,
            // rows 4 to 6 are white and rows 1 to 3 are gray.
            helper.bindingAdapterPosition == 0 -> {
                // 第一个
                clContent.setBackgroundResource(R.drawable.bg_bazhi_top)
            }
            helper.bindingAdapterPosition == totalCount - 1 -> {
                // 最后一个
                clContent.setBackgroundResource(R.drawable.bg_bazhi_bottom)
            }
            helper.bindingAdapterPosition >= totalCount - 4 -> {
                // 最后一个之前的三个：白色背景
                clContent.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
            else -> {
                // 中间项
                clContent.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_EE))
            }
        }
    }
}
