/*
 * Shows a date-lookup screen that queries two server endpoints for a chosen year, month and day
 * and displays the results. init fills the three date fields with today's date and wires click
 * handlers on the back button, the date fields and the search button. It then sets up the hour
 * list and runs both queries once. Each query reads the date back from the three text views, so
 * those views are the only state the date picker, the queries and the result handling share.
 */
package com.zentevik.bz.shot.activity

import android.graphics.Color
import android.widget.Checkable
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.PerpetualCalendarHourAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.entity.PerpetualCalendarModel
import com.zentevik.bz.shot.entity.PerpetualCalendarResp
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import com.zentevik.bz.shot.view.TimePickerDialog
import io.reactivex.rxjava3.functions.Consumer
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_search_sizhu.*
import rxhttp.wrapper.param.RxHttp

class SearchSizhuActivity : BaseActivity() {

    /**
     * Assigned in initHourList and read in the callbacks of queryHourList, so the list must be set
     * up before any hour query runs.
     */
    private lateinit var hourAdapter: PerpetualCalendarHourAdapter

    override fun getLayoutId(): Int = R.layout.activity_search_sizhu

    override fun init() {
        topBar.setTitle("四柱查询").setTextColor(Color.WHITE)

        // Every listener below ignores repeated clicks within 400 ms
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, a first click at 1000 ms is accepted and stored; a second click at 1300
            // ms gives 300, which is not above 400, so it is ignored; a click at 1500 ms gives 500
            // and is accepted.
            if (currentTimeMillis - backButton.getClickTime() > 400L || backButton is Checkable) {
                backButton.setClickTime(currentTimeMillis)
                finish()
            }
        }

        val calendar = Calendar.getInstance()
        tv_year.text = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH counts from zero, so March is 2 and is shown as 3, the same 1-based month
        // the picker and the requests use.
        tv_month.text = (calendar.get(Calendar.MONTH) + 1).toString()
        tv_day.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

        val yearView = tv_year
        yearView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - yearView.getClickTime() > 400L || yearView is Checkable) {
                yearView.setClickTime(currentTimeMillis)
                val builder = XPopup.Builder(mContext)
                builder.dismissOnTouchOutside(false)
                // Seeds the picker with the current field values via toInt, which relies on the
                // three fields holding digits, as init and onConfirm always leave them.
                val timePicker = TimePickerDialog(mContext, this.tv_year.text.toString().toInt(), this.tv_month.text.toString().toInt(),this.tv_day.text.toString().toInt())
                    .addListener(object : TimePickerDialog.TimePickerListener{
                        override fun onConfirm(year: Int, month: Int, day: Int) {
                            tv_year.text = year.toString()
                            tv_month.text = month.toString()
                            tv_day.text = day.toString()
                        }

                    })
                // dismissOnTouchOutside(false) means a touch outside the popup does not close it,
                // so only the picker's own controls end the choice.
                builder.asCustom(timePicker)
                timePicker.show()
            }
        }

        val monthView = tv_month
        monthView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - monthView.getClickTime() > 400L || monthView is Checkable) {
                monthView.setClickTime(currentTimeMillis)
                // The month and day fields just forward to the year field's handler, so all three
                // open the same picker for the full date.
                tv_year.performClick()
            }
        }

        val dayView = tv_day
        dayView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - dayView.getClickTime() > 400L || dayView is Checkable) {
                dayView.setClickTime(currentTimeMillis)
                tv_year.performClick()
            }
        }

        val searchButton = btn_search
        searchButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - searchButton.getClickTime() > 400L || searchButton is Checkable) {
                searchButton.setClickTime(currentTimeMillis)
                // The two queries run independently; only the day query shows a loading indicator,
                // and either may finish first.
                queryDayCalendar()
                queryHourList()
            }
        }

        // initHourList must come before queryHourList, because the hour callbacks use hourAdapter
        // and reading a lateinit property before it is set throws.
        initHourList()
        queryDayCalendar()
        queryHourList()
    }

    /**
     * Sends the chosen date to the day endpoint and fills the detail views. Empty fields stop it
     * early with a tip and no request.
     */
    private fun queryDayCalendar() {
        var year = tv_year.text.toString()
        if (year.isEmpty()) {
            showTip(tv_year, "请先选择年份")
            return
        }
        var month = tv_month.text.toString()
        if (month.isEmpty()) {
            showTip(tv_year, "请先选择月份")
            return
        }
        var day = tv_day.text.toString()
        if (day.isEmpty()) {
            showTip(tv_year, "请先选择日期")
            return
        }
        hideLoading()
        showLoading("查询中...")
        // RxLife.toMain delivers the result on the main thread and ties the request to this
        // activity's lifecycle, so the callbacks can touch views directly.
        RxHttp.postForm("api/baZi/getPerpetualCalendarByToday")
            .add("appid", "YOUR_APP_ID")
            .add("year", tv_year.text.toString())
            .add("month", tv_month.text.toString())
            .add("day", tv_day.text.toString())
            .asClass(PerpetualCalendarResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                hideLoading()
                // Both the success and the error consumer hide the loading indicator first, so it
                // closes whatever the outcome; a non-200 code shows the server's message and a
                // failed request shows a fixed text.
                if (it.code == 200) {
                    showCalendarModel(it.obj)
                } else {
                    Toast.makeText(this, "暂无数据，" + it.msg, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                hideLoading()
                Toast.makeText(this, "暂无数据，请退出重试", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Same date checks and form fields as queryDayCalendar, but it posts to the hour-list endpoint
     * and updates the adapter instead of the detail views.
     */
    private fun queryHourList() {
        var year = tv_year.text.toString()
        if (year.isEmpty()) {
            showTip(tv_year, "请先选择年份")
            return
        }
        var month = tv_month.text.toString()
        if (month.isEmpty()) {
            showTip(tv_year, "请先选择月份")
            return
        }
        var day = tv_day.text.toString()
        if (day.isEmpty()) {
            showTip(tv_year, "请先选择日期")
            return
        }
        RxHttp.postForm("api/baZi/getPerpetualCalendarHourList")
            .add("appid", "YOUR_APP_ID")
            .add("year", tv_year.text.toString())
            .add("month", tv_month.text.toString())
            .add("day", tv_day.text.toString())
            .asClass(PerpetualCalendarHourResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                // A non-200 code or a failed request empties the list, so no rows of an earlier
                // date stay shown.
                if (it.code == 200) {
                    hourAdapter.setList(it.obj)
                } else {
                    hourAdapter.setList(null)
                }
            }, Consumer {
                hourAdapter.setList(null)
            })
    }

    /**
     * Creates the adapter and attaches it with a vertical linear layout to the list view.
     */
    private fun initHourList() {
        hourAdapter = PerpetualCalendarHourAdapter()
        rvTimeData.layoutManager = LinearLayoutManager(this)
        rvTimeData.adapter = hourAdapter
    }

    /**
     * Copies each text field of the returned day model into its matching view, replacing whatever
     * an earlier search showed.
     */
    private fun showCalendarModel(calendarModel: PerpetualCalendarModel) {
        tvSuitable.text = calendarModel.suitable
        tvAvoid.text = calendarModel.avoid

        tvCell3.text = calendarModel.fiveElements
        tvCell4.text = calendarModel.pengzuTaboos
        tvCell5.text = calendarModel.eclipticUnderworld
        tvCell6.text = calendarModel.twelveValues
        tvCell7.text = calendarModel.thoroughfare
        tvCell8.text = calendarModel.fetalGodFormula
        tvCell9.text = calendarModel.moslemCalendar
        tvCell10.text = calendarModel.fiveElementsToday

        tvCell11.text = calendarModel.luckyGod
        tvCell12.text = calendarModel.demon
        tvCell13.text = calendarModel.moon
        tvCell14.text = calendarModel.sunMoonYellowScripture
        tvCell15.text = calendarModel.mengZhongjiYue
        tvCell16.text = calendarModel.nineStars
        tvCell17Title.text = calendarModel.nineStars
        tvCell17.text = calendarModel.lizao
    }
}
