package com.zentevik.bz.shot.entity

/** One step of the install guide: its number, title, text and picture (-1 = none). */
class InstallGuideModel(
    var stepNum: String,
    var title: String,
    var content: String,
    var drawableRes: Int = -1,
)
