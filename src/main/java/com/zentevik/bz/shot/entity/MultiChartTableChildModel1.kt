/*
 * Describes one table cell with two text values, each paired with a color resource ID, and a flag
 * that marks title cells.
 */
package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.R

class MultiChartTableChildModel1(
    var value1: String = "/",
    val value1Color: Int = R.color.app_text_color68,
    var value2: String = "",
    val value2Color: Int = R.color.app_text_color68,
    var isCellTitle: Boolean = false,
)
