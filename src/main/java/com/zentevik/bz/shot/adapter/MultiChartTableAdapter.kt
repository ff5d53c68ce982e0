/*
 * Binds each chart table row: it sets the title and, on every bind, builds a new
 * MultiChartCellAdapter on a 5-column grid for the row's cells. convert reads rowBoundary and
 * colorMode, which default to 0, so setRange must be called before binding.
 */
package com.zentevik.bz.shot.adapter

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.MultiChartTableParentModel1
import androidx.recyclerview.widget.RecyclerView

class MultiChartTableAdapter() : BaseCaseAdapter<MultiChartTableParentModel1, BaseViewHolder>(R.layout.item_multi_chart_table) {

    private var rowBoundary = 0
    private var colorMode = 0

    override fun convert(
        holder: BaseViewHolder,
        item: MultiChartTableParentModel1
    ) {
        holder.setText(R.id.tvTitle, item.title)
        val rvTable = holder.getView<RecyclerView>(R.id.rvTable)
        // Passing listChild.size - 1 hides the right line on the last cell, and an empty list
        // gives -1, which hides it on every cell.
        val adapter = MultiChartCellAdapter(colorMode, item.listChild.size - 1, item.isLastRow)
        rvTable.layoutManager = GridLayoutManager(context, 5)
        rvTable.adapter = adapter
        adapter.setList(item.listChild)

        //除了最后一行添加底部边框
        holder.setVisible(R.id.viewLineBottom, holder.bindingAdapterPosition < rowBoundary)
    }

    fun setRange(rowBoundary: Int, colorMode: Int) {
        this.rowBoundary = rowBoundary
        this.colorMode = colorMode
    }
}
