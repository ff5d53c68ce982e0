/*
 * Shows a perpetual-calendar screen for one date, held in selectedDate as text such as
 * "yyyy年MM月dd日". The date can come from the fragment argument, a tap on the NCalendar, or a wheel
 * DatePicker. Each accepted date change updates the header text, then sends two form posts: one
 * for the day's almanac fields, bound by bindCalendarData, and one for the hour list shown in
 * PerpetualHourAdapter. When FuncSwitchUtils.checkFuncUsable refuses a change, the calendar is
 * jumped back to selectedDate. A minute-tick receiver and an EventBus handler re-run the
 * current-hour highlight.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.necer.calendar.NCalendar
import com.necer.enumeration.CheckModel
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.adapter.PerpetualHourAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.entity.PerpetualCalendarModel
import com.zentevik.bz.shot.entity.PerpetualCalendarResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.receiver.TimeTickReceiver
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

/**
 * 万年历
 */
class PerpetualCalendarInfoFragment : BaseFragment() {
    // 缓存Map，用于存储已经查找过的View，以提高查找效率
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Late-initialised in initTimeList, so initViews must call that before fetchHourList or any
     * highlight reads it.
     */
    private lateinit var mAdapter: PerpetualHourAdapter


    // 扩展函数，替换原生的findViewById方法
    fun BaseFragment.findViewCached(id: Int): View? {
        // 尝试从缓存中获取View
        return viewCache[id] ?: view?.findViewById<View?>(id)?.apply {
            // 如果findViewById返回了结果，则将其存入缓存
            viewCache[id] = this
        }
    }


    /**
     * The receiver is unregistered and nulled here so that a recreated view registers a fresh one.
     */
    override fun onDestroyView() {
        timeTickReceiver?.let { mContext.unregisterReceiver(it) }
        timeTickReceiver = null
        super.onDestroyView()
        // 清空缓存
        viewCache.clear()
    }

    companion object {
        /**
         * The date is stored under "key_date" and should already be in formatDate's pattern,
         * because initViews shows and parses it as is.
         */
        fun newInstance(selectDate: String): PerpetualCalendarInfoFragment {
            val arguments = Bundle()
            arguments.putSerializable("key_date", selectDate)
            val fragment = PerpetualCalendarInfoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Non-null only between the first successful hour-list fetch and onDestroyView.
     */
    private var timeTickReceiver: TimeTickReceiver? = null
    /**
     * Holds a function key between a cell tap and handlePendingFunc; an empty string means nothing
     * is pending.
     */
    private var pendingFunc: String = ""

    private val formatDate = "yyyy年MM月dd日"
    /**
     * The date on show; every request and every date comparison in the calendar listener uses this
     * formatted text.
     */
    private var selectedDate = ""
    /**
     * The last date the calendar listener took up, recorded before the usability check, so a
     * refused date is not processed again.
     */
    private var lastDate = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_perpetual_calendar_info
    }

    override fun initViews() {
        // With no "key_date" argument, the current date formatted with formatDate is used instead.
        this.selectedDate = arguments?.getString("key_date").let { if (it == null) DateUtils.getCurrentDate(formatDate) else it }
        (findViewCached(R.id.tvCurrentDate) as TextView).text = this.selectedDate

        // The 28-star / 64-trigram row is shown only when the app's extra functions are enabled,
        // and is removed from the layout otherwise.
        val visibility = if (App.getInstance().isExtraFuncEnabled()) View.VISIBLE else View.GONE
        (findViewCached(R.id.row28Star64Trigram) as TableRow).visibility = visibility

        (findViewCached(R.id.tvCell64Trigram) as TextView).let { it.paintFlags = it.paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG }
        (findViewCached(R.id.tvCell28Star) as TextView).let { it.paintFlags = (findViewCached(R.id.tvCell64Trigram) as TextView).paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG }

        // The order matters: the calendar and adapter must exist before the two fetches, whose
        // callbacks bind into them.
        initCalendar()
        initTimeList()
        initClickListeners()

        fetchDailyCalendar()
        fetchHourList()
    }

    /**
     * Every handler below ignores a tap that comes within 400 ms of the last recorded click time,
     * unless the view is Checkable. It then stores the new time before acting.
     */
    private fun initClickListeners() {
        (findViewCached(R.id.ivCloseSwitchTips) as ImageView).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - getClickTime()) > 400 || (this is Checkable)) {
                    setClickTime(currentTimeMillis)

                    // Toggles the close icon and the tips text together, so both end up either
                    // shown or gone.
                    val tipsShown = (findViewCached(R.id.ivCloseSwitchTips) as ImageView).visibility == View.VISIBLE
                    (findViewCached(R.id.ivCloseSwitchTips) as ImageView).visibility = if (tipsShown) View.GONE else View.VISIBLE
                    (findViewCached(R.id.tvSwitchTips) as TextView).visibility = if (tipsShown) View.GONE else View.VISIBLE
                }
            }
        }
        (findViewCached(R.id.tvBackToday) as TextView).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - getClickTime()) > 400 || (this is Checkable)) {
                    setClickTime(currentTimeMillis)
                    // When the date change is not usable, the calendar is reset to the shown date
                    // instead of moving to today.
                    if (FuncSwitchUtils.checkFuncUsable("funcChangeCalender") == false) {
                        resetCalendar()
                        return@setOnClickListener
                    }
                    (findViewCached(R.id.viewCalendar) as NCalendar).toToday()
                }
            }
        }
        (findViewCached(R.id.viewDateTime) as LinearLayout).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - getClickTime()) > 400 || (this is Checkable)) {
                    setClickTime(currentTimeMillis)
                    if (FuncSwitchUtils.checkFuncUsable("funcChangeCalender") == false) {
                        resetCalendar()
                        return@setOnClickListener
                    }
                    showDatePicker()
                }
            }
        }
        (findViewCached(R.id.tvCell28Star) as TextView).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - getClickTime()) > 400 || (this is Checkable)) {
                    setClickTime(currentTimeMillis)
                    // Opening this page goes through pendingFunc; handlePendingFunc later starts
                    // it and clears the key.
                    selectedPendingFunc("func28Constellation")
                }
            }
        }

        (findViewCached(R.id.tvCell64Trigram) as TextView).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - getClickTime()) > 400 || (this is Checkable)) {
                    setClickTime(currentTimeMillis)
                    selectedPendingFunc("func64Trigram")
                }
            }
        }
    }

    /**
     * handlePendingFunc is posted to the date view so it runs after the view's current layout
     * pass.
     */
    override fun onViewReady() {
        super.onViewReady()
        (findViewCached(R.id.tvCurrentDate) as TextView).post {
            handlePendingFunc()
        }
    }

    private fun selectedPendingFunc(pendingFunc: String) {
        this.pendingFunc = pendingFunc
        dispatchFunction(this.pendingFunc)
    }

    /**
     * Only the two known keys start WebActivity, with 0 or 1, and record a use. Any other key is
     * just cleared.
     */
    private fun handlePendingFunc() {
        if (TextUtils.isEmpty(pendingFunc)) {
            return
        }
        when (pendingFunc) {
            "func28Constellation" -> {
                WebActivity.start(mContext, 0)
                FuncSwitchUtils.recordFuncUse(pendingFunc)
            }
            "func64Trigram" -> {
                WebActivity.start(mContext, 1)
                FuncSwitchUtils.recordFuncUse(pendingFunc)
            }
            else -> {}
        }
        pendingFunc = ""
    }

    private fun initTimeList() {
        (findViewCached(R.id.rvTimeData) as RecyclerView).run {
            // The hour entries are laid out twelve to a row.
            layoutManager = GridLayoutManager(mContext, 12, RecyclerView.VERTICAL, false)
            mAdapter = PerpetualHourAdapter()
            adapter = mAdapter
        }
    }

    /**
     * The loading indicator is hidden on both the success path and the error path.
     */
    private fun fetchDailyCalendar() {
        this.hideLoading()
        this.showLoading("正在加载")

        // Calendar.MONTH is zero-based, so one is added when sending the month. For example, the
        // text "…年03月07日" sends month 3 and day 7.
        val calendar = DateUtils.stringToCalendar(this.selectedDate, formatDate)
        RxHttp.postForm("api/baZi/getPerpetualCalendarByToday")
            .add("appid", "YOUR_APP_ID")
            .add("year", calendar[Calendar.YEAR])
            .add("month", calendar[Calendar.MONTH] + 1)
            .add("day", calendar[Calendar.DAY_OF_MONTH])
            .asClass(PerpetualCalendarResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                this.hideLoading()
                if (it.code == 200) {
                    // Any code other than 200 leaves the previous day's fields on screen and only
                    // shows the server message.
                    this.bindCalendarData(it.obj)
                } else {
                    Toast.makeText(this.requireActivity(), "暂无数据，" + it.msg, Toast.LENGTH_SHORT).show()
                }
            }, onError@{
                this.hideLoading()
                Toast.makeText(this.requireActivity(), "暂无数据，请退出重试", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Sends the same year, month and day fields as fetchDailyCalendar, so both requests cover
     * selectedDate.
     */
    private fun fetchHourList() {

        val calendar = DateUtils.stringToCalendar(this.selectedDate, formatDate)
        RxHttp.postForm("api/baZi/getPerpetualCalendarHourList")
            .add("appid", "YOUR_APP_ID")
            .add("year", calendar[Calendar.YEAR])
            .add("month", calendar[Calendar.MONTH] + 1)
            .add("day", calendar[Calendar.DAY_OF_MONTH])
            .asClass(PerpetualCalendarHourResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // The highlight and receiver only run when code is 200; errors and other codes
                // clear the list, so no other date's hours stay on screen.
                if (it.code == 200) {
                    // The list is set first because highlightCurrentHour scans mAdapter.data.
                    mAdapter.setList(it.obj)
                    this.highlightCurrentHour()
                    // The receiver is registered once, on the first successful hour-list fetch,
                    // and unregistered with the view.
                    this.registerTimeTickReceiver()
                } else {
                    mAdapter.setList(null)
                }
            }, onError@{ mAdapter.setList(null) })
    }

    private fun registerTimeTickReceiver() {
        // This guard keeps later successful fetches from registering a second receiver.
        if (timeTickReceiver != null) return
        // 创建一个IntentFilter对象，用于过滤我们需要接收的广播
        val intentFilter = IntentFilter()
        // 添加TIME_TICK（系统时间每分钟更新）广播的action到过滤器中
        intentFilter.addAction(Intent.ACTION_TIME_TICK)

        // 创建一个新的TimeTickReceiver对象，用于处理接收到的广播
        timeTickReceiver = TimeTickReceiver()

        // 注册广播接收器，参数为广播接收器对象和意图过滤器
        mContext.registerReceiver(timeTickReceiver, intentFilter)
    }

    /** Puts the calendar back on the date on show (a refused date change). */
    private fun resetCalendar() {
        (findViewCached(R.id.viewCalendar) as NCalendar).jumpDate(DateUtils.convertDateFormat(selectedDate, formatDate, "yyyy-MM-dd"))
    }

    /**
     * Selects the first hour entry whose hourFive text contains "(" or "-" followed by the current
     * hour. At 14:05, for example, it looks for "(14" or "-14".
     */
    private fun highlightCurrentHour() {
        val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        Log.d("onEvent", "curHour: " + currentHour)

        // 确保数据列表非空
        if (mAdapter.data.isEmpty()) {
            return
        }
        for (i in 0 until mAdapter.data.size) {
            val calendarHourModel = mAdapter.data[i]
            if (calendarHourModel.hourFive.contains("(" + currentHour) ||
                calendarHourModel.hourFive.contains("-" + currentHour)) {
                // 选中项有变化时刷新列表
                if (mAdapter.selectPosition(i)) {
                    mAdapter.setList(mAdapter.data)
                }
                break
            }
        }
    }

    private fun initCalendar() {
        // 确保是单选模式
        (findViewCached(R.id.viewCalendar) as NCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        // 监听事件
        (findViewCached(R.id.viewCalendar) as NCalendar).setOnCalendarChangedListener { year, month, localDate, dateChangeBehavior ->
            if (localDate == null) {
                return@setOnCalendarChangedListener
            }

            // The day is the third dash-separated part of localDate's text. With month 3 and day
            // "7", the date becomes "<year>年03月07日", matching formatDate.
            val day = localDate.toString().split("-")[2]
            val date = year.toString() + "年" + String.format(Locale.CHINA, "%02d月%02d日", month, day.toInt())
            // This drops callbacks for the date already shown, including those caused by
            // resetCalendar and by the picker's jumpDate, so no duplicate fetch is started.
            if (TextUtils.equals(selectedDate, date) || TextUtils.equals(lastDate, date)) {
                return@setOnCalendarChangedListener
            }

            lastDate = date
            // A refused change jumps the calendar back and restores the header. lastDate has
            // already been set, so the same date is ignored next time.
            if (FuncSwitchUtils.checkFuncUsable("funcChangeCalender") == false) {
                resetCalendar()
                (findViewCached(R.id.tvCurrentDate) as TextView).text = selectedDate
                return@setOnCalendarChangedListener
            }
            (findViewCached(R.id.tvCurrentDate) as TextView).text = date
            selectedDate = date
            fetchDailyCalendar()
            fetchHourList()
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        // Runs in the view's lifecycleScope, so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // The initial jump to selectedDate waits 300 ms. Its callback matches selectedDate, so
            // it triggers no fetch.
            delay(300)
            withContext(Dispatchers.Main) {
                (findViewCached(R.id.viewCalendar) as NCalendar).jumpDate(DateUtils.convertDateFormat(selectedDate, formatDate, "yyyy-MM-dd"))
            }
        }
    }

    /**
     * Only events tagged 10007 are acted on; all other EventBusBean events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        // 刷新当前时辰的高亮
        if (event.tag == 10007) {
            this@PerpetualCalendarInfoFragment.highlightCurrentHour()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCalendarData(model: PerpetualCalendarModel) {
        (findViewCached(R.id.tvCurrentWeek) as TextView).let {
            it.text = model.weekDesc
        }
        (findViewCached(R.id.tvSuitable) as TextView).let {
            it.text = model.suitable
        }
        (findViewCached(R.id.tvAvoid) as TextView).let {
            it.text = model.avoid
        }
        (findViewCached(R.id.tvCellLunarDate) as TextView).let {
            it.text = model.lunarCalendarDay
        }
        (findViewCached(R.id.tvCellHuiLiDate) as TextView).let {
            it.text = "回历：" + model.moslemCalendar
        }

        // The pillars text is split on two non-breaking spaces. Each "(" first gets a line break
        // before it, then a 年, 月 or 日 marker is inserted before that break. For example, "X(Y)"
        // becomes "X\n(Y)" and then "X年\n(Y)".
        val sanZhu = model.fiveElements.replace("(", "\n(").split("\u00a0\u00a0")
        if (sanZhu.isNotEmpty()) {
            (findViewCached(R.id.tvCellSiZhuYear) as TextView).let {
                it.text = sanZhu[0].replace("\n(", "年\n(")
            }
            // The size checks leave the month and day cells unchanged when the text has fewer
            // parts.
            if (sanZhu.size >= 2) {
                (findViewCached(R.id.tvCellSiZhuMonth) as TextView).let {
                    it.text = sanZhu[1].replace("\n(", "月\n(")
                }
            }
            if (sanZhu.size >= 3) {
                (findViewCached(R.id.tvCellSiZhuDay) as TextView).let {
                    it.text = sanZhu[2].replace("\n(", "日\n(")
                }
            }
        }
        (findViewCached(R.id.tvCellHuangDaoHeiDao) as TextView).let {
            it.text = model.eclipticUnderworld
        }
        (findViewCached(R.id.tvCellTwelveValue) as TextView).let {
            it.text = model.twelveValues
        }
        (findViewCached(R.id.tvCellWuXing) as TextView).let {
            it.text = model.fiveElementsToday
        }
        (findViewCached(R.id.tvCellJiuXing) as TextView).let {
            it.text = model.nineStars
        }
        (findViewCached(R.id.tvCellJiuXingValue) as TextView).let {
            it.text = model.nineStars
        }
        (findViewCached(R.id.tvCellJiuXingDesc) as TextView).let {
            it.text = model.lizao
        }
        (findViewCached(R.id.tvCellChong) as TextView).let {
            it.text = model.thoroughfare
        }
        (findViewCached(R.id.tvCellYueXiang) as TextView).let {
            it.text = model.moon
        }
        (findViewCached(R.id.tvCellMengZhongJiYue) as TextView).let {
            it.text = model.mengZhongjiYue
        }
        (findViewCached(R.id.tvCellYiJi) as TextView).let {
            it.text = model.demon
        }
        (findViewCached(R.id.tvCellJiShenYiQu) as TextView).let {
            it.text = model.luckyGod
        }
        (findViewCached(R.id.tvCellTaiShenZhanFang) as TextView).let {
            it.text = model.fetalGodFormula
        }
        (findViewCached(R.id.tvCellPengZuBaiJi) as TextView).let {
            it.text = model.pengzuTaboos
        }
    }

    /**
     * The picker opens on selectedDate and accepts dates in the years 1902 to 2099.
     */
    private fun showDatePicker() {
        //时间选择器
        val picker = DatePicker(mActivity)
        //取消按钮
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.colorQueryText))
        picker.cancelView.textSize = 16f
        //确定按钮
        picker.okView.setTextColor(ContextCompat.getColor(mContext, R.color.blue))
        picker.okView.textSize = 16f

        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateFormatter(UnitDateFormatter())
        picker.wheelLayout.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
        val calendar = DateUtils.stringToCalendar(this.selectedDate, this.formatDate)
        picker.wheelLayout.setDefaultValue(DateEntity.target(calendar))

        picker.setOnDatePickedListener { year, month, day ->
            val date = String.format(Locale.CHINA, "%02d月%02d日", month, day)
            // Rebuilds selectedDate in formatDate's pattern, so that later parsing and listener
            // comparisons match.
            selectedDate = year.toString() + "年" + date
            (findViewCached(R.id.tvCurrentDate) as TextView).text = selectedDate
            (findViewCached(R.id.viewCalendar) as NCalendar).jumpDate(year, month, day)
            fetchDailyCalendar()
            fetchHourList()
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

}
