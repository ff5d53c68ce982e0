package com.zentevik.bz.shot.util

import com.zentevik.bz.shot.R

/** The images the compass screen offers: dials and pointers (drawable resource ids). */
object ItemSource {
    fun compassImages(): List<Int> = listOf(R.drawable.landing_point11, R.drawable.landing_point12, R.drawable.landing_point13)

    fun pointerImages(): List<Int> = listOf(R.drawable.zz_icon, R.drawable.zz_icon2)
}
