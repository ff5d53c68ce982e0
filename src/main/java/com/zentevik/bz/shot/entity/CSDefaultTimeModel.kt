package com.zentevik.bz.shot.entity

import org.litepal.crud.LitePalSupport

/**
 * The default birth time of the 排盘 form (row id 1): now when defaultType is 1, else the saved
 * date ([dateDesc] shown, [selectDate] "yyyy-MM-dd HH:mm"), with its calendar type and DST flag.
 */
class CSDefaultTimeModel(var id: Int = 1) : LitePalSupport() {
    /**
     * LitePal stores each field as a column; renaming one orphans saved values.
     */
    var isDST = false
    var typePosition = 0
    var defaultType = 1
    var dateDesc = ""
    /**
     * Empty until a date is saved; it is read only when defaultType is not 1.
     */
    var selectDate = ""
}
