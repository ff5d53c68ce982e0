/*
 * Binds each MediaModel to a grid cell: the cover comes from Glide, types 2 and 3 show a duration,
 * and type 3 shows a play or pause icon chosen from the base adapter's playing position. Selection
 * lives in the base class's ordered selected list, and each number badge shows the item's index in
 * that list plus one. With needPreview, a cover tap goes to listener.onItemClick and selection
 * uses a separate oval or check mask; without it, a cover tap toggles selection directly. All
 * three click handlers share the same rules: removal renumbers later picks, adding is capped by
 * max, and at the cap a max of 1 swaps the pick while larger caps call onSelectionFull.
 */
package com.zendarel.media.picker.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class GridMediaAdapter(pickerParameter: MediaPickerParameter, listener: MediaActionListener) :
    MediaPickerAdapter(pickerParameter, listener, R.layout.media_picker_item) {

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        // The position is looked up from the item, not taken from the holder, and is compared with
        // the playing position further down.
        val position = getItemPosition(item)
        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        // Type 3 items get no Glide load (a recycled cell's load is cleared). Their colour filter is
        // applied only when audioIconColorRes differs from colorPrimary; other items drop it.
        if (item.type == 3) {
            Glide.with(context).clear(cover)
            if (pickerParameter.audioIconColorRes != R.color.colorPrimary) {
                cover.setColorFilter(ContextCompat.getColor(context, pickerParameter.audioIconColorRes))
            }
        } else {
            cover.clearColorFilter()
            Glide.with(context).load(item.path).into(cover)
        }
        if (item.type == 2 || item.type == 3) {
            holder.setText(R.id.mediaPicker_duration, item.durationTransform)
        } else {
            // The text is cleared explicitly because the holder may be recycled from a cell that
            // showed a duration.
            holder.setText(R.id.mediaPicker_duration, "")
        }

        val checkBox = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        val num = holder.getView<TextView>(R.id.mediaPicker_num)
        val numOval = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val playOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)

        //重置
        checkBox.visibility = View.GONE
        checkMask.visibility = View.GONE
        checkBox.isChecked = selected.contains(item)
        num.visibility = View.GONE
        numOval.visibility = View.GONE
        // Badges show 1-based order, so with selected [A, B, C] item B reads "2"; an unselected
        // item gets index -1 and an empty text.
        val numIndex = selected.indexOf(item)
        num.text = if (numIndex >= 0) (numIndex + 1).toString() else ""
        numOval.text = if (numIndex >= 0) (numIndex + 1).toString() else ""
        (num.background as GradientDrawable).run {
            // The cast requires the num view's background to be a GradientDrawable, or it throws
            // ClassCastException; the 1 dp stroke in numBorderColorRes is reapplied on every bind.
            setStroke(QMUIDisplayHelper.dp2px(context, 1), ContextCompat.getColor(context, pickerParameter.numBorderColorRes))
            num.background = this
        }

        if (item.type == 3) {
            playOp.visibility = View.VISIBLE
            // Only the cell whose position equals playingPosition shows pause; while that is -1,
            // every type 3 cell shows play.
            if (getCurrentPosition() == position) {
                playOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                playOp.setImageResource(R.drawable.media_picker_play)
            }
        } else {
            playOp.visibility = View.GONE
        }

        // Here the cover opens the item, so selection needs its own target: the oval when showNum
        // is set, otherwise the check mask over the checkbox.
        if (pickerParameter.needPreview) {
            cover.setOnClickListener { onCoverClick(it, item, cover) }
            if (pickerParameter.showNum) {
                numOval.visibility = View.VISIBLE
                numOval.setOnClickListener { onNumOvalClick(it, item, numOval) }
            } else {
                checkBox.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                // The mask takes the tap, and onCheckClick sets the checkbox state itself.
                checkMask.setOnClickListener { onCheckClick(it, item, checkBox) }
            }
        } else {
            // Without preview, the badge appears only on selected items, and the checkbox shows
            // without its mask, so the cover tap below handles selection.
            if (pickerParameter.showNum) {
                if (selected.contains(item)) {
                    num.visibility = View.VISIBLE
                } else {
                    num.visibility = View.GONE
                }
            } else {
                checkBox.visibility = View.VISIBLE
            }
            cover.setOnClickListener { onCheckNumClick(it, item, checkBox, num) }
        }
    }

    /**
     * Toggles selection from a cover tap, updating this cell's checkbox and badge in place rather
     * than rebinding it.
     */
    private fun onCheckNumClick(it: View, item: MediaModel, checkBox: CheckBox, num: TextView) {
        if (selected.contains(item)) {
            val removeIndex = selected.indexOf(item)
            selected.removeAt(removeIndex)
            // Removal shifts every later pick down by one, so those cells rebind to redraw their
            // numbers: with [A, B, C], removing A notifies B and C, which then show 1 and 2.
            for (i in removeIndex until selected.size) {
                notifyItemChanged(getItemPosition(selected[i]))
            }
            checkBox.isChecked = false
            num.visibility = View.GONE
        } else if (selected.size < pickerParameter.max) {
            selected.add(item)
            checkBox.isChecked = true
            // The new item is last in the list, so its number equals the new size.
            num.text = selected.size.toString()
            if (pickerParameter.showNum) {
                num.visibility = View.VISIBLE
            }
        } else {
            // With a max of 1, a tap at the limit replaces the single pick, and the old item's
            // cell is notified so it rebinds unchecked.
            if (pickerParameter.max == 1) {
                val removeIndex = getItemPosition(selected[0])
                selected.clear()
                selected.add(item)
                notifyItemChanged(removeIndex)
                checkBox.isChecked = true
                num.text = selected.size.toString()
                if (pickerParameter.showNum) {
                    num.visibility = View.VISIBLE
                }
            } else {
                // Larger limits leave the selection unchanged.
                listener.onSelectionFull()
            }
        }
    }

    /**
     * Applies the same rules for the preview-mode check mask, updating only the checkbox.
     */
    private fun onCheckClick(it: View, item: MediaModel, checkBox: CheckBox) {
        if (selected.contains(item)) {
            val removeIndex = selected.indexOf(item)
            selected.removeAt(removeIndex)
            for (i in removeIndex until selected.size) {
                notifyItemChanged(getItemPosition(selected[i]))
            }
            checkBox.isChecked = false
        } else if (selected.size < pickerParameter.max) {
            selected.add(item)
            checkBox.isChecked = true
        } else {
            if (pickerParameter.max == 1) {
                val removeIndex = getItemPosition(selected[0])
                selected.clear()
                selected.add(item)
                notifyItemChanged(removeIndex)
                checkBox.isChecked = true
            } else {
                listener.onSelectionFull()
            }
        }
    }

    /**
     * Applies the same rules for the preview-mode oval, where an empty text marks the item as
     * unselected.
     */
    private fun onNumOvalClick(it: View, item: MediaModel, numOval: TextView) {
        if (selected.contains(item)) {
            val removeIndex = selected.indexOf(item)
            selected.removeAt(removeIndex)
            for (i in removeIndex until selected.size) {
                notifyItemChanged(getItemPosition(selected[i]))
            }
            numOval.text = ""
        } else if (selected.size < pickerParameter.max) {
            selected.add(item)
            numOval.text = selected.size.toString()
        } else {
            if (pickerParameter.max == 1) {
                val removeIndex = getItemPosition(selected[0])
                selected.clear()
                selected.add(item)
                notifyItemChanged(removeIndex)
                numOval.text = selected.size.toString()
            } else {
                listener.onSelectionFull()
            }
        }
    }

    /**
     * Passes the cover view to the listener; the tapped view argument goes unused.
     */
    private fun onCoverClick(it: View, item: MediaModel, cover: QMUIRadiusImageView2) {
        listener.onItemClick(cover, item)
    }
}
