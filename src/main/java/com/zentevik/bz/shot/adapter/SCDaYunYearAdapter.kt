/*
 * Binds a DaYun year row with only the year, the age with the 岁 suffix, the stem and the branch,
 * with no star strings and no selection highlight.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SCDaYunYearMapModel

class SCDaYunYearAdapter : BaseCaseAdapter<SCDaYunYearMapModel, BaseViewHolder>(R.layout.item_sc_da_yun_ly_list) {
    override fun convert(helper: BaseViewHolder, item: SCDaYunYearMapModel) {

        helper.setText(R.id.tv_year,item.daYunYear)
        helper.setText(R.id.tv_age, "${item.yunSui}岁")
        helper.setText(R.id.tv_tian_gan,item.yunTianGan)
        helper.setText(R.id.tv_di_zhi,item.yunDiZhi)
    }
}
