package com.zentevik.bz.shot.entity

/**
 * 相互关系案例实体对象
 */
class CorrelationsCaseModel {
    /**
     * 案例名称，	如：**与**，分手合合
     */
    var caseName = ""

    /**
     * 八字，例如：戊戌 丁丑 己卯 戊子
     */
    var baZi = ""

    /**
     * 案例名称说明，例如：二水 金：月支乘暗克坐，激发神煞阳刃、桃花、天喜、偏印；
     */
    var caseNameAfter = ""

    /**
     * 神煞，例如：天乙贵人, 天德合，天喜，魁罡，正印阳刃，桃花交战
     */
    var shenSha = ""

    /**
     * 段落解读
     */
    var paraphrase = ""
}
