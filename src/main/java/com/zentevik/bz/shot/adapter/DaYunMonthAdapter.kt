/*
 * Binds one row of a month list from a DaYunDataModel: a background chosen by selectedPosition,
 * the lunarCalendarTime label, a month/day label, and that month's tianGan, zhuXinStr, diZhi and
 * fuXinStr.
 */
package com.zentevik.bz.shot.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.DaYunDataModel

/*大运月适配器*/
class DaYunMonthAdapter : BaseCaseAdapter<DaYunDataModel, BaseViewHolder>(R.layout.item_dayun_month) {

    /**
     * NO_POSITION matches no bound row, so nothing is highlighted until selectedPosition changes.
     */
    init {
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(helper: BaseViewHolder, item: DaYunDataModel) {
        // Both branches set a background, so a recycled row drops an earlier highlight.
        if (helper.layoutPosition == selectedPosition) {
            helper.setBackgroundColor(
                R.id.itemLayout,
                ContextCompat.getColor(context, R.color.solar_white)
            )
        } else {
            helper.setBackgroundColor(
                R.id.itemLayout,
                ContextCompat.getColor(context, R.color.select_bg_color)
            )
        }

        helper.setText(R.id.tv_dayun_month_time, item.lunarCalendarTime)
        // The numbers are joined without padding, so month 3, day 15 shows as 3/15.
        helper.setText(R.id.tv_dayun_month_day, item.month.toString() +"/"+ item.day)
        helper.setText(R.id.tv_bazi_tian_gan, item.baZiShenShaVo.tianGan)
        helper.setText(R.id.tv_bazi_zhu_xin, item.baZiShenShaVo.zhuXinStr)
        helper.setText(R.id.tv_bazi_dao_zhi, item.baZiShenShaVo.diZhi)
        helper.setText(R.id.tv_bazi_other1, item.baZiShenShaVo.fuXinStr)
    }
}
