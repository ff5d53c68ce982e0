package com.zentevik.bz.shot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** A pentagon radar of the five elements' energy (0-100 each): 金, 木, 水, 火, 土 clockwise from the top. */
class FiveElementsRadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val values = IntArray(5)
    private val names = arrayOf("金", "木", "水", "火", "土")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setValues(jin: Int, mu: Int, shui: Int, huo: Int, tu: Int) {
        // Values are clamped to 0..100, so the shape never passes the outer ring. The argument
        // order matches names.
        intArrayOf(jin, mu, shui, huo, tu).forEachIndexed { i, v -> values[i] = v.coerceIn(0, 100) }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // The height is 70% of the width unless the parent fixes it, so 400px wide gives 280px.
        setMeasuredDimension(w, resolveSize((w * 0.7f).toInt(), heightMeasureSpec))
    }

    private fun point(i: Int, r: Float, cx: Float, cy: Float): Pair<Float, Float> {
        // Index 0 is at -90°, the top. Each next index is 72° further, which is clockwise on
        // screen because y grows downward.
        val a = Math.toRadians(-90.0 + 72.0 * i)
        return Pair(cx + r * cos(a).toFloat(), cy + r * sin(a).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The radius is 75% of half the shorter side, leaving room for labels drawn one text size
        // outside the outer ring.
        val radius = min(width, height) / 2f * 0.75f
        paint.style = Paint.Style.STROKE
        paint.color = Color.LTGRAY
        // Four rings at 25%, 50%, 75% and 100% of the radius.
        for (level in 1..4) {
            val path = Path()
            for (i in 0 until 5) {
                val (x, y) = point(i, radius * level / 4, cx, cy)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
        val shape = Path()
        for (i in 0 until 5) {
            val (x, y) = point(i, radius * values[i] / 100f, cx, cy)
            if (i == 0) shape.moveTo(x, y) else shape.lineTo(x, y)
        }
        shape.close()
        paint.style = Paint.Style.FILL
        paint.color = 0x66B7352B
        canvas.drawPath(shape, paint)
        paint.color = 0xFF333333.toInt()
        paint.textSize = radius / 6
        paint.textAlign = Paint.Align.CENTER
        for (i in 0 until 5) {
            val (x, y) = point(i, radius + paint.textSize, cx, cy)
            // The baseline is moved down a third of the text size so the label sits about centred
            // on its point.
            canvas.drawText("${names[i]}${values[i]}%", x, y + paint.textSize / 3, paint)
        }
    }
}
