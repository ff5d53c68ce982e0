/*
 * Binds one DaYunYearMapModel row: year, age, stem, branch and the two star strings from
 * yunPaiPanData. The row at selectedPosition is painted red and every other row white, so recycled
 * rows lose an old highlight.
 */
package com.zentevik.bz.shot.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.DaYunYearMapModel

class DaYunYearAdapter : BaseCaseAdapter<DaYunYearMapModel, BaseViewHolder>(R.layout.item_da_yun_ly_list) {

    init {
        // Starts with no row highlighted.
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(helper: BaseViewHolder, item: DaYunYearMapModel) {

        if (helper.layoutPosition == selectedPosition) {
            helper.setBackgroundColor(R.id.ll_container, ContextCompat.getColor(context,R.color.red_FRESHENT_FACE_SHOT))
        } else {
            helper.setBackgroundColor(R.id.ll_container, ContextCompat.getColor(context,R.color.white))
        }
        helper.setText(R.id.tv_year,item.daYunYear)
        // The age gets the 岁 suffix, so yunSui 8 shows as 8岁.
        helper.setText(R.id.tv_age, "${item.yunSui}岁")
        helper.setText(R.id.tv_tian_gan,item.yunTianGan)
        helper.setText(R.id.tv_ss_hou,item.yunPaiPanData.zhuXinStr)
        helper.setText(R.id.tv_di_zhi,item.yunDiZhi)
        helper.setText(R.id.tv_grid_hou,item.yunPaiPanData.fuXinStr)
    }
}
