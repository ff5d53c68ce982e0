package com.zentevik.bz.shot.entity

/** Answer of api/baZi/getWuYunLiuQi. */
class WuYunLiuQiResp {
    var code: Int = 0
    var msg: String = ""
    var obj: WuYunLiuQiModel = WuYunLiuQiModel()
}

/** 五运六气 of a date: wuyun is ';'-separated "k:v" items, liuqi '\n'-separated "k:v" lines. */
class WuYunLiuQiModel {
    var nongLi: String = ""
    var zhongYun: String = ""
    var siTian: String = ""
    var zaiQuan: String = ""
    var yunQiZhuCong: String = ""
    var yunQiShunNi: String = ""
    var yunQiTonHua: String = ""
    /**
     * ';'-separated "k:v" items, e.g. "a:1;b:2": split on ';', then each on ':'.
     */
    var wuyun: String = ""
    /**
     * One "k:v" per line: split on '\n', then each on ':'.
     */
    var liuqi: String = ""
    var yearAnalysis: String = ""
    var yunqiAnalysis: String = ""
    var wuyunAnalysis: String = ""
    var liuqiAnalysis: String = ""
}
