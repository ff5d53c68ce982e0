/*
 * Binds one DaYunDataModel row: year, stem and branch, the two star strings from baZiShenShaVo,
 * and an optional xiaoYun stem-branch label. The row at selectedPosition gets the red background
 * and all other rows get white, so a recycled row loses an old highlight.
 */
package com.zentevik.bz.shot.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.DaYunDataModel

class DaYunDataAdapter : BaseCaseAdapter<DaYunDataModel, BaseViewHolder>(R.layout.item_da_yun_ly_main) {

    init {
        // NO_POSITION matches no layout position, so no row is highlighted until a selection is
        // made.
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(helper: BaseViewHolder, item: DaYunDataModel) {
        if (helper.layoutPosition == selectedPosition) {
            helper.setBackgroundColor(R.id.ll_container, ContextCompat.getColor(context,R.color.red_FRESHENT_FACE_SHOT))
        } else {
            helper.setBackgroundColor(R.id.ll_container, ContextCompat.getColor(context,R.color.white))
        }
        helper.setText(R.id.tv_year,item.year)
        helper.setText(R.id.tv_tian_gan,item.baZiShenShaVo.tianGan)
        helper.setText(R.id.tv_ss_hou,item.baZiShenShaVo.zhuXinStr)
        helper.setText(R.id.tv_di_zhi,item.baZiShenShaVo.diZhi)
        helper.setText(R.id.tv_grid_hou,item.baZiShenShaVo.fuXinStr)
        // An empty xiaoYunTG hides the label. Otherwise the stem and branch are joined, so
        // xiaoYunDZ is shown only when the stem is not empty.
        if(item.xiaoYunTG.isEmpty()) {
            helper.setGone(R.id.tv_xy_top, true)
        } else {
            helper.setGone(R.id.tv_xy_top, false)
            helper.setText(R.id.tv_xy_top,"${item.xiaoYunTG}${item.xiaoYunDZ}")
        }
    }
}
