package com.zentevik.bz.shot.entity

/** A compass dial style: its preview image, whether it is free (1) or for members, and the dial. */
class CompassModel(var imgSmallUrl: String = "", var isFree: Int = 0, var imgRes: Int = 0)
