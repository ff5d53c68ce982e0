/*
 * Shows one day's 个人历. The date comes from the key_date argument, or today if there is none, and
 * is sent as year, month and day to the perpetual-calendar API. The answer fills in the lunar day,
 * the four pillars, and what the day suits and avoids. Any failure shows a tip instead.
 */
package com.zentevik.bz.shot.fragment

import android.os.Bundle
import android.widget.TextView
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.PerpetualCalendarResp
import com.zentevik.bz.shot.util.DateUtils
import rxhttp.wrapper.param.RxHttp
import java.util.Calendar

/** 个人历: the date's four pillars, its lunar day and what it suits and avoids. */
class PersonalCalendarFragment : BaseFragment() {

    companion object {
        /**
         * The date must be in the yyyy年MM月dd日 form, because initViews parses it with that pattern.
         */
        fun newInstance(date: String): PersonalCalendarFragment {
            val fragment = PersonalCalendarFragment()
            fragment.arguments = Bundle().apply { putString("key_date", date) }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_personal_calendar

    override fun initViews() {
        val date = arguments?.getString("key_date") ?: DateUtils.getCurrentDate("yyyy年MM月dd日")
        requireView().findViewById<TextView>(R.id.tvCurrentDate).text = date
        val calendar = DateUtils.stringToCalendar(date, "yyyy年MM月dd日")
        // Calendar.MONTH counts from zero, so a March date has MONTH 2 and is sent as month 3.
        // RxLife.toMain delivers the answer on the main thread and drops it once the fragment's
        // lifecycle ends.
        RxHttp.postForm("api/baZi/getPerpetualCalendarByToday")
            .add("appid", "YOUR_APP_ID")
            .add("year", calendar[Calendar.YEAR])
            .add("month", calendar[Calendar.MONTH] + 1)
            .add("day", calendar[Calendar.DAY_OF_MONTH])
            .asClass(PerpetualCalendarResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.code == 200) {
                    val view = requireView()
                    view.findViewById<TextView>(R.id.tvLunarCalendarDay).text = "农历：" + it.obj.lunarCalendarDay
                    // The pillars from the answer are joined with two spaces into one line.
                    view.findViewById<TextView>(R.id.tvSiZhu).text = it.obj.siZhuList.joinToString("  ")
                    view.findViewById<TextView>(R.id.tvSuitable).text = it.obj.suitable
                    view.findViewById<TextView>(R.id.tvAvoid).text = it.obj.avoid
                } else {
                    showTip(view, "暂无数据，" + it.msg)
                }
            }, {
                showTip(view, "暂无数据，请退出重试")
            })
    }
}
