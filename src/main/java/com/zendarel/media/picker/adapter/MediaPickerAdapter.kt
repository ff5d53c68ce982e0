/*
 * Shared base for the grid and row picker adapters: it owns the ordered selection, seeded from
 * pickerParameter.pickerData, and the playing position that subclasses read while binding.
 */
package com.zendarel.media.picker.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter

abstract class MediaPickerAdapter(protected val pickerParameter: MediaPickerParameter, protected val listener: MediaActionListener, @LayoutRes layoutId: Int) :
    BaseQuickAdapter<MediaModel, BaseViewHolder>(layoutId), LoadMoreModule {

    protected val selected = arrayListOf<MediaModel>()//选择的数据
    /**
     * -1 means no row is playing, because no adapter position equals it.
     */
    private var playingPosition = -1

    init {
        selected.addAll(pickerParameter.pickerData)
    }

    /**
     * Returns the live list itself, not a copy.
     */
    fun getSelectedItems() = selected

    fun getSelectedCount() = selected.size

    fun getCurrentPosition() = playingPosition

    fun setPlayingPosition(position: Int) {
        // An unchanged position returns early; otherwise both the old and new rows rebind so their
        // play and pause icons swap.
        if (position == playingPosition) return
        val oldPosition = playingPosition
        playingPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(position)
    }
}
