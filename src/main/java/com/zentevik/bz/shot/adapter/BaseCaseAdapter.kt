package com.zentevik.bz.shot.adapter

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A BRVAH adapter with one selected row; changing the selection redraws the old and the new row. */
abstract class BaseCaseAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, VH>(layoutResId) {

    var selectedPosition: Int = RecyclerView.NO_POSITION
        set(value) {
            val old = field
            field = value
            // The old row loses the selected look and the new row gains it; setting the same value
            // redraws nothing.
            if (old != value) {
                redraw(old)
                redraw(value)
            }
        }

    val selectedItem: T?
        get() = data.getOrNull(selectedPosition)

    /** Selects [position]; false when it was selected already. */
    fun selectPosition(position: Int): Boolean {
        if (position == selectedPosition) return false
        selectedPosition = position
        return true
    }

    private fun redraw(position: Int) {
        // Adapter rows count the header rows but data indices do not. With one header, item 2 is
        // row 3. NO_POSITION and out-of-range indices are skipped.
        if (position in data.indices) notifyItemChanged(position + headerLayoutCount)
    }
}
