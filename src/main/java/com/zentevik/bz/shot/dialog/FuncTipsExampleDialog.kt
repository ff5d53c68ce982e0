/*
 * Shows a dialog that cannot be cancelled and that pages through a list of Int images handed to
 * BannerImageAdapter, with a row of dots under the pager. onCreate inflates the layout and sizes
 * the window. It then calls initEvent, which builds the pager and the indicator and wires the
 * close button, so every view lookup happens after the content view exists. The dots and the pager
 * stay in step both ways: ViewPagerHelper passes page changes to the MagicIndicator, and tapping a
 * dot sets the pager's current item. showDialog builds the dialog and shows it in one call.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.BannerImageAdapter
import com.zentevik.bz.shot.view.ScaleCircleNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * 说明：功能示例图片弹框
 */
class FuncTipsExampleDialog(context: Context, private var listExampleImg:MutableList<Int> = mutableListOf()) : Dialog(context, R.style.common_dialog) {


    /**
     * The adapter is attached before initMagicIndicator runs, so the indicator is bound to a pager
     * that already has its pages.
     */
    private fun initBanner() {
        val adapter = BannerImageAdapter(context,listExampleImg)
        findViewById<ViewPager>(R.id.vpCard).adapter = adapter
        adapter.notifyDataSetChanged()
        initMagicIndicator()
    }


    private fun initEvent() {
        //初始化banner
        initBanner()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    private fun initMagicIndicator() {
        val navigator = ScaleCircleNavigator(context).apply {
            // One dot per image, so an empty list gives no dots.
            circleCount = listExampleImg.size
            //自定义圆的颜色
            setNormalCircleColor(Color.LTGRAY);
            setSelectedCircleColor(ContextCompat.getColor(context, R.color.orange))
            //圆点的点击事件监听，切换到对应页
            setCircleClickListener { index ->
                findViewById<ViewPager>(R.id.vpCard).currentItem = index
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = navigator
        ViewPagerHelper.bind(findViewById(R.id.magicIndicator), findViewById(R.id.vpCard))

        findViewById<ViewPager>(R.id.vpCard).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    /**
     * Sets the dialog width to 85% of the display width and leaves the height to the layout. For
     * example, a display 1080 px wide gives (1080 * 0.85).toInt() = 918 px. Each step is
     * null-safe, so without a window the width is left as it was.
     */
    private fun setWidth() {
        val windowManager = window?.windowManager
        val display = windowManager?.defaultDisplay
        val lp = window?.attributes
        val dm = Point()
        display?.getSize(dm)
        lp?.width = (dm.x * 0.85).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_tips_example)
        setWidth()
        // With both flags off, the back key and touches outside do nothing, so the close button is
        // the only control in this dialog that dismisses it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Runs after setContentView because findViewById needs the inflated layout.
        initEvent()
    }

    companion object{
        fun showDialog(context: Context,listExampleImg:MutableList<Int>){
            FuncTipsExampleDialog(context,listExampleImg).show()
        }
    }
}
