package com.zentevik.bz.shot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A bar split in two colours in the ratio of two counts (同党 : 异党); grey when both are 0. */
class DualColorRatioProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var first = 0
    private var second = 0
    var firstColor = Color.parseColor("#D9534F")
    var secondColor = Color.parseColor("#4A90D9")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setRatios(first: Int, second: Int) {
        this.first = maxOf(first, 0)
        this.second = maxOf(second, 0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val sum = first + second
        if (sum == 0) {
            paint.color = Color.LTGRAY
            rect.set(0f, 0f, w, h)
            canvas.drawRect(rect, paint)
            return
        }
        val split = w * first / sum
        paint.color = firstColor
        rect.set(0f, 0f, split, h)
        canvas.drawRect(rect, paint)
        paint.color = secondColor
        rect.set(split, 0f, w, h)
        canvas.drawRect(rect, paint)
    }
}
