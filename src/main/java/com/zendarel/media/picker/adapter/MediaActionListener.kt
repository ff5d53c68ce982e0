/*
 * Callbacks raised when selection is full or an item is opened.
 */
package com.zendarel.media.picker.adapter

import android.view.View
import com.zendarel.media.picker.model.MediaModel

interface MediaActionListener {
    fun onSelectionFull()
    fun onItemClick(view: View, item: MediaModel)
}
