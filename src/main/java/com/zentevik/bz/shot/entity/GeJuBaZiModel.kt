/*
 * Holds one chart as mutable fields, one set per pillar for year, month, day and hour, with
 * numbers defaulting to 0 and text to empty strings, so an instance is usable before any field is
 * set. Two computed properties read these fields on each access: one joins the nongLi parts into a
 * single string, and the other builds a four-entry list pairing each pillar's tianGan and diZhi
 * with their remarks and a relation from SiZhuLiuTongRelationsUtils. Nothing is cached, so later
 * field changes show up on the next read.
 */
package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils

class GeJuBaZiModel {
    var id = 0
    var sex = 0
    var year = 0
    var month = 0
    var day = 0
    var hour = 0
    /**
     * lunarDateFormat joins these with no separator except one space before the hour, so parts
     * "A", "B", "C" and "D" give "ABC D".
     */
    var nongLiYear: String = ""
    var nongLiMonth: String = ""
    var nongLiDay: String = ""
    var nongLiHour: String = ""
    /**
     * Each tianGan field and its remark, together with the diZhi field of the same pillar, fills
     * one entry of siZhuLiuTongList.
     */
    var tianGanYear: String = ""
    var tianGanYearRemark: String = ""
    var tianGanMonth: String = ""
    var tianGanMonthRemark: String = ""
    var tianGanDay: String = ""
    var tianGanDayRemark: String = ""
    var tianGanHour: String = ""
    var tianGanHourRemark: String = ""
    var baZiYear: String = ""//八字
    var baZiMonth: String = ""
    var baZiDay: String = ""
    var baZiHour: String = ""
    var fiveElementsYear: String = ""//五行
    var fiveElementsMonth: String = ""
    var fiveElementsDay: String = ""
    var fiveElementsHour: String = ""
    var diZhiYear: String = ""//地支
    /**
     * Only the text before the first line break of each diZhi remark reaches siZhuLiuTongList, and
     * later lines are dropped there.
     */
    var diZhiYearRemark: String = ""
    var diZhiMonth: String = ""
    var diZhiMonthRemark: String = ""
    var diZhiDay: String = ""
    var diZhiDayRemark: String = ""//日支是配偶
    var diZhiHour: String = ""
    var diZhiHourRemark: String = ""
    var zangGanYear: String = ""//藏干
    var zangGanMonth: String = ""
    var zangGanDay: String = ""
    var zangGanHour: String = ""
    var naYinYear: String = ""//纳音
    var naYinMonth: String = ""
    var naYinDay: String = ""
    var naYinHour: String = ""
    var xunKongYear: String = ""//旬空
    var xunKongMonth: String = ""//空亡
    var xunKongDay: String = ""
    var xunKongHour: String = ""
    var xunYear: String = ""
    var xunMonth: String = ""
    var xunDay: String = ""
    var xunHour: String = ""
    var diShiYear: String = ""
    var diShiMonth: String = ""
    var diShiDay: String = ""
    var diShiHour: String = ""
    var taiYuan: String = ""//胎元
    var taiXi: String = ""//胎息
    var mingGong: String = ""//明宫 命宫
    var shenGong: String = ""//身宫
    var xiYongSheng: String = ""
    var fiveElementsJing: String = ""//五行经
    var fiveElementsMu: String = ""//五行木
    var fiveElementsShui: String = ""//五行水
    var fiveElementsHuo: String = ""//五行火
    var fiveElementsTu: String = ""//五行土
    var tonLei: String = ""
    var yiLei: String = ""
    var birthdayJiSheng: String = ""
    var daYun: String = ""
    var daYunWoman: String = ""
    var tgLiuYi: String = ""//天干流意
    var dzLiuYi: String = ""//地支流意

    //农历的时间
    val lunarDateFormat: String
        get() = "$nongLiYear$nongLiMonth$nongLiDay $nongLiHour"

    //天干地支相处分析数据
    val siZhuLiuTongList: List<SiZhuLiuTongModel>
        get() {
            // Entries are added in year, month, day, hour order, so callers can index the result
            // from 0 to 3.
            val listDataSource = ArrayList<SiZhuLiuTongModel>()
            // split never returns an empty list: "x\ny" yields "x" as the fourth argument, a
            // remark without a line break passes whole, and an empty remark passes as an empty
            // string.
            val diYuanList: List<String> = diZhiYearRemark.split("\n")
            //年
            listDataSource.add(
                SiZhuLiuTongModel(
                    tianGanYear, diZhiYear, tianGanYearRemark,
                    if (diYuanList.isNotEmpty()) diYuanList[0] else "",
                    SiZhuLiuTongRelationsUtils.getRestrictiveRelation(tianGanYear, diZhiYear)
                )
            )
            //月
            val diYuanListMonth: List<String> = diZhiMonthRemark.split("\n")
            listDataSource.add(
                SiZhuLiuTongModel(
                    tianGanMonth, diZhiMonth, tianGanMonthRemark,
                    if (diYuanListMonth.isNotEmpty()) diYuanListMonth[0] else "",
                    SiZhuLiuTongRelationsUtils.getRestrictiveRelation(tianGanMonth, diZhiMonth)
                )
            )
            //日
            val diYuanListDay: List<String> = diZhiDayRemark.split("\n")

            listDataSource.add(
                SiZhuLiuTongModel(
                    tianGanDay,
                    diZhiDay,
                    tianGanDayRemark,
                    if (diYuanListDay.isNotEmpty()) diYuanListDay[0] else "",
                    SiZhuLiuTongRelationsUtils.getRestrictiveRelation(tianGanDay, diZhiDay)
                )
            )
            //时
            val diYuanListHour: List<String> = diZhiHourRemark.split("\n")

            listDataSource.add(
                SiZhuLiuTongModel(
                    tianGanHour,
                    diZhiHour,
                    tianGanHourRemark,
                    if (diYuanListHour.isNotEmpty()) diYuanListHour[0] else "",
                    SiZhuLiuTongRelationsUtils.getRestrictiveRelation(tianGanHour, diZhiHour)
                )
            )
            // The list is built anew on every read, and changing it does not touch the model's
            // fields.
            return listDataSource
        }
}
