package com.zentevik.bz.shot.entity

/** One row of the 四柱干支 table: a value per pillar (year, month, day, hour). */
class SiZhuGanZhiBasicInfoModel(val yearValue: String, val monthValue: String, val dayValue: String, val hourValue: String)
