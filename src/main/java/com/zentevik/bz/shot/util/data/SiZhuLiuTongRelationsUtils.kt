package com.zentevik.bz.shot.util.data

/**
 * Relations inside one pillar, between its stem and the branch it sits on.
 */
object SiZhuLiuTongRelationsUtils {

    private const val WOOD = "木"
    private const val FIRE = "火"
    private const val EARTH = "土"
    private const val METAL = "金"
    private const val WATER = "水"

    private fun elementOf(ganOrZhi: String): String = when (ganOrZhi) {
        "甲", "乙", "寅", "卯" -> WOOD
        "丙", "丁", "巳", "午" -> FIRE
        "戊", "己", "辰", "戌", "丑", "未" -> EARTH
        "庚", "辛", "申", "酉" -> METAL
        "壬", "癸", "亥", "子" -> WATER
        else -> ""
    }

    /** 木克土, 土克水, 水克火, 火克金, 金克木 */
    private fun controls(a: String, b: String): Boolean = when (a) {
        WOOD -> b == EARTH
        EARTH -> b == WATER
        WATER -> b == FIRE
        FIRE -> b == METAL
        METAL -> b == WOOD
        else -> false
    }

    /**
     * The restraint between a pillar's stem and branch, the label the four-pillar flow view shows
     * (and explains on tap) between them: "盖头" when the stem controls the branch (庚寅: 金克木),
     * "截脚" when the branch controls the stem (甲申: 金克木), "" when one produces the other, both
     * share an element, or either is not a stem/branch.
     */
    fun getRestrictiveRelation(tianGan: String, diZhi: String): String {
        val gan = elementOf(tianGan)
        val zhi = elementOf(diZhi)
        return when {
            gan.isEmpty() || zhi.isEmpty() -> ""
            controls(gan, zhi) -> "盖头"
            controls(zhi, gan) -> "截脚"
            else -> ""
        }
    }
}
