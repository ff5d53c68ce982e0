package com.zentevik.bz.shot.view.lunarcalender

import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarYear
import com.nlf.calendar.util.LunarUtil
import com.zentevik.bz.shot.entity.LunarCalendarModel

/**
 * The data of the lunar date wheels: the [years] (read from the asset), the months of a lunar year
 * (a leap month as 闰X月) and the days of a month, each day carrying its solar date.
 */
class LunarCalenderProvider(val years: List<LunarCalendarModel>) {
    /**
     * The lunar month number, negative for a leap month, is stored in the model's year field. The
     * name comes from day 1 of that month.
     */
    fun months(year: LunarCalendarModel): List<LunarCalendarModel> =
        LunarYear.fromYear(year.year).monthsInYear.map { month ->
            LunarCalendarModel(Lunar.fromYmd(year.year, month.month, 1).monthInChinese + "月", "", month.month)
        }

    /** [month].year holds the lunar month number (negative for a leap month). */
    fun days(year: LunarCalendarModel, month: LunarCalendarModel): List<LunarCalendarModel> {
        // An unknown month gives 0 days and so an empty list.
        val count = LunarYear.fromYear(year.year).getMonth(month.year)?.dayCount ?: 0
        // Days run 1..count, used both as the LunarUtil.DAY index and as the model's number.
        return (1..count).map { day ->
            LunarCalendarModel(LunarUtil.DAY[day], Lunar.fromYmd(year.year, month.year, day).solar.toYmd(), day)
        }
    }
}
