/*
 * Popup that shows listData as a four-column grid and passes item taps to an ItemClickListener. It
 * also has a close link and an underlined search link that starts SearchSizhuActivity. The init
 * block fills the grid once at construction, so listData is read only then. Both showAsDropDown
 * overloads reapply the downward animation on layoutContent before showing.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentevik.bz.shot.activity.SearchSizhuActivity
import com.zentevik.bz.shot.adapter.FortuneTellingAdapter
import com.zentevik.bz.shot.bottomsheet.BasePopupWindow
import com.zentevik.bz.shot.databinding.SiZhuPopupBinding
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.util.click.singleClick

class SiZhuPopupWindow(context: Context, private val listData: List<String>) : BasePopupWindow<SiZhuPopupBinding>(context) {
    private var mAdapter: FortuneTellingAdapter? = null
    /**
     * Null until setItemClickListener is called; passing null there stops taps from being
     * forwarded.
     */
    private var mListener: ItemClickListener? = null

    init {
        initData()
    }

    private fun initData() {
        mAdapter = FortuneTellingAdapter()
        // Four columns: with eight entries, positions 0–3 fill the first row and 4–7 the second.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        mBinding.recyclerView.addItemDecoration(GridSpaceItemDecoration(4, 10, 10))
        mBinding.recyclerView.adapter = mAdapter
        mAdapter?.setList(listData)
        // A tap on an item is passed on to the listener set with setItemClickListener.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            mListener?.onItemClick(this, adapter, view, position)
        }
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.layoutContent)
    }

    override fun initView() {
        super.initView()
        // OR-ing keeps the existing paint flags and adds underline and anti-aliasing on top of
        // them.
        mBinding.tvSearch.paintFlags = mBinding.tvSearch.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        mBinding.tvClose.singleClick {
            dismiss()
        }

        mBinding.tvSearch.singleClick {
            // This click starts the activity without calling dismiss on the popup.
            context.startActivity(Intent(context, SearchSizhuActivity::class.java))
        }
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        mListener = listener
    }

    fun setPopupWindowBackground(resId: Int): SiZhuPopupWindow {
        // Zero or negative ids are ignored, which keeps the current background. The popup is
        // returned either way, so calls can be chained.
        if (resId > 0)
            mBinding.layoutContent.setBackgroundResource(resId)
        return this
    }

    override fun showAsDropDown(anchor: View) {
        // Applied on every show, as well as in initAnimStyle, so each drop-down uses the downward
        // animation.
        setAnimStyleDown(context, mBinding.layoutContent)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.layoutContent)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun getLayoutId(): Int {
        return 2131493121
    }

    interface ItemClickListener {
        /**
         * Called with the position of the item tapped in the grid.
         */
        fun onItemClick(popup: SiZhuPopupWindow, adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }
}
