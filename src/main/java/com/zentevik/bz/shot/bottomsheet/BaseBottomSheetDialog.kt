/*
 * Shows a bottom sheet dialog whose layout and sizing come from hooks that subclasses override.
 * onCreate inflates contentViewId and then calls initView, so subclasses can look up their views
 * inside initView. Each onStart first runs changePeekHeight. It then stretches the window to full
 * width and peekHeight tall, pins it to the bottom, and applies isCancelable to both outside-touch
 * and ordinary cancel.
 */
package com.zentevik.bz.shot.bottomsheet

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * describe : 底部弹出控件基类
 */

abstract class BaseBottomSheetDialog(context: Context) :
    BottomSheetDialog(context, 2131886636) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentViewId)
        initView()
    }

    override fun onStart() {
        super.onStart()
        changePeekHeight()
        window?.let {
            // With the default peekHeight of -1, the window height becomes -1, which is the value
            // of ViewGroup.LayoutParams.MATCH_PARENT.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, peekHeight)
            //设置弹出位置
            it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            // Both flags follow isCancelable, which defaults to false, so by default neither an
            // outside tap nor cancel closes the sheet.
            setCanceledOnTouchOutside(isCancelable)
            setCancelable(isCancelable)
        }
    }

    /**
     * Does nothing when peekHeight is zero or negative, or when the design_bottom_sheet container
     * is not found.
     */
    private fun changePeekHeight() {
        val peekHeight = peekHeight
        if (peekHeight > 0) {
            val bottomSheet =
                findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isDraggable = isDraggable
                behavior.peekHeight = peekHeight
                behavior.setMaxWidth(Resources.getSystem().displayMetrics.widthPixels)
                val layoutParams = bottomSheet.layoutParams
                // With the default true, a peekHeight of 800 px also makes the sheet exactly 800
                // px tall; with false, only the collapsed height changes.
                if (isFixHeight) {
                    layoutParams.height = peekHeight
                }
                bottomSheet.layoutParams = layoutParams
            }
        }
    }

    /**
     * 布局资源 id
     */
    protected abstract val contentViewId: Int

    /**
     * 初始化相关操作
     */
    protected abstract fun initView()

    /**
     * 点击外部是否可以消失
     */
    protected open val isCancelable: Boolean
        get() = false

    /**
     * 是否可拖动
     */
    protected open val isDraggable: Boolean
        get() = false

    /**
     * 是否固定控件高度
     */
    protected open val isFixHeight: Boolean
        protected get() = true

    /**
     * 获取高度
     */
    protected open val peekHeight: Int
        /**
         * The default of -1 makes changePeekHeight skip all sheet sizing.
         */
        protected get() = -1
}
