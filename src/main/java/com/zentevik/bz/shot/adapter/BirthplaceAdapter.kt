/*
 * Fills a dropdown row with a birthplace's title and value, copying both strings straight into the
 * two text views with no formatting.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.BirthplaceModel

class BirthplaceAdapter: BaseCaseAdapter<BirthplaceModel, BaseViewHolder>(R.layout.item_dropdown){
    override fun convert(helper: BaseViewHolder, item: BirthplaceModel) {
        helper.setText(R.id.aim_title, item.title)
        helper.setText(R.id.aim_value, item.value)
    }
}
