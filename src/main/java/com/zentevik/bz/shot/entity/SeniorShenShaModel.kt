package com.zentevik.bz.shot.entity

/** A group of 神煞 (e.g. of one pillar): its title and the 干支 rows with their 神煞. */
class SeniorShenShaModel(var title: String = "", var list: List<SeniorShenShaChildModel> = listOf())

/** One 干支 and the 神煞 on it. */
class SeniorShenShaChildModel(var tianGanDiZhi: String = "", var shenShaVoList: List<ShenShaDataModel> = listOf())
