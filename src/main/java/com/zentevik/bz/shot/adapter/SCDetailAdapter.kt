/*
 * Renders the rows of a table in which position 0 is a header and the other positions are data
 * rows. Each bind first resets all four text colours to color_666666, then applies either the
 * header colours or a striped background, and then fills the text. Without the reset, a recycled
 * holder would keep the header's green.
 */
package com.zentevik.bz.shot.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SCDetailItemModel

class SCDetailAdapter : BaseCaseAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.item_sc_detail) {

    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvCase1 = holder.getView<TextView>(R.id.tv_case1)
        val tvCase2 = holder.getView<TextView>(R.id.tv_case2)
        val tvJieXi = holder.getView<TextView>(R.id.tv_jieXi)
        val tvParaphrase = holder.getView<TextView>(R.id.tv_paraphrase)

        tvCase1.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
        tvCase2.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
        tvJieXi.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
        tvParaphrase.setTextColor(ContextCompat.getColor(context,R.color.color_666666))

        if(holder.bindingAdapterPosition==0){
            holder.setBackgroundColor(R.id.container,ContextCompat.getColor(context,R.color.color_F0FDF5))
            tvCase1.setTextColor(ContextCompat.getColor(context,R.color.color_0BC06D))
            tvCase2.setTextColor(ContextCompat.getColor(context,R.color.color_0BC06D))
            tvJieXi.setTextColor(ContextCompat.getColor(context,R.color.color_0BC06D))
            tvParaphrase.setTextColor(ContextCompat.getColor(context,R.color.color_0BC06D))
        }else{
            // Data rows alternate by position: odd positions such as 3 get color_F1F1F1 and even
            // ones such as 2 get color_FFFFFF. Position 0 never reaches this branch.
            if (holder.bindingAdapterPosition % 2 == 1) {
                holder.setBackgroundColor(R.id.container,ContextCompat.getColor(context,R.color.color_F1F1F1))
            } else {
                holder.setBackgroundColor(R.id.container,ContextCompat.getColor(context,R.color.color_FFFFFF))
            }
        }

        tvTitle.text = item.title
        tvCase1.text = item.case1
        tvCase2.text = item.case2
        // An empty or null jieXi shows "/" so the cell is never blank.
        tvJieXi.text = if (TextUtils.isEmpty(item.jieXi)) "/" else item.jieXi

        // The header prints the paraphrase as it is. Data rows show "/" when the paraphrase is
        // empty, or the label 查看 in color_333333 otherwise, so the full text is not shown in the
        // row itself.
        if(holder.bindingAdapterPosition==0){
            tvParaphrase.text = item.paraphrase
        }else{
            if(TextUtils.isEmpty(item.paraphrase)){
                tvParaphrase.text = "/"
                tvParaphrase.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
            }else{
                tvParaphrase.text = "查看"
                tvParaphrase.setTextColor(ContextCompat.getColor(context,R.color.color_333333))
            }
        }

    }
}
