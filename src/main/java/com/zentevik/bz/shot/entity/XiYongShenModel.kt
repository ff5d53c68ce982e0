package com.zentevik.bz.shot.entity

/** 喜用神: a title, its analysis and the elements it names ("、"-separated, e.g. "喜金、用水"). */
class XiYongShenModel(var title: String = "", var xiYonShenAnalysis: String = "", var xiYonShen: String = "")
