/*
 * Feeds a ViewPager with one ImageView per entry of images. Each view is built fresh in
 * instantiateItem, added to the container and removed again in destroyItem. The returned ImageView
 * is itself the page key, which is why isViewFromObject compares by identity.
 */
package com.zentevik.bz.shot.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/** Pages of pictures (drawable ids), one full-size image each. */
class BannerImageAdapter(private val context: Context, private val images: MutableList<Int>) : PagerAdapter() {
    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            // An entry of -1 marks a page with no picture, so that page stays an empty ImageView.
            if (images[position] != -1) setImageResource(images[position])
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
