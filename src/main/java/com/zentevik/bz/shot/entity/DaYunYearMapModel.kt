/*
 * Serializable record of one yun period's stem, branch, age and chart data; liuNianCount defaults
 * to ten.
 */
package com.zentevik.bz.shot.entity

import java.io.Serializable

class DaYunYearMapModel : Serializable {
    var isXiaoYun = 0
    var yunTianGan = ""
    var daYunYear = ""
    var yunPaiPanData: BaZiListOnSiZhuModel = BaZiListOnSiZhuModel()
    var yunSui = ""
    var yunDiZhi = ""

    /**
     * 承载流年的数量，一般是10
     */
    var liuNianCount = 10
}
