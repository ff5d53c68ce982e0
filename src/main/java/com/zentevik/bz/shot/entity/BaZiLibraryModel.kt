package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.BaziHelper

/** A celebrity of the 名人八字库: who, and the four pillars. sex: 0 = 男. */
class BaZiLibraryModel {
    var id: Long = 0
    var name: String = ""
    /**
     * 0 means 男, as the class comment states; it defaults to 0.
     */
    var sex: Int = 0
    var dynasty: String = ""
    var identity: String = ""
    /**
     * Each stem and branch field is what getColorInt colours; all stay empty until filled.
     */
    var tianGanYear: String = ""
    var tianGanMonth: String = ""
    var tianGanDay: String = ""
    var tianGanHour: String = ""
    var diZhiYear: String = ""
    var diZhiMonth: String = ""
    var diZhiDay: String = ""
    var diZhiHour: String = ""

    /** The colour of a stem or branch: that of its element. */
    fun getColorInt(ganZhi: String): Int = BaziHelper.getElementColorByStem(ganZhi)
}
