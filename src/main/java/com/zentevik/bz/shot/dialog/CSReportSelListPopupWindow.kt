/*
 * Shows a drop-down popup with a single-choice list of CommonModel items, built on BasePopupWindow
 * with a view binding. The list is filled from init, so mBinding must already be set up by the
 * superclass constructor. The starting row is both marked as selected and scrolled into view.
 * Tapping a row hands the popup, adapter, view, item and position to the registered listener, then
 * dismisses. The width and background setters return this so calls can be chained.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.SelectableTitleAdapter
import com.zentevik.bz.shot.bottomsheet.BasePopupWindow
import com.zentevik.bz.shot.databinding.ReportSelListBinding
import com.zentevik.bz.shot.entity.CommonModel

/**
 * mSelPosition is a list index, with a default of 0, the first row.
 */
class CSReportSelListPopupWindow(context: Context, private var mSelPosition: Int = 0, private val listData: List<CommonModel>):
    BasePopupWindow<ReportSelListBinding>(context) {

    private lateinit var mAdapter : SelectableTitleAdapter
    private var mListener: ItemClickListener? = null

    init {
        initData()
    }

    interface ItemClickListener {
        fun onItemClick(popup: CSReportSelListPopupWindow, adapter: BaseQuickAdapter<*, *>, view: View, item: CommonModel, position: Int)
    }


    fun setItemClickListener(listener: ItemClickListener?) {
        mListener = listener
    }

    /** 初始化布局  */
    override fun getLayoutId(): Int {
        return R.layout.report_sel_list
    }

    override fun getDarkViewId(): Int {
        return mBinding.vDark.id
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.llContent)
    }

    override fun initView() {
        super.initView()
        setNoScreen(300)
        val color = context.resources.getColor(R.color.transparent_50)
        setBackgroundDrawable(ColorDrawable(color))
    }


    private fun initData() {
        mAdapter = SelectableTitleAdapter()
        mBinding.rvList.layoutManager = LinearLayoutManager(context)
        mBinding.rvList.adapter = mAdapter
        // The listener field is read when a row is tapped, so setItemClickListener still takes
        // effect if it is called after construction.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mListener?.onItemClick(this, adapter, view, mAdapter.getItem(position), position)
            dismiss()
        }
        mAdapter.setList(listData)
        mAdapter.selectPosition(mSelPosition)
        mBinding.rvList.scrollToPosition(mSelPosition)
    }


    override fun showAsDropDown(anchor: View) {
        // The downward animation style is applied again before each drop-down show, as in
        // initAnimStyle.
        setAnimStyleDown(context, mBinding.llContent)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.llContent)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    fun setPopupWindowBackground(@DrawableRes resId: Int): CSReportSelListPopupWindow {
        // A resource id of zero or less is ignored, which keeps the background from the layout.
        if (resId > 0) {
            mBinding.llContent.setBackgroundResource(resId)
        }
        return this
    }

    /**
     * Selects by model id rather than by position. Each item's select flag becomes true only if
     * its id matches, so an unknown id clears every selection and duplicate ids select every
     * match. The items are changed in place and the list is passed to the adapter again so it
     * redraws.
     */
    fun refreshSelectedItem(id: Int) {
        if (listData.isEmpty()) {
            return
        }
        listData.forEach {
            it.select = it.id == id
        }
        mAdapter.setList(listData)
    }

    fun setViewWidth(width: Int): CSReportSelListPopupWindow {
        // Replaces the content's layout params with the given width in pixels and a wrap-content
        // height.
        mBinding.llContent.layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return this
    }

}
