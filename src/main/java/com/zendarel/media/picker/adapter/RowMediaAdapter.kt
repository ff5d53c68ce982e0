/*
 * Binds each MediaModel to a list row that shows a cover, a name and an info line, using the grid
 * cell's cover, playback-icon and selection rules. The differences are that the whole row is the
 * tap target, the oval is the only number badge, and isLight switches the name, checkbox tint and
 * oval background to white styling. The info line joins a duration or the dimensions with the
 * formatted date and size. Selection is shared through the base class's ordered selected list, and
 * each click handler edits that list and the visible widgets directly, notifying other rows whose
 * numbers change.
 */
package com.zendarel.media.picker.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RowMediaAdapter(pickerParameter: MediaPickerParameter, listener: MediaActionListener) :
    MediaPickerAdapter(pickerParameter, listener, R.layout.media_picker_item_row) {

    /**
     * Formats lastModifed, which Date reads as milliseconds since the epoch, as year.month.day
     * with dots.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        // Type 3 cancels any pending Glide load and is tinted only when audioIconColorRes differs
        // from colorPrimary; other types drop the tint and load item.path.
        if (item.type == 3) {
            Glide.with(context).clear(cover)
            if (pickerParameter.audioIconColorRes != R.color.colorPrimary) {
                cover.setColorFilter(ContextCompat.getColor(context, pickerParameter.audioIconColorRes))
            }
        } else {
            cover.clearColorFilter()
            Glide.with(context).load(item.path).into(cover)
        }
        holder.setText(R.id.mediaPicker_name, item.name)

        val stringBuffer = StringBuffer()
        // Types 2 and 3 lead with their duration and others with their dimensions, so a 1920 by
        // 1080 image gives "1920x1080", two tabs, the date, two tabs and sizeTransform.
        if (item.type == 2 || item.type == 3) {
            stringBuffer.append(item.durationTransform)
                .append("\t\t")
        } else {
            stringBuffer.append(item.width).append("x").append(item.height)
                .append("\t\t")
        }
        stringBuffer.append(dateFormat.format(Date(item.lastModifed)))
            .append("\t\t").append(item.sizeTransform)
        holder.setText(R.id.mediaPicker_info, stringBuffer.toString())

        val selectItem = holder.getView<ConstraintLayout>(R.id.mediaPicker_item)
        val checkBox = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        val numOval = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val playOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)
        // This styling is set only when isLight is true; this method has no branch that restores
        // the defaults.
        if (pickerParameter.isLight) {
            holder.setTextColor(R.id.mediaPicker_name, Color.WHITE)
            checkBox.buttonTintList = ColorStateList.valueOf(Color.WHITE)
            numOval.setBackgroundResource(R.drawable.media_picker_bg_check_num_oval)
        }
        //重置
        checkBox.visibility = View.GONE
        checkMask.visibility = View.GONE
        // Each bind hides every selection widget and recomputes its text so recycled rows start
        // clean; the third pick shows "3" and an unselected item shows "".
        checkBox.isChecked = selected.contains(item)
        numOval.visibility = View.GONE
        val numIndex = selected.indexOf(item)
        numOval.text = if (numIndex < 0) "" else (numIndex + 1).toString()

        if (item.type == 3) {
            playOp.visibility = View.VISIBLE
            // The pause icon appears only on the row whose position equals playingPosition.
            if (getCurrentPosition() == getItemPosition(item)) {
                playOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                playOp.setImageResource(R.drawable.media_picker_play)
            }
        } else {
            playOp.visibility = View.GONE
        }

        // In preview mode the whole row opens the item through the listener, so selection goes
        // through the oval or the check mask instead.
        if (pickerParameter.needPreview) {
            selectItem.setOnClickListener { onCoverClick(it, item, cover) }
            if (pickerParameter.showNum) {
                numOval.visibility = View.VISIBLE
                numOval.setOnClickListener { onNumOvalClick(it, item, numOval) }
            } else {
                checkBox.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                checkMask.setOnClickListener { onCheckClick(it, item, checkBox) }
            }
        } else {
            // Unlike the grid, the oval stays visible here even for unselected items, with an
            // empty text.
            if (pickerParameter.showNum) {
                numOval.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.VISIBLE
            }
            // The row tap toggles selection and updates the checkbox and the oval together.
            selectItem.setOnClickListener { onCheckNumClick(it, item, checkBox, numOval) }
        }
    }

    /**
     * Toggles selection in place; it touches both widgets because either one may be the visible
     * marker.
     */
    private fun onCheckNumClick(it: View, item: MediaModel, checkBox: CheckBox, numOval: TextView) {
        if (selected.contains(item)) {
            val removeIndex = selected.indexOf(item)
            selected.removeAt(removeIndex)
            // Later picks move down by one, so their rows rebind: with [A, B, C], removing B
            // notifies only C, which then shows 2.
            for (i in removeIndex until selected.size) {
                notifyItemChanged(getItemPosition(selected[i]))
            }
            checkBox.isChecked = false
            numOval.text = ""
        } else if (selected.size < pickerParameter.max) {
            selected.add(item)
            checkBox.isChecked = true
            numOval.text = selected.size.toString()
        } else {
            // At a limit of 1, the new item replaces the old one, and the old row rebinds
            // unchecked.
            if (pickerParameter.max == 1) {
                val removeIndex = getItemPosition(selected[0])
                selected.clear()
                selected.add(item)
                notifyItemChanged(removeIndex)
                checkBox.isChecked = true
                numOval.text = selected.size.toString()
            } else {
                // At a larger limit the selection is left as it is.
                listener.onSelectionFull()
            }
        }
    }

    /**
     * Handles the preview-mode check mask with the same add, remove and swap rules.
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
     * Handles the preview-mode oval; an empty text marks the item as removed.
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
     * Passes the cover, not the tapped row, as the listener's view argument.
     */
    private fun onCoverClick(it: View, item: MediaModel, cover: QMUIRadiusImageView2) {
        listener.onItemClick(cover, item)
    }
}
