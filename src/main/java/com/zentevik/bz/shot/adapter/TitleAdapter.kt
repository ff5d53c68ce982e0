/*
 * Binds each CommonModel's title into tv_title; the init block sets selectedPosition to 0.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.CommonModel

class TitleAdapter : BaseCaseAdapter<CommonModel, BaseViewHolder>(R.layout.item_title) {

    init {
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: CommonModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.title
    }
}
