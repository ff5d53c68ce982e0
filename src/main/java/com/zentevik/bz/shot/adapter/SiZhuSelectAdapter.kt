/*
 * Shows pillar rows, each with a stem cell and a branch cell, where at most one cell is the
 * current pick. That cell is chosen by the row at selectedPosition, with tianGanMode picking its
 * stem or its branch. selectedPosition starts at row 0 and tianGanMode starts true, so the first
 * stem is picked before any input.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SiZhuSelectModel
import org.jetbrains.anko.backgroundResource

class SiZhuSelectAdapter : BaseCaseAdapter<SiZhuSelectModel, BaseViewHolder>(R.layout.item_bazi_sizhu_select) {
    init {
        selectedPosition = 0
    }

    override fun convert(helper: BaseViewHolder, item: SiZhuSelectModel) {
        helper.setText(R.id.aim_title, item.title)

        val tvTianGan = helper.getView<TextView>(R.id.tv_tian_gan)
        val tvDiZhi = helper.getView<TextView>(R.id.tv_di_zhi)

        tvTianGan.text = item.tianGanValue
        tvDiZhi.text = item.diZhinValue

        // 设置选中状态
        tvTianGan.isSelected = selectedPosition == helper.bindingAdapterPosition && tianGanMode
        // The isSelected flags and the background chains below use the same test, so the picked
        // cell is both selected and drawn with bg_bazhi_select. Outside it, isTianGanSelect or
        // isDiZhiSelect chooses the filled style, and any other cell gets the plain style.
        tvDiZhi.isSelected = selectedPosition == helper.bindingAdapterPosition &&  !tianGanMode

        // 动态设置背景（区分选中和有数据的状态）
        if (selectedPosition == helper.bindingAdapterPosition && tianGanMode) {
            // 选中状态
            tvTianGan.backgroundResource = R.drawable.bg_bazhi_select
            tvTianGan.setTextColor(ContextCompat.getColor(context, R.color.orange_BD93))
        } else if (item.isTianGanSelect) {
            // 有数据但未选中
            tvTianGan.backgroundResource = R.drawable.bg_bazhi_filter
            tvTianGan.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            // 默认状态
            tvTianGan.backgroundResource = R.drawable.bg_bazhi_unselect
            tvTianGan.setTextColor(ContextCompat.getColor(context, R.color.gray_50))
        }

        // 地支同理
        if (selectedPosition == helper.bindingAdapterPosition && !tianGanMode) {
            tvDiZhi.backgroundResource = R.drawable.bg_bazhi_select
            tvDiZhi.setTextColor(ContextCompat.getColor(context, R.color.orange_BD93))
        } else if (item.isDiZhiSelect) {
            tvDiZhi.backgroundResource = R.drawable.bg_bazhi_filter
            tvDiZhi.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            tvDiZhi.backgroundResource = R.drawable.bg_bazhi_unselect
            tvDiZhi.setTextColor(ContextCompat.getColor(context, R.color.gray_50))
        }

    }

    /**
     * Flipping the mode rebinds only the row at selectedPosition, since only that row's picked
     * cell moves between stem and branch.
     */
    var tianGanMode: Boolean = true
        set(value) {
            field = value
            notifyItemChanged(selectedPosition)
        }
}
