package com.zentevik.bz.shot.entity

/** A 合盘 record of the user (api/baZi/getUserHePanList): both sides' name, sex (0 = 男) and dates. */
class SynastryChartListModel {
    var hePanId: Long = 0
    var userCaseNameLeft: String = ""
    /**
     * Same coding as sexRight: 0 is 男.
     */
    var sexLeft: Int = 0
    var solarTimeLeft: String = ""
    var lunarDateLeftFormat: String = ""
    var userCaseNameRight: String = ""
    var sexRight: Int = 0
    var solarTimeRight: String = ""
    var lunarDateRightFormat: String = ""
}

/** Answer of api/baZi/getUserHePanList. */
class SynastryChartListResp {
    var code: Int = 0
    var msg: String = ""
    /**
     * Starts empty rather than null, so a missing list reads as no records.
     */
    var data: MutableList<SynastryChartListModel> = ArrayList()
}
