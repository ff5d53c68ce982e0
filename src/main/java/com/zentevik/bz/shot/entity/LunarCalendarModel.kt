package com.zentevik.bz.shot.entity

import com.github.gzuliyujiang.wheelpicker.widget.TextProvider

/**
 * An item of the lunar date wheels: its text (一九九〇年, 四月, 初七) and, for a day, the solar date
 * ("yyyy-MM-dd"). A year carries its Gregorian number.
 */
class LunarCalendarModel(var lunarValue: String = "", var time: String = "", var year: Int = 0) : TextProvider {
    /**
     * The wheel shows only lunarValue; time and year travel with the pick.
     */
    override fun provideText(): String = lunarValue
}
