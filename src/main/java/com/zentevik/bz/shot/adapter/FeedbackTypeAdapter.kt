/*
 * Lists feedback type options as text items, with single selection driven by the inherited
 * selectedPosition.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.FeedbackTypeModel

class FeedbackTypeAdapter :
    BaseCaseAdapter<FeedbackTypeModel, BaseViewHolder>(R.layout.item_feedback_type) {
    init {
        // NO_POSITION leaves every option unselected until a position is chosen.
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(holder: BaseViewHolder, item: FeedbackTypeModel) {
        holder.run {
            setText(R.id.tvTypeName, item.content)
            val tvTypeName = getView<TextView>(R.id.tvTypeName)
            // The selected state is set only on bind, so a change to selectedPosition takes effect
            // once the affected rows are rebound.
            tvTypeName.isSelected = bindingAdapterPosition == selectedPosition
        }
    }
}
