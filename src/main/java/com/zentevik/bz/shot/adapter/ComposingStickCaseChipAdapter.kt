/*
 * Renders case chips with an editable mode that shows delete buttons. The item whose id is -1024
 * is drawn as a plus chip and never gets a delete button.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.ComposingStickCaseModel

class ComposingStickCaseChipAdapter : BaseCaseAdapter<ComposingStickCaseModel, BaseViewHolder>(R.layout.item_composing_stick) {

    private var editable: Boolean = false

    /**
     * Re-submits the current list so every visible chip is bound again and its delete button
     * follows the new flag.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
        setList(data)
    }

    init {
        // Starts with no chip selected.
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun convert(helper: BaseViewHolder, item: ComposingStickCaseModel) {
        val tvComposingName = helper.getView<TextView>(R.id.tv_composing)
        tvComposingName.isSelected = selectedPosition == helper.bindingAdapterPosition
        tvComposingName.text = item.caseName

        if (item.id == -1024L) {
            tvComposingName.text = "+"
        } else {
            tvComposingName.text = item.caseName
        }

        helper.setGone(R.id.btn_delete, !editable || item.id == -1024L)
    }

}
