/*
 * Turns dash-separated strings of branch or stem characters into comma-joined relation labels.
 * Each public get* method splits its input on "-" and drops blank entries. When five or more
 * entries remain, it keeps only the last four. The list goes to StringPermutations, and each
 * resulting string is looked up by exact key in diZhiRelations or tianGanRelations. For branches,
 * formatDiZhiRelations also adds conditional labels for some pairs, based on which characters
 * appear in the chart string and the optional luck string. getMonthTianGan is separate: it picks a
 * stem from a month branch and a day count.
 */
package com.zentevik.bz.shot.util.data

import android.text.TextUtils

object BaziRelations {
    /**
     * Keys are exact character sequences, so a label is found only when a permutation string has
     * the same characters in the same order as a key. A key that no permutation produces never
     * yields a label. Several values already hold two labels joined by a comma.
     */
    private val diZhiRelations = mapOf(
        "子丑" to "子丑合化土",
        "寅亥" to "寅亥合化木,寅亥相破",
        "卯戌" to "卯戌合化火",
        "辰酉" to "辰酉合化金",
        "巳申" to "巳申合化水,巳申相破",
        "午未" to "午未合化火",
        "申子辰" to "申子辰三合水局",
        "寅午戌" to "寅午戌三合火局",
        "巳酉丑" to "巳酉丑三合金局",
        "亥卯未" to "亥卯未三合木局",
        "寅卯辰" to "寅卯辰三会木局",
        "巳午未" to "巳午未三会火局",
        "申酉戌" to "申酉戌三会金局",
        "亥子丑" to "亥子丑三会水局",
        "丑辰未" to "丑辰未戌合土局",
        "卯申" to "卯申暗合",
        "午亥" to "午亥暗合",
        "丑寅" to "丑寅暗合",
        "寅未" to "寅未暗合",
        "子戌" to "子戌暗合",
        "子辰" to "子辰暗合",
        "巳酉" to "巳酉暗合",
        "寅午" to "寅午暗合",
        "子巳" to "子巳暗合",
        "寅巳申" to "寅巳申三刑",
        "丑戌未" to "丑戌未三刑",
        "子卯" to "子卯相刑",
        "酉酉" to "酉酉相刑",
        "亥亥" to "亥亥相刑",
        "午午" to "午午相刑",
        "辰辰" to "辰辰相刑",
        "子午" to "子午相冲",
        "丑未" to "丑未相冲",
        "寅申" to "寅申相冲",
        "卯酉" to "卯酉相冲",
        "辰戌" to "辰戌相冲",
        "巳亥" to "巳亥相冲",
        "子酉" to "子酉相破",
        "午卯" to "午卯相破",
        "辰丑" to "辰丑相破",
        "戌未" to "戌未相破",
        "子未" to "子未相害",
        "丑午" to "丑午相害",
        "寅巳" to "寅巳相害",
        "卯辰" to "卯辰相害",
        "申亥" to "申亥相害",
        "酉戌" to "酉戌相害",
    )
    /**
     * Holds only pair keys, looked up the same way as diZhiRelations.
     */
    private val tianGanRelations = mapOf(
        "甲庚" to "甲庚相冲",
        "乙辛" to "乙辛相冲",
        "甲庚" to "甲庚相冲",
        "丙壬" to "丙壬相冲",
        "丁癸" to "丁癸相冲",
        "甲戊" to "甲戊相克",
        "乙己" to "乙己相克",
        "丙庚" to "丙庚相克",
        "丁辛" to "丁辛相克",
        "戊壬" to "戊壬相克",
        "己癸" to "己癸相克",
        "庚甲" to "庚甲相克",
        "辛乙" to "辛乙相克",
        "壬丙" to "壬丙相克",
        "癸丁" to "癸丁相克",
        "甲己" to "甲己合化土",
        "乙庚" to "乙庚合化金",
        "丙辛" to "丙辛合化水",
        "丁壬" to "丁壬合化木",
        "戊癸" to "戊癸合化火"
    )

    /**
     * Builds the branch label string. For each permutation string it adds the map label if there
     * is one, then at most one conditional label from the chain below, each followed by a comma.
     * suiYunDiZhiArr defaults to "", so chart-only calls check the chart string alone.
     */
    private fun formatDiZhiRelations(
        result: List<String>,
        siZhuDiZhiArr: String,
        suiYunDiZhiArr: String = "",
    ): String {

        val resultStr = StringBuilder()
        result.forEach {

            // A missing key becomes "" and is skipped, so unknown strings add nothing.
            val relation = diZhiRelations[it] ?: ""
            if (relation.isNotEmpty()) {
                resultStr.append(relation).append(",")
            }

            // Each branch of this chain adds its label only when a named third character is absent
            // from both strings. contains is a plain substring test on the raw strings, so every
            // character in them counts. Example: for "巳申" with chart "巳-申-子-午" and no luck string,
            // neither string holds "寅". So "巳申相刑" is appended after the map's "巳申合化水,巳申相破".
            if (TextUtils.equals(it, "巳申")) {
                //原局没寅 流年没寅
                if (!siZhuDiZhiArr.contains("寅")
                    && !suiYunDiZhiArr.contains("寅")
                ) {
                    resultStr.append("巳申相刑").append(",")
                }
            } else if (TextUtils.equals(it, "寅巳")) {
                //原局没申 流年没申
                if (!siZhuDiZhiArr.contains("申")
                    && !suiYunDiZhiArr.contains("申")
                ) {
                    resultStr.append("寅巳相刑").append(",")
                }
            } else if (TextUtils.equals(it, "申寅")) {
                //原局没巳 流年没巳
                if (!siZhuDiZhiArr.contains("巳")
                    && !suiYunDiZhiArr.contains("巳")
                ) {
                    resultStr.append("申寅相刑").append(",")
                }
            } else if (TextUtils.equals(it, "丑戌")) {
                if (!siZhuDiZhiArr.contains("未")
                    && !suiYunDiZhiArr.contains("未")
                ) {
                    resultStr.append("丑戌相刑").append(",")
                }
            } else if (TextUtils.equals(it, "戌未")) {
                if (!siZhuDiZhiArr.contains("丑")
                    && !suiYunDiZhiArr.contains("丑")
                ) {
                    resultStr.append("戌未相刑").append(",")
                }
            } else if (TextUtils.equals(it, "未丑")) {
                if (!siZhuDiZhiArr.contains("戌")
                    && !suiYunDiZhiArr.contains("戌")
                ) {
                    resultStr.append("未丑相刑").append(",")
                }
            } else if (TextUtils.equals(it, "申子")) {
                // Half-combination labels follow the same rule. "申子" with no "辰" in either string
                // gives "申子半合水局", and one "辰" anywhere suppresses it.
                if (!siZhuDiZhiArr.contains("辰")
                    && !suiYunDiZhiArr.contains("辰")
                ) {
                    resultStr.append("申子半合水局").append(",")
                }
            } else if (TextUtils.equals(it, "子辰")) {
                if (!siZhuDiZhiArr.contains("申")
                    && !suiYunDiZhiArr.contains("申")
                ) {
                    resultStr.append("子辰半合水局").append(",")
                }
            } else if (TextUtils.equals(it, "寅午")) {
                if (!siZhuDiZhiArr.contains("戌")
                    && !suiYunDiZhiArr.contains("戌")
                ) {
                    resultStr.append("寅午半合火局").append(",")
                }
            } else if (TextUtils.equals(it, "午戌")) {
                if (!siZhuDiZhiArr.contains("寅")
                    && !suiYunDiZhiArr.contains("寅")
                ) {
                    resultStr.append("午戌半合火局").append(",")
                }
            } else if (TextUtils.equals(it, "巳酉")) {
                if (!siZhuDiZhiArr.contains("丑")
                    && !suiYunDiZhiArr.contains("丑")
                ) {
                    resultStr.append("巳酉半合金局").append(",")
                }
            } else if (TextUtils.equals(it, "酉丑")) {
                if (!siZhuDiZhiArr.contains("巳")
                    && !suiYunDiZhiArr.contains("巳")
                ) {
                    resultStr.append("酉丑半合金局").append(",")
                }
            } else if (TextUtils.equals(it, "亥卯")) {
                if (!siZhuDiZhiArr.contains("未")
                    && !suiYunDiZhiArr.contains("未")
                ) {
                    resultStr.append("亥卯半合木局").append(",")
                }
            } else if (TextUtils.equals(it, "卯未")) {
                if (!siZhuDiZhiArr.contains("亥")
                    && !suiYunDiZhiArr.contains("亥")
                ) {
                    resultStr.append("卯未半合木局").append(",")
                }
            }

        }
        // Strips the single trailing comma; when nothing matched, the result is "".
        return resultStr.toString().removeSuffix(",")
    }

    /**
     * Follows the same pattern as formatDiZhiRelations but adds no conditional labels.
     */
    private fun formatTianGanRelations(result: List<String>): String {
        val resultStr = StringBuilder()
        result.forEach {
            val relation = tianGanRelations[it] ?: ""
            if (relation.isNotEmpty()) {
                resultStr.append(relation).append(",")
            }
        }
        return resultStr.toString().removeSuffix(",")

    }

    fun getDiZhiRelations(siZhuDiZhiArr: String): String {
        var diZhiArr = siZhuDiZhiArr.split("-")
            .filter { it.isNotBlank() }
        // Example: "子-丑-寅-卯-辰" splits into five entries, so only 丑, 寅, 卯 and 辰 go on to the
        // permutations.
        if (diZhiArr.size >= 5) {
            //表示年柱有地支split出来
            diZhiArr = diZhiArr.takeLast(4)
        }
        val result = StringPermutations.permutations(diZhiArr)
        // The untrimmed input string is passed on, so the conditional checks also see any entries
        // that takeLast dropped.
        return formatDiZhiRelations(result, siZhuDiZhiArr)
    }

    /**
     * Pairs chart entries with luck entries. Unlike getDiZhiRelations, the trimmed chart is
     * re-joined with "-", and that string, not the raw input, is used for the absence checks.
     */
    fun getDiZhiRelationsWithSuiYun(siZhuDiZhiArr: String, suiYunDiZhiArr: String): String {
        val suiYunDiZhiList = suiYunDiZhiArr.split("-")
            .filter { it.isNotBlank() }

        val resDiZhiArr =
            siZhuDiZhiArr.split("-").filter { it.isNotBlank() }

        var tempDiZhiArr = siZhuDiZhiArr
        if (resDiZhiArr.size >= 5) {
            //表示年柱有地支split出来
            tempDiZhiArr = resDiZhiArr.takeLast(4).joinToString("-")
        }
        val siZhuDiZhiList = tempDiZhiArr.split("-").filter { it.isNotBlank() }

        // The luck list is passed first and the chart list second.
        var result = StringPermutations.permutationsWith(suiYunDiZhiList, siZhuDiZhiList)
        // suiYunDiZhiArr is passed raw, so all of its characters count in the absence checks.
        return formatDiZhiRelations(result, tempDiZhiArr, suiYunDiZhiArr)
    }

    /**
     * Chooses a stem from the month's branch and the day. Each branch has two or three ranges,
     * tested in order, and the last one is open-ended. Example: "寅" with day 10 misses day <= 7,
     * hits 8..14 and gives "丙". Day 0 or a negative day falls in the first range. Any other branch
     * string returns "".
     */
    fun getMonthTianGan(lunarMonthDiZhi: String, day: Int): String {
        return when (lunarMonthDiZhi) {
            "寅" -> {
                if (day <= 7) {
                    "戊";
                } else if (day in 8..14) {
                    "丙";
                } else {
                    "甲";
                }
            }

            "卯" -> {
                if (day <= 10) {
                    "甲";
                } else {
                    "乙";
                }
            }

            "辰" -> {
                if (day <= 9) {
                    "乙";
                } else if (day in 10..12) {
                    "癸";
                } else {
                    "戊";
                }
            }

            "巳" -> {
                if (day <= 5) {
                    "戊";
                } else if (day in 6..14) {
                    "庚";
                } else {
                    "丙";
                }
            }

            "午" -> {
                if (day <= 10) {
                    "丙";
                } else if (day in 11..19) {
                    "己";
                } else {
                    "丁";
                }
            }

            "未" -> {
                if (day <= 9) {
                    "丁";
                } else if (day in 10..12) {
                    "乙";
                } else {
                    "己";
                }
            }

            "申" -> {
                // The first range of "申" returns the two-character string "戊己", not a single stem.
                if (day <= 10) {
                    "戊己";
                } else if (day in 11..13) {
                    "壬";
                } else {
                    "庚";
                }
            }

            "酉" -> {
                if (day <= 10) {
                    "庚";
                } else {
                    "辛";
                }
            }

            "戌" -> {
                if (day <= 9) {
                    "辛";
                } else if (day in 10..12) {
                    "丁";
                } else {
                    "戊";
                }
            }

            "亥" -> {
                if (day <= 7) {
                    "戊";
                } else if (day in 8..12) {
                    "甲";
                } else {
                    "壬";
                }
            }

            "子" -> {
                if (day <= 10) {
                    "壬";
                } else {
                    "癸"
                }
            }

            "丑" -> {
                if (day <= 9) {
                    "癸";
                } else if (day in 10..12) {
                    "辛"
                } else {
                    "己"
                }
            }

            else -> {
                ""
            }
        }

    }

    /**
     * Mirrors getDiZhiRelations for stems; no conditional labels apply.
     */
    fun getTianGanRelations(siZhuTianGanArr: String): String {
        var tianGanArr = siZhuTianGanArr.split("-")
            .filter { it.isNotBlank() }
        if (tianGanArr.size >= 5) {
            //表示年干有地支split出来
            tianGanArr = tianGanArr.takeLast(4)
        }
        val result = StringPermutations.permutations(tianGanArr)

        return formatTianGanRelations(result)
    }

    /**
     * Mirrors getDiZhiRelationsWithSuiYun for stems, but the chart is trimmed as a list and never
     * re-joined.
     */
    fun getTianGanRelationsWithSuiYun(siZhuTianGanArr: String, suiYunTianGan: String): String {
        val suiYunTianGanList = suiYunTianGan.split("-")
            .filter { it.isNotBlank() }

        val resTianGanArr =
            siZhuTianGanArr.split("-").filter { it.isNotBlank() }

        var tianGanArr = resTianGanArr
        if (resTianGanArr.size >= 5) {
            //表示年柱有地支split出来
            tianGanArr = resTianGanArr.takeLast(4)
        }
        // As with branches, the luck list comes first in permutationsWith.
        val result = StringPermutations.permutationsWith(suiYunTianGanList, tianGanArr)
        return formatTianGanRelations(result)
    }

}
