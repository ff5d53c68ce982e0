package com.zentevik.bz.shot.entity

import org.litepal.crud.LitePalSupport

/** How many charts were made on the day [time] (its midnight in milliseconds). */
class ComposingStickCountModel(var time: Long = 0, var todayCount: Int = 0) : LitePalSupport() {
    /**
     * LitePal's row id, which stays 0 until the row is saved.
     */
    var id: Long = 0
}
