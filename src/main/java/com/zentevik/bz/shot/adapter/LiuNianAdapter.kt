/*
 * Each LiuNianModel row hosts its own vertical RecyclerView of years, built with a fresh
 * LiuNianChildAdapter on every bind. Taps on inner years are passed up through OnYearClickListener
 * with both the outer and the inner position.
 */
package com.zentevik.bz.shot.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.LiuNianModel

class LiuNianAdapter : BaseCaseAdapter<LiuNianModel, BaseViewHolder>(R.layout.item_bazi_liu_nian) {
    private var listener: OnYearClickListener? = null

    interface OnYearClickListener {
        fun onYearClick(parentPosition: Int, childPosition: Int, item: LiuNianModel)
    }

    fun setOnYearClickListener(listener: OnYearClickListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: LiuNianModel) {
        val yearRv = helper.getView<RecyclerView>(R.id.year_rv)
        val yearAdapter = LiuNianChildAdapter()

        yearRv.layoutManager = LinearLayoutManager(context)

        yearRv.adapter = yearAdapter

        yearAdapter.setOnItemClickListener { adapter, _, position ->
            // 首尾两项不响应点击
            if (position > 0 && position < item.listYear.size - 1) {
                yearAdapter.selectPosition(position)
                // The outer position is read at tap time, so it reflects the row's current place
                // in the adapter.
                listener?.onYearClick(helper.bindingAdapterPosition, position, item)
            }
        }
        yearAdapter. setList(item.listYear)
    }
}
