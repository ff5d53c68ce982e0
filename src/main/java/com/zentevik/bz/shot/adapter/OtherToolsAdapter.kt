/*
 * Binds one tool tile by passing titleRes to setText, which shows that resource's text, so
 * titleRes must be a string resource id.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.OtherToolsModel

class OtherToolsAdapter : BaseCaseAdapter<OtherToolsModel, BaseViewHolder>(R.layout.item_other_tools) {

    override fun convert(helper: BaseViewHolder, item: OtherToolsModel) {
        // The tile shows the tool's title.
        helper.setText(R.id.tvTitle, item.titleRes)

    }
}
