/*
 * Draws one row of outlined circles, each holding a string, with grey lines and a shared caption
 * between neighbours, in a strip 40 dp tall. setPillarsModel supplies the data and slot count and
 * invalidates the view; until then onDraw returns without drawing. Each pointArr entry is a slot
 * number that fixes its circle's x, and stringArr at the same index is the text inside that
 * circle.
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

class FourPillarsChineseEraCompactView(context: Context, attrs: AttributeSet?) : View(context,attrs) {

    private var mGanZhiModel : SiZhuGanZhiModel ?=null
    private lateinit var textPaint: Paint
    private lateinit var linePaint: Paint
    private lateinit var labelPaint: Paint
    private lateinit var circlePaint: Paint
    /**
     * Slot count; onDraw divides by maxSize-1, so the default 4 puts slots at 0, 1/3, 2/3 and all
     * of the usable width.
     */
    private var maxSize = 4

    constructor(context: Context) : this(context,null)

    /**
     * Runs for both constructors, since the secondary one delegates here, so every lateinit Paint
     * exists before onDraw uses it.
     */
    init {
        init()
    }
    /**
     * 计算期望高度
     *
     * @return 确定的高度值
     */
    private fun calculateDesiredHeight(): Int {
        return DensityUtils.dp2px(context, 40f)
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
        val startYPx = DensityUtils.dp2px(context, 12f)
        val circleRadius = DensityUtils.dp2px(context, 12f).toFloat()

        // Slot 0 is pinned one radius plus 6 dp from the left; slot v goes to r/2 + (width - 2r) *
        // v / (maxSize-1), so with width 1080, r 36 and maxSize 4, slot 2 lands at 18 + 1008 * 2/3
        // = 690 px. stringArr must be at least as long as pointArr.
        model.pointArr?.forEachIndexed { index, i ->

            val start = if (i == 0) (circleRadius + DensityUtils.dp2px(context, 6f)) else circleRadius / 2f+ (width- 2 * circleRadius) * (i / intervals)

            // Shared centre line for all circles, lowered by the label text size so each caption,
            // drawn 8 dp above it, fits in the strip.
            val startY = startYPx + labelPaint.textSize
            //draw circle

            canvas.drawCircle(start, startY, circleRadius, circlePaint)
            //draw  text
            canvas.drawText(model.stringArr!![index], start, startY + textPaint.textSize/3, textPaint)
            //draw line
            if(index+1<(model.pointArr?.size ?: 0)){
                val end = circleRadius / 2f+ (width- 2 * circleRadius) * (model.pointArr!![index + 1] .toFloat() / intervals)

                // Trimming one radius from each end stops the line at both circle outlines; no
                // line follows the last point.
                canvas.drawLine(start+circleRadius, startY, end-circleRadius, startY, linePaint)
                //draw  text
                canvas.drawText(model.restrictiveRelation?:"", (start+end)/2, startY - DensityUtils.dp2px(context, 8f), labelPaint)

            }



        }


    }


    /**
     * Width is the spec size in any mode; height asks for 40 dp, capped under AT_MOST and
     * overridden under EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int = MeasureSpec.getSize(widthMeasureSpec)
        val h: Int = resolveSizeAndState(calculateDesiredHeight(), heightMeasureSpec, 0)
        setMeasuredDimension(w, h)
    }

    fun setPillarsModel(mGanZhiModel : SiZhuGanZhiModel,maxSize: Int = 4){
        this.mGanZhiModel = mGanZhiModel
        this.maxSize = maxSize
        invalidate()
    }

}
