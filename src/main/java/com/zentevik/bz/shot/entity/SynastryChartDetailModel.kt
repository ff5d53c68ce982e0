package com.zentevik.bz.shot.entity

/** A 合盘: both cases, their pillars and 大运, and the comparison tables. */
class SynastryChartDetailModel {
    var hePanId: Long = 0
    var contentLeftMap: SCContentModel = SCContentModel()
    var contentRightMap: SCContentModel = SCContentModel()
    /**
     * maxZhuXinValue and maxFuXingValue scan both sides together; when both lists are empty they
     * give 1, not 0, so one row is still laid out.
     */
    var siZhuLeft: MutableList<SCSiZhuModel> = ArrayList()
    var siZhuRight: MutableList<SCSiZhuModel> = ArrayList()
    var daYunYearMapLeft: MutableList<SCDaYunYearMapModel> = ArrayList()
    var daYunYearMapRight: MutableList<SCDaYunYearMapModel> = ArrayList()
    /**
     * In every comparison list, index 0 is the header row, so data begins at index 1.
     */
    var typeList: MutableList<SCDetailItemModel> = ArrayList()
    var siZhuList: MutableList<SCDetailItemModel> = ArrayList()
    var wuXingList: MutableList<SCDetailItemModel> = ArrayList()
    var shenShaHePanList: MutableList<SCDetailItemModel> = ArrayList()
    var naYinList: MutableList<SCDetailItemModel> = ArrayList()
    var correlationsMap: CorrelationsMapModel = CorrelationsMapModel()

    /** The most 主星 lines of a pillar on either side (the pillar grids share their row heights). */
    fun maxZhuXinValue(): Int = (siZhuLeft + siZhuRight).maxOfOrNull { it.getListZhuXingSize() } ?: 1

    /** The most 副星 lines of a pillar on either side. */
    fun maxFuXingValue(): Int = (siZhuLeft + siZhuRight).maxOfOrNull { it.getListFuXingSize() } ?: 1
}

/** One side of a 合盘 (sex: 0 = 男). */
class SCContentModel {
    var userCaseId: Long = 0
    /**
     * 0 means 男; it defaults to 0.
     */
    var sex: Int = 0
    var userCaseName: String = ""
    var solarTime: String = ""
    var nongLiDate: String = ""
}

/** A 大运 of a side: start year, age, stem and branch. */
class SCDaYunYearMapModel {
    /**
     * Year and age come as text, so parse them before computing with them.
     */
    var daYunYear: String = ""
    var yunSui: String = ""
    var yunTianGan: String = ""
    var yunDiZhi: String = ""
}

/** A row of a comparison table (row 0 is the header). */
class SCDetailItemModel {
    var title: String = ""
    var case1: String = ""
    var case2: String = ""
    var jieXi: String = ""
    var paraphrase: String = ""
}
