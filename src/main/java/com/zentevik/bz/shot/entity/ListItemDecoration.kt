/*
 * Draws a thin colored line under each RecyclerView child. The init block converts the dp
 * arguments to pixels once. getItemOffsets reserves that many pixels below every item, and
 * onDrawOver paints the line into that gap after the children are drawn.
 */
package com.zentevik.bz.shot.entity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zentevik.bz.shot.R

class ListItemDecoration @JvmOverloads constructor(context: Context, color: Int = ContextCompat.getColor(context, R.color.FFEAEAEA), lingHeightDp: Int = 1, lineMarginLeftDp: Int = 0) :
        RecyclerView.ItemDecoration() {

    private val mPaint = Paint()
    private var lingHeight = 1
    private var lineMarginLeft = 0


    init {
        mPaint.isAntiAlias = true
        mPaint.color = color
        lingHeight = dpToPx(context, lingHeightDp)
        lineMarginLeft = dpToPx(context, lineMarginLeftDp)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // The result is rounded to the nearest pixel, so 1 dp at density 2.75 becomes 3 px and 0
        // dp stays 0.
        return Math.round(dp * context.resources.displayMetrics.density)
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the bottom is set, so a gap of lingHeight opens below each item and no space is
        // added on the other sides.
        outRect.bottom = lingHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams

            // The line starts below the child's bottom margin, which puts it inside the gap
            // reserved by getItemOffsets.
            val dividerTop = view.bottom + layoutParams.bottomMargin
            val dividerBottom = dividerTop + lingHeight

            val dividerLeft = view.left + lineMarginLeft
            // This equals view.right, so the left inset shortens the line only on the left; for
            // example, left 0, width 1080 and a 48 px inset give a line from 48 to 1080.
            val dividerRight = dividerLeft + view.width - lineMarginLeft
            //画笔
            c.drawRect(dividerLeft.toFloat(), dividerTop.toFloat(), dividerRight.toFloat(), dividerBottom.toFloat(), mPaint)

        }

    }
}
