package com.zendarel.media.picker.model

/** One picked medium: [type] 1 image, 2 video, 3 audio; [path] the file on the device. */
data class MediaModel(
    var path: String = "",
    var type: Int = 1,
    var name: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var lastModifed: Long = 0,
    var sizeTransform: String = "",
    var durationTransform: String = ""
)
