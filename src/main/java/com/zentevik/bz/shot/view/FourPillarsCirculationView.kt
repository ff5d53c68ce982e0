package com.zentevik.bz.shot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.entity.SiZhuLiuTongModel
import com.zentevik.bz.shot.util.BaziHelper

/**
 * 四柱流通: the four pillars (stem over branch, with their remarks) and the ten links between them
 * (three between neighbouring stems, three between neighbouring branches, one from each stem to its
 * branch). A link where one element produces the other is 流通 (green), one where one restrains the
 * other is 障碍 (red, crossed), same elements are neutral (grey). A pillar's restraint label
 * (盖头/截脚) sits beside its stem-branch link and, when clickable, reports a tap.
 */
class FourPillarsCirculationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * One entry per pillar, drawn left to right in list order.
     */
    private var list: List<SiZhuLiuTongModel> = emptyList()
    private var clickable = true
    private var onTextClick: ((String) -> Unit)? = null
    /**
     * Rebuilt on every draw, so taps are tested against the labels of the last draw.
     */
    private val labelRects = ArrayList<Pair<RectF, String>>()

    /** Links between elements that flow (生) after [setListSiZhu]. */
    var countLiuTong = 0
        private set

    /** Links that are blocked (克). */
    var countZhangAi = 0
        private set

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = DensityUtils.sp2px(context, 22f).toFloat()
    }
    private val smallPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = DensityUtils.sp2px(context, 11f).toFloat()
        color = Color.DKGRAY
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = DensityUtils.dp2px(context, 1.5f).toFloat() }

    /**
     * The counts are computed only here, so a changed list needs another call.
     */
    fun setListSiZhu(list: List<SiZhuLiuTongModel>, clickable: Boolean = true) {
        this.list = list
        this.clickable = clickable
        countLiuTong = 0
        countZhangAi = 0
        // These are the same links that are drawn. Four pillars give 3 + 3 + 4 = 10.
        links().forEach { (a, b) ->
            when (relation(a, b)) {
                1 -> countLiuTong++
                -1 -> countZhangAi++
            }
        }
        invalidate()
    }

    fun setOnTextClickListener(listener: (String) -> Unit) {
        onTextClick = listener
    }

    /** The ten (or fewer) linked pairs of characters. */
    private fun links(): List<Pair<String, String>> {
        val pairs = ArrayList<Pair<String, String>>()
        // With fewer than two pillars these ranges are empty, and only the stem-branch links
        // remain.
        for (i in 0 until list.size - 1) pairs.add(list[i].tianGan to list[i + 1].tianGan)
        for (i in 0 until list.size - 1) pairs.add(list[i].diZhi to list[i + 1].diZhi)
        list.forEach { pairs.add(it.tianGan to it.diZhi) }
        return pairs
    }

    /**
     * The producing cycle: each element maps to the one it produces.
     */
    private val generates = mapOf("木" to "火", "火" to "土", "土" to "金", "金" to "水", "水" to "木")

    /** 1 when one element produces the other, -1 when one restrains the other, 0 for the same. */
    private fun relation(a: String, b: String): Int {
        val x = BaziHelper.getElementOfStem(a)
        val y = BaziHelper.getElementOfStem(b)
        return when {
            x == y -> 0
            // Both directions are checked, so the order of a and b does not matter. Among five
            // elements, any two different ones that are not neighbours in this cycle count as
            // restraint.
            generates[x] == y || generates[y] == x -> 1
            else -> -1
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A fixed 170dp height unless the parent forces another.
        val h = DensityUtils.dp2px(context, 170f)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    private fun colorOf(text: String) = ContextCompat.getColor(context, BaziHelper.getElementColorByStem(text))

    private fun linkColor(a: String, b: String) = when (relation(a, b)) {
        1 -> Color.parseColor("#3BA55C")
        -1 -> Color.parseColor("#D9534F")
        else -> Color.GRAY
    }

    override fun onDraw(canvas: Canvas) {
        labelRects.clear()
        if (list.isEmpty()) return
        // Equal columns, for example 720px and 4 pillars give 180px each, with centres at 90, 270,
        // 450 and 630.
        val colW = width / list.size.toFloat()
        val ganY = height * 0.32f
        val zhiY = height * 0.74f
        // Roughly half a glyph, used to keep link lines off the characters.
        val half = textPaint.textSize * 0.6f
        fun cx(i: Int) = colW * i + colW / 2
        for (i in 0 until list.size - 1) {
            linePaint.color = linkColor(list[i].tianGan, list[i + 1].tianGan)
            // drawText's y is the baseline, so the line is raised half/2 to about the middle of
            // the glyphs.
            canvas.drawLine(cx(i) + half, ganY - half / 2, cx(i + 1) - half, ganY - half / 2, linePaint)
            linePaint.color = linkColor(list[i].diZhi, list[i + 1].diZhi)
            canvas.drawLine(cx(i) + half, zhiY - half / 2, cx(i + 1) - half, zhiY - half / 2, linePaint)
        }
        list.forEachIndexed { i, m ->
            linePaint.color = linkColor(m.tianGan, m.diZhi)
            // Runs from just below the stem glyph to above the top of the branch glyph.
            canvas.drawLine(cx(i), ganY + half / 2, cx(i), zhiY - half * 1.6f, linePaint)
            textPaint.color = colorOf(m.tianGan)
            canvas.drawText(m.tianGan, cx(i), ganY, textPaint)
            textPaint.color = colorOf(m.diZhi)
            canvas.drawText(m.diZhi, cx(i), zhiY, textPaint)
            canvas.drawText(m.tianGanRemark, cx(i), ganY - half * 2, smallPaint)
            canvas.drawText(m.diZhiRemark, cx(i), zhiY + half * 1.6f, smallPaint)
            if (m.relation.isNotEmpty()) {
                val x = cx(i) + half * 1.4f
                val y = (ganY + zhiY) / 2
                // smallPaint is shared with the remarks, so the underline is switched back off
                // right after the label.
                smallPaint.isUnderlineText = clickable
                canvas.drawText(m.relation, x, y, smallPaint)
                smallPaint.isUnderlineText = false
                val w = smallPaint.measureText(m.relation)
                // With centred text the label spans x - w/2 to x + w/2. The hit rect is twice that
                // wide and extends above and below the text to make tapping easier.
                labelRects.add(RectF(x - w, y - smallPaint.textSize * 1.5f, x + w, y + smallPaint.textSize) to m.relation)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Not clickable or no listener: the default View handling applies.
        if (!clickable || onTextClick == null) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            labelRects.firstOrNull { it.first.contains(event.x, event.y) }?.let { onTextClick?.invoke(it.second) }
        }
        // Every event is consumed, including ACTION_DOWN, so the matching ACTION_UP is delivered
        // here.
        return true
    }
}
