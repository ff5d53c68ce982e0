package com.zentevik.bz.shot.entity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps in a grid of [spanCount] columns: [columnSpacing] between columns, [rowSpacing] between rows (px). */
class GridSpaceItemDecoration(private val spanCount: Int, private val columnSpacing: Int, private val rowSpacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // For example, 3 columns with spacing 30 give lefts 0, 10, 20 and rights 20, 10, 0;
        // neighbours sum to 30.
        outRect.left = column * columnSpacing / spanCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
        // Only rows after the first get top space.
        if (position >= spanCount) outRect.top = rowSpacing
    }
}
