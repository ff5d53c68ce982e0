/*
 * Binds a paged list of bazi library entries to rows; LoadMoreModule turns on load-more. Each row
 * shows name, gender, dynasty, identity and eight gan-zhi labels. Every label goes through
 * bindGanZhiLabel, which sets the character and asks the item model for a color keyed by that
 * character, so the color mapping lives in BaZiLibraryModel, not here.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.BaZiLibraryModel
import com.zentevik.bz.shot.util.BaziHelper

/**
 * 八字库列表
 */
class BaZiLibraryAdapter :
    BaseCaseAdapter<BaZiLibraryModel, BaseViewHolder>(R.layout.item_bazi_library_list),
    com.chad.library.adapter.base.module.LoadMoreModule {

    private fun bindGanZhiLabel(view: TextView, ganZhi:String, model: BaZiLibraryModel){
        view.text = ganZhi
        // The model's value is used as a color resource id, which is resolved against the
        // adapter's context.
        view.setTextColor(ContextCompat.getColor(context, model.getColorInt(ganZhi)))
    }

    override fun convert(holder: BaseViewHolder, item: BaZiLibraryModel) {
        holder.run {
            setText(R.id.tvName, item.name)
            setText(R.id.tvGender, BaziHelper.getGenderName(item.sex))
            setText(R.id.tvDynasty, item.dynasty)
            setText(R.id.tvProfession, item.identity)

            // Top row: the four tianGan labels, bound to the matching item fields in year, month,
            // day, hour order.
            val ivTianGanYear = getView<TextView>(R.id.ivTianGanYear)
            val ivTianGanMonth = getView<TextView>(R.id.ivTianGanMonth)
            val ivTianGanDay = getView<TextView>(R.id.ivTianGanDay)
            val ivTianGanHour = getView<TextView>(R.id.ivTianGanHour)
            bindGanZhiLabel(ivTianGanYear, item.tianGanYear, item)
            bindGanZhiLabel(ivTianGanMonth, item.tianGanMonth, item)
            bindGanZhiLabel(ivTianGanDay, item.tianGanDay, item)
            bindGanZhiLabel(ivTianGanHour, item.tianGanHour, item)

            // Bottom row: the four diZhi labels, bound the same way, so each column pairs a
            // tianGan with the diZhi of the same pillar.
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
