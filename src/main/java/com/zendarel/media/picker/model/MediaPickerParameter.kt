package com.zendarel.media.picker.model

import com.zentevik.bz.shot.R

/** How the media picker lists and selects: [pickerData] starts selected, at most [max] items. */
class MediaPickerParameter(
    var pickerData: List<MediaModel> = emptyList(),
    var max: Int = 1,
    var needPreview: Boolean = false,
    var showNum: Boolean = false,
    var isLight: Boolean = false,
    var audioIconColorRes: Int = R.color.colorPrimary,
    var numBorderColorRes: Int = R.color.white
)
