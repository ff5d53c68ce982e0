/*
 * Date helpers built on the com.nlf.calendar Solar and Lunar types and on threeten LocalDate. They
 * give an age in whole years and months, a day-only date comparison, the day's stem and branch,
 * and solar-to-lunar conversion.
 */
package com.zentevik.bz.shot.util.data

import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.zentevik.bz.shot.util.DateUtils
import java.util.Calendar
import org.threeten.bp.LocalDate

object BirthDateHelper {
    /**
     * Counts whole months from the year and month fields and subtracts one if the birth day is not
     * yet reached. Example: years 10 apart, months 3 vs 5, days 5 vs 10 gives 120 - 2 - 1 = 117,
     * which is 9 years 9 months. A total of -5 gives years 0 and months -5, and months is then
     * clamped to 0.
     */
    fun getAgeYearsMonths(solarCurrentDate: Lunar, solarBirthDate: Lunar): Pair<Int, Int> {
        var totalMonths = (solarCurrentDate.year - solarBirthDate.year) * 12 +
                (solarCurrentDate.month - solarBirthDate.month)

        // 当前日未到出生日，不足整月
        if (solarCurrentDate.day < solarBirthDate.day) {
            totalMonths -= 1
        }
        var years = totalMonths / 12
        var months = totalMonths % 12

        if (years < 0) {
            years = 0
            months = 0
        } else if (months < 0) {
            months = 0
        }

        return years to months
    }

    fun compareDateWithPattern(date1: String, selectLocalDate2: LocalDate,pattern:String="yyyy-MM-dd HH:mm"): Int {
        // 将第一个日期解析为 Calendar 对象
        val calendar1 = DateUtils.stringToCalendar(date1, pattern)
        // Calendar.MONTH is zero-based, hence the +1. The time is dropped, so the result is
        // negative, zero or positive by day alone.
        val localDate1 = LocalDate.of(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH) + 1, calendar1.get(Calendar.DAY_OF_MONTH))
        // 使用 compareTo 方法比较两个日期，不考虑时间
        return localDate1.compareTo(selectLocalDate2)
    }

    fun getDayGanZhi(year: Int, month: Int, day: Int): Array<String> {
        val solarDate = Solar(year, month, day)
        val lunar = solarDate.lunar
        // Returns a two-element array: the day stem, then the day branch.
        return arrayOf(lunar.dayGan, lunar.dayZhi)
    }

    // 获取公历的阴历日期
    fun toLunar(calendar: Calendar): Lunar {
        val solarDate = Solar.fromCalendar(calendar)
        return solarDate.lunar
    }


}
