/*
 * Turns a list of benefits into ViewPager pages, each a centred TextView showing the benefit's
 * functionName. setData keeps the list in a field and installs a new adapter that reads that
 * field. refreshData jumps straight to a page. addOnPageChangeListener lets a banner library's
 * page listener be attached by forwarding each ViewPager callback to it.
 */
package com.zentevik.bz.shot.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.youth.banner.listener.OnPageChangeListener as BannerPageChangeListener
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.AppVipBenefitsModel

/** The VIP benefits, one page each, swiped sideways. */
class VipPrivilegeDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var list: List<AppVipBenefitsModel> = emptyList()

    fun setData(data: MutableList<AppVipBenefitsModel>) {
        list = data
        adapter = object : PagerAdapter() {
            override fun getCount() = list.size

            // instantiateItem returns the page view itself as the key, so identity is the test.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = TextView(context)
                page.gravity = Gravity.CENTER
                page.textSize = 24f
                page.setTextColor(ContextCompat.getColor(context, R.color.white))
                page.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                page.text = list[position].functionName
                container.addView(page)
                return page
            }

            // Removes the same view that instantiateItem added.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
    }

    /** Shows the page of benefit [position]. */
    fun refreshData(position: Int) {
        // Nothing happens when the page is already shown; otherwise the jump is not animated.
        if (currentItem != position) setCurrentItem(position, false)
    }

    fun addOnPageChangeListener(listener: BannerPageChangeListener) {
        // Each call adds another wrapper, so attaching one listener twice delivers every callback
        // twice.
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = listener.onPageSelected(position)

            override fun onPageScrollStateChanged(state: Int) = listener.onPageScrollStateChanged(state)
        })
    }
}
