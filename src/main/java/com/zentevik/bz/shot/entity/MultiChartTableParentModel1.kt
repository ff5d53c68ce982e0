/*
 * Describes one table row: a title, its cells, and whether it is the last row.
 */
package com.zentevik.bz.shot.entity

class MultiChartTableParentModel1(
    var title: String,
    var listChild: List<MultiChartTableChildModel1>,
    var isLastRow: Boolean = false
)
