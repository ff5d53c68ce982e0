/*
 * Binds a paged, single-selection list of saved bazi cases. Each row shows a select marker, case
 * name, zodiac animal, gender, solar and lunar dates and eight gan-zhi labels. Selection is the
 * inherited selectedPosition, compared with the row's binding position on every bind, so whoever
 * changes it must rebind the affected rows for the marker to update. Each gan-zhi label takes its
 * text color and a right-hand icon from the item model, keyed by the character.
 */
package com.zentevik.bz.shot.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.util.BaziHelper

class ComposingStickCaseAdapter :
        BaseCaseAdapter<ComposingStickCaseModel, BaseViewHolder>(R.layout.item_compose_wind_case_list),
        com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * Starting at NO_POSITION means no row shows as selected until selectedPosition is set, since
     * no bound row ever has that position.
     */
    init {
        selectedPosition = RecyclerView.NO_POSITION
    }

    private fun setGanZhiIcon(view: TextView, resId:Int){
        // The drawable goes in the right-hand slot at its intrinsic size; the left, top and bottom
        // slots are cleared on every call.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, resId), null)
    }

    private fun bindGanZhiLabel(view: TextView, ganZhi:String, model: ComposingStickCaseModel){
        view.text = ganZhi
        view.setTextColor(ContextCompat.getColor(context, model.getColorInt(ganZhi)))
        setGanZhiIcon(view, model.getImgRes(ganZhi))
    }

    override fun convert(holder: BaseViewHolder, item: ComposingStickCaseModel) {
        holder.run {
            // This is recomputed on every bind, so a recycled view does not keep the selected
            // state of the row it showed before.
            getView<ImageView>(R.id.ivSelect).isSelected = selectedPosition == bindingAdapterPosition
            setText(R.id.tvCaseName, item.caseName)
            setText(R.id.tvAnimal, "生肖：${item.animal}")
            setText(R.id.tvSex, BaziHelper.getGenderName(item.sex))
            setText(R.id.tvSolarTime, "公历：${item.solarTimeText}")
            setText(R.id.tvLunarTime, "农历：${item.lunarDateFormat}")
            val ivTianGanYear = getView<TextView>(R.id.ivTianGanYear)
            val ivTianGanMonth = getView<TextView>(R.id.ivTianGanMonth)
            val ivTianGanDay = getView<TextView>(R.id.ivTianGanDay)
            val ivTianGanHour = getView<TextView>(R.id.ivTianGanHour)
            bindGanZhiLabel(ivTianGanYear, item.tianGanYear, item)
            bindGanZhiLabel(ivTianGanMonth, item.tianGanMonth, item)
            bindGanZhiLabel(ivTianGanDay, item.tianGanDay, item)
            bindGanZhiLabel(ivTianGanHour, item.tianGanHour, item)

            val ivDiZhiYear = getView<TextView>(R.id.ivDiZhiYear)
            val ivDiZhiMonth = getView<TextView>(R.id.ivDiZhiMonth)
            val ivDiZhiDay = getView<TextView>(R.id.ivDiZhiDay)
            val ivDiZhiHour = getView<TextView>(R.id.ivDiZhiHour)
            bindGanZhiLabel(ivDiZhiYear, item.diZhiYear, item)
            bindGanZhiLabel(ivDiZhiMonth, item.diZhiMonth, item)
            bindGanZhiLabel(ivDiZhiDay, item.diZhiDay, item)
            bindGanZhiLabel(ivDiZhiHour, item.diZhiHour, item)
        }
    }
}
