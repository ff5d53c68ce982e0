/*
 * Loads each image URL string into a row's ImageView with Glide.
 */
package com.zentevik.bz.shot.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

/**
 * 图片地址适配器
 */
class ImageUrlAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_url) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Everything from the first "?" on is cut, so "a.jpg?x=1" loads "a.jpg". A URL without a
        // "?" is used unchanged.
        val url = if (item.contains("?")) {
            item.split("?")[0]
        } else {
            item
        }
        Glide.with(context).load(url).into(holder.getView<ImageView>(R.id.ivImg))
    }
}
