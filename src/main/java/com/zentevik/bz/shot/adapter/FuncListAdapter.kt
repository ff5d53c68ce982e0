package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

/** Rows that each open a page, named by their string resource. */
class FuncListAdapter(data: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_func_list, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        // item is a string resource id, so this setText overload shows its text, not the number.
        holder.setText(R.id.tvFuncName, item)
    }
}
