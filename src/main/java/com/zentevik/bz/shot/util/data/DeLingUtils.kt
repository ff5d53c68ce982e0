package com.zentevik.bz.shot.util.data

/**
 * 得令 (the strength of the five elements in the birth month) and 称骨 (the bone weight of the
 * birth year, lunar month, lunar day and hour).
 */
object DeLingUtils {

    /**
     * The five elements' states in the month of [diZhiMonth], strongest first, as five "；"-separated
     * parts, each starting with its element: 寅卯 (spring) gives "木旺；火相；水休；金囚；土死".
     * The four earth months 辰未戌丑 give 土旺; any other text gives "".
     */
    @JvmStatic
    fun getDeLing(diZhiMonth: String): String {
        val order = when (diZhiMonth.take(1)) {
            "寅", "卯" -> "木火水金土"
            "巳", "午" -> "火土木水金"
            "申", "酉" -> "金水土火木"
            "亥", "子" -> "水木金土火"
            "辰", "未", "戌", "丑" -> "土金火木水"
            else -> return ""
        }
        val states = "旺相休囚死"
        return order.indices.joinToString("；") { "${order[it]}${states[it]}" }
    }

    // 六十甲子 year weights, in 钱 (10 钱 = 1 两)
    private val YEAR_WEIGHT = mapOf(
        "甲子" to 12, "乙丑" to 9, "丙寅" to 6, "丁卯" to 7, "戊辰" to 12, "己巳" to 5, "庚午" to 9, "辛未" to 8, "壬申" to 7, "癸酉" to 8,
        "甲戌" to 15, "乙亥" to 9, "丙子" to 16, "丁丑" to 8, "戊寅" to 8, "己卯" to 19, "庚辰" to 12, "辛巳" to 6, "壬午" to 8, "癸未" to 7,
        "甲申" to 5, "乙酉" to 15, "丙戌" to 6, "丁亥" to 16, "戊子" to 15, "己丑" to 7, "庚寅" to 9, "辛卯" to 12, "壬辰" to 10, "癸巳" to 7,
        "甲午" to 15, "乙未" to 6, "丙申" to 5, "丁酉" to 14, "戊戌" to 14, "己亥" to 9, "庚子" to 7, "辛丑" to 7, "壬寅" to 9, "癸卯" to 12,
        "甲辰" to 8, "乙巳" to 7, "丙午" to 13, "丁未" to 5, "戊申" to 14, "己酉" to 5, "庚戌" to 9, "辛亥" to 17, "壬子" to 5, "癸丑" to 7,
        "甲寅" to 12, "乙卯" to 8, "丙辰" to 8, "丁巳" to 6, "戊午" to 19, "己未" to 6, "庚申" to 8, "辛酉" to 16, "壬戌" to 10, "癸亥" to 6
    )

    // lunar months 正月..腊月
    private val MONTH_WEIGHT = intArrayOf(6, 7, 18, 9, 5, 16, 9, 15, 18, 8, 9, 5)

    // lunar days 初一..三十
    private val DAY_WEIGHT = intArrayOf(
        5, 10, 8, 15, 16, 15, 8, 16, 8, 16, 9, 17, 8, 17, 10,
        8, 9, 18, 5, 15, 10, 9, 8, 9, 15, 18, 7, 8, 16, 6
    )

    // hours 子..亥
    private val HOUR_WEIGHT = intArrayOf(16, 6, 7, 10, 9, 16, 10, 8, 8, 9, 6, 6)

    private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
    private val MONTH_NAMES = listOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DAY_NAMES = listOf(
        "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
        "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
        "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    )

    /** 0..11 for 正月..腊月 ("十一月"/"冬月", "十二月"/"腊月", "闰五月", "五"...), else -1. */
    private fun monthIndex(month: String): Int {
        val m = month.replace("闰", "").replace("月", "")
        return when (m) {
            "十一", "冬" -> 10
            "十二", "腊" -> 11
            "一", "正" -> 0
            else -> MONTH_NAMES.indexOf(m)
        }
    }

    /** "一两二钱" for 12 钱, "五钱" for 5, "二两" for 20. */
    private fun weightText(qian: Int): String {
        val digits = "零一二三四五六七八九"
        val liang = qian / 10
        val rest = qian % 10
        return (if (liang > 0) "${digits[liang]}两" else "") + (if (rest > 0 || liang == 0) "${digits[rest]}钱" else "")
    }

    /**
     * The bone weight of a birth: [yearGanZhi] the year pillar ("甲子"), [month] the lunar month
     * ("正月", "闰五月"), [day] the lunar day ("初一".."三十"), [hour] the hour's branch ("子" or "子时").
     * With [isLeapRule] a leap month's second half (day 16 on) weighs as the next month (the rule
     * in BaziHelper.leapMonthRuleHtml). Returns "zhong" (the total, e.g. "四两二钱") and "desc"
     * (the four parts); both "" when a part is not recognised. [sex] (0 男, 1 女) is accepted for
     * the callers; the weights do not depend on it.
     */
    @JvmStatic
    fun getChengGu(yearGanZhi: String, month: String, day: String, hour: String, isLeapRule: Boolean, sex: Int): Map<String, String> {
        val yearWeight = YEAR_WEIGHT[yearGanZhi]
        var monthIdx = monthIndex(month)
        val dayIdx = DAY_NAMES.indexOf(day.trim())
        val hourIdx = BRANCHES.indexOf(hour.trim().take(1))
        if (yearWeight == null || monthIdx < 0 || dayIdx < 0 || hourIdx < 0) return mapOf("zhong" to "", "desc" to "")
        if (isLeapRule && month.contains("闰") && dayIdx >= 15) monthIdx = (monthIdx + 1) % 12
        val total = yearWeight + MONTH_WEIGHT[monthIdx] + DAY_WEIGHT[dayIdx] + HOUR_WEIGHT[hourIdx]
        val desc = "年${weightText(yearWeight)}，月${weightText(MONTH_WEIGHT[monthIdx])}，" +
            "日${weightText(DAY_WEIGHT[dayIdx])}，时${weightText(HOUR_WEIGHT[hourIdx])}"
        return mapOf("zhong" to weightText(total), "desc" to desc)
    }
}
