/*
 * A serializable, mutable record of one BaZi reading. It holds the birth year, month, day and
 * hour, and five-element energies, counts and hidden-stem counts. It also holds the pillar stem,
 * branch and combined strings, plus text results. Derived getters recompute the hidden-stem total
 * and the missing, weakest and strongest element from the current field values on every read, so
 * they always reflect the latest assignments.
 */
package com.zentevik.bz.shot.entity

import java.io.Serializable

/**
 * 八字批语实体类
 */
class BaZiOpinion : Serializable {
    // 基本信息
    var id: Int = 0
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0

    // 五行能量
    var jingEnergy: Int = 0
    var muEnergy: Int = 0
    var shuiEnergy: Int = 0
    var huoEnergy: Int = 0
    var tuEnergy: Int = 0

    // 五行数量
    var jingCount: Int = 0
    var muCount: Int = 0
    var shuiCount: Int = 0
    var huoCount: Int = 0
    var tuCount: Int = 0

    // 藏干五行
    var jingCangGanCount: Int = 0
    var muCangGanCount: Int = 0
    var shuiCangGanCount: Int = 0
    var huoCangGanCount: Int = 0
    var tuCangGanCount: Int = 0

    /**
     * Sums the five hidden-stem counts, for example 2+1+0+3+1 gives 7.
     */
    val cangGanTotal: Int
        get() = jingCangGanCount + muCangGanCount + shuiCangGanCount + huoCangGanCount + tuCangGanCount

    /**
     * An element counts as missing when its energy is zero or negative, and the names are appended
     * in 金木水火土 order. For example, muEnergy 0 and tuEnergy -2 give "缺木土", while all energies
     * positive give "俱全".
     */
    val wuXingQueShi: String
        get() = if (jingEnergy > 0 && muEnergy > 0 && shuiEnergy > 0 && huoEnergy > 0 && tuEnergy > 0) {
            "俱全"
        } else {
            var queShi = "缺"
            if (jingEnergy <= 0) queShi += "金"
            if (muEnergy <= 0) queShi += "木"
            if (shuiEnergy <= 0) queShi += "水"
            if (huoEnergy <= 0) queShi += "火"
            if (tuEnergy <= 0) queShi += "土"
            queShi
        }

    /**
     * minByOrNull keeps the first of tied minimums in list order, so jing 1 and shui 1 give "金".
     * The list always has five entries, so the "无" fallback is never reached.
     */
    val wuXingZuiRuo: String
        get() = listOf(
            Pair(jingEnergy, "金"),
            Pair(muEnergy, "木"),
            Pair(shuiEnergy, "水"),
            Pair(huoEnergy, "火"),
            Pair(tuEnergy, "土")
        ).minByOrNull { it.first }?.second ?: "无"

    /**
     * Ties resolve the same way, with the first maximum in 金木水火土 order winning.
     */
    val wuXingZuiWang: String
        get() = listOf(
            Pair(jingEnergy, "金"),
            Pair(muEnergy, "木"),
            Pair(shuiEnergy, "水"),
            Pair(huoEnergy, "火"),
            Pair(tuEnergy, "土")
        ).maxByOrNull { it.first }?.second ?: "无"

    // 天干
    var tianGanYear: String = ""
    var tianGanMonth: String = ""
    var tianGanDay: String = ""
    var tianGanHour: String = ""

    // 地支
    var diZhiYear: String = ""
    var diZhiMonth: String = ""
    var diZhiDay: String = ""
    var diZhiHour: String = ""

    // 八字
    var baZiYear: String = ""
    var baZiMonth: String = ""
    var baZiDay: String = ""
    var baZiHour: String = ""

    // 格局
    var geJu: String = ""

    // 旺衰
    var wangSuai: String = ""
    var wangSuaiDesc: String = ""

    // 得令、得地、得势
    var deShiLing: String = ""
    var deShiDi: String = ""
    var deShiShi: String = ""

    // 调候用神
    var tiaoHouPrimaryGod: String = ""
    var tiaoHouTouGan: String = ""      // 调候用神透干（天干出现）
    var tiaoHouCangGan: String = ""     // 调候用神藏干（地支暗藏）
    var tiaoHouStatus: String = ""      // 状态

    // 五行名称
    var muName: String = ""
    var huoName: String = ""
    var tuName: String = ""
    var jingName: String = ""
    var shuiName: String = ""

    // 同帮 & 异帮
    var accomplice: String = "0"       // 帮同五行（同），默认为0
    var differentAccomplice: String = "0"  // 异帮五行（异），默认为0

    // 阴阳
    var yinYang: String = ""

    // 日主
    var riZhu: String = ""
}
