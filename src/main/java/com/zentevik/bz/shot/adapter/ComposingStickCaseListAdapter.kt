/*
 * Binds one saved case row: name, zodiac, gender, solar and lunar dates, then an eight-cell grid
 * of stems and branches for year, month, day and hour. Each grid cell goes through bindGanZhi,
 * which asks the item for the text colour and trailing icon of the shown character. The model
 * decides the styling and the adapter only applies it. LoadMoreModule lets the list use the
 * library's paging footer.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.util.BaziHelper

class ComposingStickCaseListAdapter : BaseCaseAdapter<ComposingStickCaseModel, BaseViewHolder>(R.layout.item_composing_stick_case3), LoadMoreModule {

    /**
     * Puts the drawable on the right of the text at its own size and clears the left, top and
     * bottom slots, so a recycled cell keeps no old icon there.
     */
    private fun setDrawable(view: TextView, resId: Int) {
        val drawable = ContextCompat.getDrawable(context, resId)

        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * The colour and icon resource ids both come from the item, keyed by the same character that
     * is displayed.
     */
    private fun bindGanZhi(view: TextView, ganZhi: String,item: ComposingStickCaseModel) {
        view.text = ganZhi
        view.setTextColor(ContextCompat.getColor(context,item.getColorInt(ganZhi)))
        setDrawable(view, item.getImgRes(ganZhi))
    }

    override fun convert(holder: BaseViewHolder, item: ComposingStickCaseModel) {
        holder.setText(R.id.tv_name, item.caseName)
        holder.setText(R.id.tv_sx, "生肖：${item.animal}")
        holder.setText(R.id.tv_sex, BaziHelper.getGenderName(item.sex))
        holder.setText(R.id.tv_solar, "公历：${item.solarTimeText}")
        holder.setText(R.id.tv_lunar, "农历：${item.lunarDateFormat}")

        //天干
        val tv_tg_year = holder.getView<TextView>(R.id.tv_tg_year)
        val tv_tg_month = holder.getView<TextView>(R.id.tv_tg_month)
        val tv_tg_day = holder.getView<TextView>(R.id.tv_tg_day)
        val tv_tg_hour = holder.getView<TextView>(R.id.tv_tg_hour)
        bindGanZhi(tv_tg_year, item.tianGanYear,item)
        bindGanZhi(tv_tg_month, item.tianGanMonth,item)
        bindGanZhi(tv_tg_day, item.tianGanDay,item)
        bindGanZhi(tv_tg_hour, item.tianGanHour,item)
        //地支
        val tv_dz_year = holder.getView<TextView>(R.id.tv_dz_year)
        val tv_dz_month = holder.getView<TextView>(R.id.tv_dz_month)
        val tv_dz_day = holder.getView<TextView>(R.id.tv_dz_day)
        val tv_dz_hour = holder.getView<TextView>(R.id.tv_dz_hour)
        bindGanZhi(tv_dz_year, item.diZhiYear,item)
        bindGanZhi(tv_dz_month, item.diZhiMonth,item)
        bindGanZhi(tv_dz_day, item.diZhiDay,item)
        bindGanZhi(tv_dz_hour, item.diZhiHour,item)

    }
}
