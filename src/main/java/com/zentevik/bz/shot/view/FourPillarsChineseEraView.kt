/*
 * Draws the same row of outlined, labelled circles joined by captioned grey lines as the compact
 * variant, in a 48 dp strip with the row and captions set lower. It adds a second layout: when
 * maxSize exceeds 4, the width is split into maxSize equal cells and each point is centred in the
 * cell named by its pointArr value; otherwise points are spread by fraction of the width.
 * setPillarsModel must run before anything is drawn.
 */
package com.zentevik.bz.shot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.entity.SiZhuGanZhiModel

class FourPillarsChineseEraView(context: Context, attrs: AttributeSet?) : View(context,attrs) {
    private var mGanZhiModel : SiZhuGanZhiModel ?=null
    private lateinit var textPaint: Paint
    private lateinit var linePaint: Paint
    private lateinit var labelPaint: Paint
    private lateinit var circlePaint: Paint
    /**
     * Above 4 this switches onDraw to the equal-cell layout; at 4 or below it sets the divisor
     * maxSize-1.
     */
    private var maxSize = 4

    constructor(context: Context) : this(context,null)

    init {
        init()
    }
    /**
     * 计算期望高度
     *
     * @return 确定的高度值
     */
    private fun calculateDesiredHeight(): Int {
        return DensityUtils.dp2px(context, 48f)
    }

    private fun init(){

        textPaint = Paint()
        textPaint.color = ContextCompat.getColor(context, R.color.text_color_black)
        textPaint.textSize = DensityUtils.sp2px(context,12f).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true


        linePaint = Paint()
        linePaint.color = ContextCompat.getColor(context, R.color.md_gray_350)
        linePaint.strokeWidth = 3f
        linePaint.style = Paint.Style.FILL
        linePaint.isAntiAlias = true

        labelPaint = Paint()
        labelPaint.color = ContextCompat.getColor(context, R.color.text_color_black)
        labelPaint.textSize = DensityUtils.sp2px(context,12f).toFloat()
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.isAntiAlias = true


        circlePaint = Paint()
        circlePaint.color = ContextCompat.getColor(context, R.color.text_color_black)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = 3f
        circlePaint.isAntiAlias = true



    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val model  = mGanZhiModel?: return
        val intervals = (maxSize-1).toFloat()
        val startYPx = DensityUtils.dp2px(context, 20f)
        val circleRadius = DensityUtils.dp2px(context, 12f).toFloat()
        // Cell width, truncated by integer division: width 1080 and maxSize 6 give 180, so value 2
        // is centred at 360 + 90 = 450 px, and any leftover pixels stay past the last cell.
        val dis = width / maxSize

        // The index pairs pointArr with stringArr, so stringArr must hold at least as many
        // entries.
        model.pointArr?.forEachIndexed { index, i ->

            // more than 4 points: evenly spaced cells; otherwise spread across the width
            val start = if(maxSize>4) (dis.toFloat() * i) + dis / 2f else if (i == 0) {
                (circleRadius + DensityUtils.dp2px(context, 6f))

            } else {
                // Every point except index 0 uses this formula, so point i sits at fraction
                // i/(maxSize-1) of the width less one diameter; with maxSize 1, intervals is 0 and the
                // division gives infinity or NaN.
                circleRadius / 2f + (width- 2 * circleRadius) * (i / intervals)
            }

            // Centre line sits 20 dp plus the label text size down; captions sit 16 dp above it,
            // and glyphs are dropped a third of the text size to sit roughly centred in each
            // circle.
            val startY = startYPx + labelPaint.textSize
            //draw circle

            canvas.drawCircle(start, startY, circleRadius, circlePaint)
            //draw  text
            canvas.drawText(model.stringArr!![index], start, startY + textPaint.textSize/3, textPaint)
            //draw line
            if(index+1<(model.pointArr?.size ?: 0)){
                // The next point's x comes from the same cell or fraction rule as start; lines
                // join only consecutive entries and never run from the last back to the first.
                val end = if(maxSize>4) (dis.toFloat() * (model.pointArr!![index + 1] )) + dis / 2f else {
                    circleRadius / 2f + (width- 2 * circleRadius) * (model.pointArr!![index + 1] .toFloat() / intervals)
                }

                // Inset by one radius at each end, so the line meets the circle outlines rather
                // than crossing them.
                canvas.drawLine(start+circleRadius, startY, end-circleRadius, startY, linePaint)
                //draw  text
                canvas.drawText(model.restrictiveRelation?:"", (start+end)/2, startY - DensityUtils.dp2px(context, 16f), labelPaint)

            }



        }


    }

    /**
     * Width is the spec size whatever its mode; height asks for 48 dp, capped under AT_MOST and
     * replaced under EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int = MeasureSpec.getSize(widthMeasureSpec)
        val h: Int = resolveSizeAndState(calculateDesiredHeight(), heightMeasureSpec, 0)
        setMeasuredDimension(w, h)
    }

    /**
     * A maxSize above 4 changes the layout rule, not just the spacing; invalidate schedules the
     * redraw.
     */
    fun setPillarsModel(mGanZhiModel : SiZhuGanZhiModel,maxSize: Int = 4){
        this.mGanZhiModel = mGanZhiModel
        this.maxSize = maxSize
        invalidate()
    }

}
