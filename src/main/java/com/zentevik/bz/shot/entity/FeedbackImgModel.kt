package com.zentevik.bz.shot.entity

import com.zendarel.media.picker.model.MediaModel

/** A tile of the feedback images: the add tile, or a picked image. */
class FeedbackImgModel(var isAdd: Boolean = false, var mediaModel: MediaModel = MediaModel())
