/*
 * Binds one row of an hour list from a DaYunDataModel. It highlights the row at selectedPosition
 * and shows the hour label with that hour's tianGan, zhuXinStr, diZhi and fuXinStr.
 */
package com.zentevik.bz.shot.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.DaYunDataModel

/*大运时适配器*/
class DaYunHourAdapter : BaseCaseAdapter<DaYunDataModel, BaseViewHolder>(R.layout.item_dayun_hour) {

    /**
     * NO_POSITION matches no bound row's layout position, so no row starts highlighted.
     */
    init {
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(helper: BaseViewHolder, item: DaYunDataModel) {
        //当前选中与未选中状态改变样式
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
        // The hour number is followed by a fixed suffix character, so 9 shows as "9时".
        helper.setText(R.id.time, item.hour.toString() + "时")
        helper.setText(R.id.tv_bazi_tian_gan, item.baZiShenShaVo.tianGan)
        helper.setText(R.id.tv_bazi_zhu_xin, item.baZiShenShaVo.zhuXinStr)
        helper.setText(R.id.tv_bazi_dao_zhi, item.baZiShenShaVo.diZhi)
        helper.setText(R.id.tv_bazi_other1, item.baZiShenShaVo.fuXinStr)
    }
}
