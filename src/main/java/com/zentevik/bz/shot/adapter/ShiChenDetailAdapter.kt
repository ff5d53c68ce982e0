/*
 * Binds detail rows with a title, two case texts and an explanation, on backgrounds that alternate
 * by row position.
 */
package com.zentevik.bz.shot.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SCDetailItemModel

class ShiChenDetailAdapter : BaseCaseAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.item_shichendetail) {
    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        val title = holder.getView<TextView>(R.id.houlaiText)
        val case1 = holder.getView<TextView>(R.id.kuanzhi)
        val case2 = holder.getView<TextView>(R.id.kuancj)
        val jiexi = holder.getView<TextView>(R.id.jiexi)

        // Even positions (0, 2, …) use item_background and odd positions use row_alternate, which
        // gives a striped list.
        if (holder.bindingAdapterPosition % 2 == 0) {
            holder.setBackgroundColor(R.id.ll_shichen_detail, ContextCompat.getColor(context, R.color.item_background))
        } else {
            holder.setBackgroundColor(R.id.ll_shichen_detail, ContextCompat.getColor(context, R.color.row_alternate))
        }
        title.text = item.title
        case1.text = item.case1
        case2.text = item.case2
        // An empty or null explanation shows "/" instead of a blank cell.
        jiexi.text = if (TextUtils.isEmpty(item.jieXi)) "/" else item.jieXi
    }
}
