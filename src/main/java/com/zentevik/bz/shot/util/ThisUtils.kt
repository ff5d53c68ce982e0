package com.zentevik.bz.shot.util

import com.zentevik.bz.shot.R

/** The 选吉日 categories: their titles, icons and the almanac items (宜 names) of each. */
object ThisUtils {
    val listLuckyDayTitle = listOf("婚姻", "生活", "工商", "建筑", "祭祀")

    val listLuckyDayTitleRes = listOf(
        R.mipmap.icon_lucky_day_marry, R.mipmap.icon_lucky_day_life, R.mipmap.icon_lucky_day_business,
        R.mipmap.icon_lucky_day_build, R.mipmap.icon_lucky_day_worship
    )

    fun getAlmanacItems(): List<List<String>> = listOf(
        listOf("嫁娶", "纳采", "订盟", "会亲友", "冠笄", "安床"),
        listOf("入宅", "移徙", "出行", "理发", "沐浴", "求医"),
        listOf("开市", "立券", "交易", "纳财", "开仓", "挂匾"),
        listOf("动土", "破土", "修造", "上梁", "竖柱", "装修"),
        listOf("祭祀", "祈福", "求嗣", "安葬", "入殓", "开光")
    )
}
