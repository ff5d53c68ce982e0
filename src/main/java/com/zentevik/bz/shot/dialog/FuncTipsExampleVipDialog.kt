/*
 * Shows the same image pager with dot indicator as the plain example dialog, plus a button that
 * opens VipPayActivity and closes the dialog. onCreate inflates this dialog's own layout, sizes
 * the window to 85% of the display width and blocks dismissal by the back key or by touches
 * outside. It then calls initEvent to set up the pager, the indicator and both buttons. The pager
 * and the dots stay in sync both ways, through ViewPagerHelper.bind and the dot click listener.
 * showDialog builds the dialog and shows it in one call.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.widget.Checkable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.BannerImageAdapter
import com.zentevik.bz.shot.loginAndVip.ui.VipPayActivity
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import com.zentevik.bz.shot.view.ScaleCircleNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * 说明：功能示例图片弹框（会员）
 */
class FuncTipsExampleVipDialog(context: Context, private var listExampleImg:MutableList<Int> = mutableListOf()) : Dialog(context, R.style.common_dialog) {


    /**
     * The pager gets its adapter before the indicator is built and bound to it.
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

        // The click time stored on the button by setClickTime is compared with now. The action
        // runs only if more than 400 ms have passed, or if the view is Checkable. For example,
        // with a stored time of 1000, a tap at 1300 gives 300, which is not more than 400, so the
        // tap is ignored. A tap at 1401 gives 401, so the payment page opens and 1401 is stored.
        val btnVip = findViewById<QMUIAlphaTextView>(R.id.btn_vip)
        btnVip.setOnClickListener {
            //400ms 内的重复点击忽略
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btnVip.getClickTime() > 400L || btnVip is Checkable) {
                btnVip.setClickTime(currentTimeMillis)
                VipPayActivity.start(context)
                // The dialog is closed right after the payment page is started, so it does not
                // stay open behind it.
                dismiss()
            }
        }
    }

    private fun initMagicIndicator() {
        val navigator = ScaleCircleNavigator(context).apply {
            // Circle count follows the image list, one dot per page.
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
        // bind passes the pager's scroll and selection events to the indicator. The dot click
        // listener above handles the opposite direction.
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


    private fun setWidth() {
        val windowManager = window?.windowManager
        val display = windowManager?.defaultDisplay
        val lp = window?.attributes
        val dm = Point()
        display?.getSize(dm)
        // For example, a display 720 px wide gives (720 * 0.85).toInt() = 612 px.
        lp?.width = (dm.x * 0.85).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_tips_example_vip)
        setWidth()
        setCanceledOnTouchOutside(false)
        // Only the close and VIP buttons dismiss this dialog.
        setCancelable(false)
        initEvent()
    }

    companion object{
        fun showDialog(context: Context,listExampleImg:MutableList<Int>){
            FuncTipsExampleVipDialog(context,listExampleImg).show()
        }
    }
}
