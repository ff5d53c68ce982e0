/*
 * Binds one row of a day list from a DaYunDataModel. It highlights the row at selectedPosition and
 * shows the nongLiDay label with that day's tianGan, zhuXinStr, diZhi and fuXinStr.
 */
package com.zentevik.bz.shot.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.DaYunDataModel

/*大运日适配器*/
class DaYunDayAdapter : BaseCaseAdapter<DaYunDataModel, BaseViewHolder>(R.layout.item_dayun_day) {

    /**
     * NO_POSITION (-1) never equals a bound row's layout position, so no row is highlighted until
     * selectedPosition is set.
     */
    init {
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(helper: BaseViewHolder, item: DaYunDataModel) {
        // The selected row gets solar_white and every other row gets select_bg_color; both
        // branches set a color, so a recycled row does not keep a stale highlight.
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

        helper.setText(R.id.tv_dayun_day_time, item.nongLiDay)
        helper.setText(R.id.tv_bazi_tian_gan, item.baZiShenShaVo.tianGan)
        helper.setText(R.id.tv_bazi_zhu_xin, item.baZiShenShaVo.zhuXinStr)
        helper.setText(R.id.tv_bazi_dao_zhi, item.baZiShenShaVo.diZhi)
        helper.setText(R.id.tv_bazi_other1, item.baZiShenShaVo.fuXinStr)
    }

}
