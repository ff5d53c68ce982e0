/*
 * Shows a centered dialog at three quarters of the screen width that lists benefit icons in a
 * four-column grid and offers a buy and a close action. onCreate inflates the layout, sizes the
 * window, turns off back-press and outside-touch cancelling, then wires the grid and the buttons.
 * Each button calls the listener before dismissing, so the listener runs while the dialog is still
 * showing. The number of icons depends on the feature switches checked in initVipContentAdapter.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.VipContentAdapter
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.util.FuncSwitchUtils

class BuyExitTipsDialog(context: Context, private var mListener: VipTipListener?) : Dialog(context, R.style.dialog_center_transparent) {

    companion object {
        fun showVipDialog(context: Context, listener: VipTipListener?) {
            BuyExitTipsDialog(context, listener).show()
        }
    }


    /**
     * Takes the display width and sets the window width to 75% of it, truncated to an int; for
     * example, a 1080-pixel display gives an 810-pixel dialog.
     */
    private fun setWidth() {
        val display = window?.windowManager?.defaultDisplay
        val params = window?.attributes
        val point = Point()
        display?.getSize(point)
        params?.width = (point.x * 0.75).toInt()
        window?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_exit_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        // With both cancel paths off, the dialog closes only through its two buttons or an
        // explicit dismiss call.
        setCancelable(false)
        initEvent()
    }

    private fun initEvent() {
        initVipContentAdapter()
        findViewById<ImageView>(R.id.ivBuy).setOnClickListener { v ->
            mListener?.doBuy()
            dismiss()
        }

        findViewById<TextView>(R.id.tvClose).setOnClickListener { v ->
            mListener?.doClose()
            dismiss()
        }
    }

    interface VipTipListener {
        /**
         * doBuy has an empty default body, so an implementer only has to supply doClose.
         */
        fun doBuy() {}
        fun doClose()
    }

    private fun initVipContentAdapter() {
        val vipContentAdapter = VipContentAdapter()

        val gridLayoutManager = GridLayoutManager(context, 4);
        findViewById<RecyclerView>(R.id.rvVipContent).addItemDecoration(GridSpaceItemDecoration(4,12,5))
        findViewById<RecyclerView>(R.id.rvVipContent).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rvVipContent).adapter = vipContentAdapter
        // Icon resources of the VIP benefits; some are only shown when their feature is enabled
        val data = arrayListOf(2131624047, 2131624053)
        data.addAll(arrayListOf(2131624055, 2131624056, 2131624058))
        // Entries are appended in check order, so the five base icons always come first; with
        // every switch on, the grid holds ten items.
        if (App.getInstance().isFullFuncEnabled()) {
            data.add(2131624048)
            data.add(2131624054)
            data.add(2131624059)
        }
        if (FuncSwitchUtils.isExtraFuncEnabled()) {
            data.add(2131624049)
        }
        if (FuncSwitchUtils.isMoreFuncEnabled()) {
            data.add(2131624050)
        }
        vipContentAdapter.setList(data)
    }
}
