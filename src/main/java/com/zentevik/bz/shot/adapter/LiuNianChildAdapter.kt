/*
 * Binds one year cell, showing yearValue on a background chosen by the item's own isSelect flag.
 */
package com.zentevik.bz.shot.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.LiuNianChildModel

class LiuNianChildAdapter : BaseCaseAdapter<LiuNianChildModel, BaseViewHolder>(R.layout.item_liu_nian) {

    init{
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(helper: BaseViewHolder, item: LiuNianChildModel) {
        // The highlight comes from each item's isSelect flag, so the caller changes the selection
        // by updating the items and rebinding them.
        if(item.isSelect){
            helper.setBackgroundColor(R.id.itemLayout,ContextCompat.getColor(context,R.color.solar_white))
        }else{
            helper.setBackgroundColor(R.id.itemLayout,ContextCompat.getColor(context,R.color.select_bg_color))
        }
        helper.setText(R.id.tvTime,item.yearValue)
    }
}
