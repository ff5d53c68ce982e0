package com.zentevik.bz.shot.entity

/** Answer of api/baZi/createHePanDataOnNew and api/baZi/getUserHePan. */
class SynastryChartDetailResp {
    /**
     * Never null from its default: starts as an empty model.
     */
    var code: Int = 0
    var msg: String = ""
    var obj: SynastryChartDetailModel = SynastryChartDetailModel()
}
