/*
 * Shows each CompassModel as a single image, loading its imgSmallUrl into iv_case_image with
 * Glide.
 */
package com.zentevik.bz.shot.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.CompassModel

class CompassAdapter:BaseCaseAdapter<CompassModel,BaseViewHolder>(R.layout.item_case_compass) {

    override fun convert(holder: BaseViewHolder, item: CompassModel) {
        val ivCompass = holder.getView<ImageView>(R.id.iv_case_image)
        // Each bind starts a new Glide load into the same view, which replaces the image left from
        // a recycled row.
        Glide.with(context).load(item.imgSmallUrl).into(ivCompass)
    }

}
