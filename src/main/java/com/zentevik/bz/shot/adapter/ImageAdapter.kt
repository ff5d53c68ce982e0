/*
 * Shows a list of images by treating each item as a resource id: the item is cast to Number,
 * converted to Int and loaded by Glide into iv_image.
 */
package com.zentevik.bz.shot.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

class ImageAdapter : BaseCaseAdapter<Any, BaseViewHolder>(R.layout.item_image) {

    /**
     * An item that is not a Number throws ClassCastException here.
     */
    public override fun convert(holder: BaseViewHolder, item: Any) = loadImage(holder, (item as Number).toInt())

    protected fun loadImage(holder: BaseViewHolder, resId: Int) {
        Glide.with(context)
            .load(resId)
            .into(holder.getView<ImageView>(R.id.iv_image))
    }
}
