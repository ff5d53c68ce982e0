/*
 * Works as an IPagerNavigator page indicator. onPageSelected stores the index and redraws, onDraw
 * places circleCount dots centred on the view, and onTouchEvent maps a tap back to the nearest dot
 * for the click listener. Scroll offsets are ignored, so the highlight jumps from dot to dot
 * instead of sliding.
 */
package com.zentevik.bz.shot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.zentevik.bz.shot.base.DensityUtils
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/** A row of dots, one per page; the current page's dot is larger and in the selected colour. A tap on a dot is reported. */
class ScaleCircleNavigator(context: Context) : View(context), IPagerNavigator {
    var circleCount = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    private var normalColor = Color.LTGRAY
    private var selectedColor = Color.DKGRAY
    private var selected = 0
    private var clickListener: ((Int) -> Unit)? = null
    private val radius = DensityUtils.dp2px(context, 3f).toFloat()
    private val selectedRadius = DensityUtils.dp2px(context, 4.5f).toFloat()
    private val spacing = DensityUtils.dp2px(context, 10f).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setNormalCircleColor(color: Int) {
        normalColor = color
        invalidate()
    }

    fun setSelectedCircleColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setCircleClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    /**
     * Dots sit one step apart, a step being the selected diameter plus spacing, so a grown dot
     * never touches its neighbours, and the row is centred on width/2. With three dots and step s,
     * index 0 lands at width/2 - s, 1 at width/2 and 2 at width/2 + s.
     */
    private fun centerX(index: Int): Float {
        val total = (circleCount - 1) * (selectedRadius * 2 + spacing)
        return width / 2f - total / 2f + index * (selectedRadius * 2 + spacing)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Tall enough for the selected dot plus vertical padding; the width comes from the parent.
        val h = (selectedRadius * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until circleCount) {
            paint.color = if (i == selected) selectedColor else normalColor
            canvas.drawCircle(centerX(i), height / 2f, if (i == selected) selectedRadius else radius, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false with no listener or no dots lets touches pass on.
        if (clickListener == null || circleCount == 0) return false
        if (event.action == MotionEvent.ACTION_UP) {
            // Only x counts, so a tap past either end picks the end dot.
            val index = (0 until circleCount).minByOrNull { Math.abs(centerX(it) - event.x) } ?: return true
            clickListener?.invoke(index)
        }
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        selected = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAttachToMagicIndicator() {}

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() = invalidate()
}
