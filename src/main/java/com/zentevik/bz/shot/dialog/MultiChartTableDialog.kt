/*
 * A bottom sheet pages through four tables, one per constructor list. Each list is paired by index
 * with a title in listTitle. The previous and next labels step selectPosition, and refreshTitle
 * then clamps it, rewrites the three labels and reloads the adapter with the list at that index.
 */
package com.zentevik.bz.shot.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.MultiChartTableAdapter
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.entity.MultiChartTableParentModel1
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_multi_chart_table.*

class MultiChartTableDialog(
    private val mContext: Context,
    private var listBasic: List<MultiChartTableParentModel1> = ArrayList(),
    private var listWuXing: List<MultiChartTableParentModel1> = ArrayList(),
    private var listShenSha: List<MultiChartTableParentModel1> = ArrayList(),
    private var listSiZhu: List<MultiChartTableParentModel1> = ArrayList(),
    // 默认展示基础盘
    var selectPosition: Int = 0
) : BaseBottomSheetDialog(mContext) {
    override val contentViewId: Int
        get() = R.layout.dialog_multi_chart_table

    private lateinit var mAdapter: MultiChartTableAdapter
    // The order of these titles must match listData.
    private var listTitle: ArrayList<String> = ArrayList(listOf("基础合盘", "五行个数", "神煞合盘", "四柱"))

    var maxIndex = 3 //标题的最大下标

    // Holds the list objects given at construction, so reassigning listBasic and its siblings
    // later does not change what is shown.
    private val listData: ArrayList<List<MultiChartTableParentModel1>> =
        ArrayList(listOf(listBasic, listWuXing, listShenSha, listSiZhu))

    private fun initAdapter() {
        mAdapter = MultiChartTableAdapter()
        rvTable.layoutManager = LinearLayoutManager(context)
        rvTable.adapter = mAdapter


    }

    // Clamps selectPosition into 0..maxIndex first, so an out-of-range value set from outside is
    // pulled back, for example 5 becomes 3.
    @SuppressLint("SetTextI18n")
    fun refreshTitle() {
        if (selectPosition < 0) {
            selectPosition = 0
        }
        if (selectPosition > maxIndex) {
            selectPosition = maxIndex
        }
        tvTitle.text = listTitle[selectPosition]
        // At either end the label is emptied. At position 0, previous is blank and next reads the
        // second title.
        tvPrevious.text = if (selectPosition == 0) "" else "上一个:" + listTitle[selectPosition - 1]
        tvNext.text = if (selectPosition == maxIndex) "" else "下一个:" + listTitle[selectPosition + 1]
        // The first argument is the last index of the current list, so an empty list passes -1.
        mAdapter.setRange(listData[selectPosition].size - 1, selectPosition)

        mAdapter.setList(listData[selectPosition])
    }

    override fun initView() {
        tvPrevious.paintFlags = tvPrevious.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvNext.paintFlags = tvNext.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // This gives 3 for the four titles and must be set before refreshTitle clamps against it.
        maxIndex = listTitle.size - 1
        // Must run before refreshTitle, which uses the lateinit mAdapter.
        initAdapter()
        refreshTitle()
        ivClose.singleClick {
            dismiss()
        }
        tvPrevious.singleClick {
            // An emptied label can still be tapped, so the ends return without refreshing.
            if (selectPosition <= 0) {
                selectPosition = 0
                return@singleClick
            }
            selectPosition--
            refreshTitle()
        }
        tvNext.singleClick {
            if (selectPosition >= maxIndex) {
                selectPosition = maxIndex
                return@singleClick
            }
            selectPosition++
            refreshTitle()
        }
    }
}
