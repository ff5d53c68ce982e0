/*
 * Bundles a GeJuBaZiModel and a BaZiOpinion with three text fields, all non-null from the start.
 */
package com.zentevik.bz.shot.entity

class GeJuModel {
    var baZi = GeJuBaZiModel()//八字数据
    var baZiOpinion = BaZiOpinion()
    var animal: String = ""//生肖
    var solarTime: String = ""
    var geJuParaphrase: String = ""//格局详解
}
