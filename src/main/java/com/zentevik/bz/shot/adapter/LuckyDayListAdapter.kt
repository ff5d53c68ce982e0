/*
 * Binds one lucky-day entry: a dated header line, the lunar day, the suitable and avoid lists, and
 * a column of almanac fields, each copied from LuckyDayListModel into its TextView.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.LuckyDayListModel

class LuckyDayListAdapter : BaseCaseAdapter<LuckyDayListModel, BaseViewHolder>(R.layout.item_lucky_day) {

    override fun convert(holder: BaseViewHolder, item: LuckyDayListModel) {
        // The header joins year, month and day with 年, 月 and 日, adds two spaces, then the week
        // text. For example, year 2024, month 5, day 3 gives "2024年5月3日  " followed by weekDesc.
        holder.setText(
            R.id.tv_date_year,
            item.year + "年" + item.month + "月" + item.day + "日  " + item.weekDesc
        )
        holder.setText(R.id.tv_nongli_date, "农历：" + item.lunarCalendarDay)
        holder.setText(R.id.tv_jiri_do, item.suitable)
        holder.setText(R.id.tv_jiri_not_do, item.avoid)

        holder.setText(R.id.tv_year_of, item.yearOf)
        holder.setText(R.id.tv_wuxing, item.fiveElements)
        holder.setText(R.id.tv_tabu, item.pengzuTaboos)
        holder.setText(R.id.tv_huangdaojidong, item.eclipticUnderworld)
        holder.setText(R.id.tv_zhixingshieryu, item.twelveValues)
        holder.setText(R.id.tv_tongshishen, item.thoroughfare)
        holder.setText(R.id.tv_taishen, item.fetalGodFormula)
        holder.setText(R.id.tv_huijiri, item.moslemCalendar)

        holder.setText(R.id.tv_taibeng, item.fiveElementsToday)
        holder.setText(R.id.tv_jishen, item.luckyGod)
        holder.setText(R.id.tv_xiongshne, item.demon)
        holder.setText(R.id.tv_yueshen, item.moon)
        holder.setText(R.id.tv_ri_yue_risu, item.sunMoonYellowScripture)
        holder.setText(R.id.tv_meihuayuesu, item.mengZhongjiYue)
        holder.setText(R.id.tv_xingxiang, item.nineStars)
        holder.setText(R.id.tv_jiuxing, item.nineStars)
        holder.setText(R.id.tv_lizao, item.lizao)


    }

}
