/*
 * Shows a list of local image resource ids, one per item_case_image row, each loaded with Glide.
 */
package com.zentevik.bz.shot.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

class ImageResAdapter : BaseCaseAdapter<Any, BaseViewHolder>(R.layout.item_case_image) {

    /**
     * Items are typed Any but must be Int resource ids; any other value throws ClassCastException
     * here.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        loadImageRes(holder, item as Int)
    }

    protected fun loadImageRes(holder: BaseViewHolder, item: Int) {
        val ivImage = holder.getView<ImageView>(R.id.iv_case_image)
        Glide.with(this.context).load(item).into(ivImage)
    }
}
