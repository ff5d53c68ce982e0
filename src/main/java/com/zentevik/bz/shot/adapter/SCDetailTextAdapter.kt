/*
 * Binds a three-column text row, striping the background by position and restyling position 0 as a
 * single-line header. In the case texts each space becomes a line break, so data rows can grow to
 * several lines while the header stays on one.
 */
package com.zentevik.bz.shot.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SCDetailItemModel

class SCDetailTextAdapter : BaseCaseAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.item_sc_detail_text) {

    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvCase1 = holder.getView<TextView>(R.id.tv_case1)
        val tvCase2 = holder.getView<TextView>(R.id.tv_case2)

        // Parity is applied first and the header check after it, so position 0 ends with
        // color_F0FDF5 rather than color_FFFFFF.
        if (holder.bindingAdapterPosition % 2 == 1) {
            holder.setBackgroundColor(R.id.container, ContextCompat.getColor(context, R.color.color_F1F1F1))
        } else {
            holder.setBackgroundColor(R.id.container,ContextCompat.getColor(context, R.color.color_FFFFFF))
        }
        if(holder.bindingAdapterPosition==0){
            holder.setBackgroundColor(R.id.container,ContextCompat.getColor(context, R.color.color_F0FDF5))
            tvCase1.setTextColor(ContextCompat.getColor(context,R.color.color_0BC06D))
            tvCase2.setTextColor(ContextCompat.getColor(context,R.color.color_0BC06D))

            // Long header values are cut in the middle to keep them on one line.
            tvCase1.isSingleLine = true
            tvCase1.ellipsize = TextUtils.TruncateAt.MIDDLE

            tvCase2.isSingleLine = true
            tvCase2.ellipsize = TextUtils.TruncateAt.MIDDLE
        }else{
            tvCase1.setTextColor(ContextCompat.getColor(context,R.color.color_333333))
            tvCase2.setTextColor(ContextCompat.getColor(context,R.color.color_333333))
            // Turning single-line off again matters because holders are reused between the header
            // and data rows.
            tvCase1.isSingleLine = false
            tvCase2.isSingleLine = false
        }

        // For example "x y" becomes two lines, x and y. An empty string stays empty and is shown
        // as "/".
        val case1 = item.case1.replace(" ", "\n")
        val case2 = item.case2.replace(" ", "\n")

        tvTitle.text = item.title
        tvCase1.text = if (TextUtils.isEmpty(case1)) "/" else case1
        tvCase2.text = if (TextUtils.isEmpty(case2)) "/" else case2
    }
}
