/*
 * Binds one synastry list entry that shows two people side by side. Each side has a name, a gender
 * in parentheses from BaziHelper.getGenderName, and solar and lunar dates behind fixed labels.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SynastryChartListModel
import com.zentevik.bz.shot.util.BaziHelper

/**
 * Implementing LoadMoreModule turns on the library's load-more support for this list.
 */
class SynastryChartAdapter : BaseCaseAdapter<SynastryChartListModel, BaseViewHolder>(R.layout.item_synastry_chart), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: SynastryChartListModel) {
        helper.setText(R.id.tvName1, item.userCaseNameLeft)
        helper.setText(R.id.tvSex1, "(" + BaziHelper.getGenderName(item.sexLeft) + ")")
        helper.setText(R.id.tvTimeGongLi1, "公历:" + item.solarTimeLeft)
        helper.setText(R.id.tvTimeNongLi1, "农历:" + item.lunarDateLeftFormat)

        // The right side takes the same four views as the left, filled from the Right fields.
        helper.setText(R.id.tvName2, item.userCaseNameRight)
        helper.setText(R.id.tvSex2, "(" + BaziHelper.getGenderName(item.sexRight) + ")")
        helper.setText(R.id.tvTimeGongLi2, "公历:" + item.solarTimeRight)
        helper.setText(R.id.tvTimeNongLi2, "农历:" + item.lunarDateRightFormat)
    }
}
