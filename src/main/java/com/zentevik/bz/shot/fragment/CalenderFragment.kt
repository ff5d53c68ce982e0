/*
 * Shows a calendar screen with a month calendar, a date label and an almanac panel, and fetches
 * the panel from the server for whichever date is selected. Buttons on the screen open related
 * feature screens. The label tvCurrentDate, in yyyy.MM.dd form, is what the request reads, so each
 * path that changes the date writes the label first, then selectedDate, then calls
 * loadPerpetualCalendar. Feature buttons store a key in pendingFunction and pass it to
 * dispatchFunction, and handlePendingFunction maps that key to a screen and clears it.
 * FuncSwitchUtils gates date changes, and when a change is refused the label, calendar and almanac
 * return to today.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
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
import com.zentevik.bz.shot.activity.CheckLuckyDayActivity
import com.zentevik.bz.shot.activity.CheckLuckyTimeActivity
import com.zentevik.bz.shot.activity.PerpetualCalendarDetailTabActivity
import com.zentevik.bz.shot.activity.SearchSizhuActivity
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.adapter.FortuneTellingAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.entity.PerpetualCalendarResp
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

/**
 * The suppression covers the many setText calls here that build text by concatenation or string
 * templates.
 */
@SuppressLint("SetTextI18n")
class CalenderFragment : BaseFragment() {
    /**
     * Created in initFortuneList, which initViews runs before the first loadPerpetualCalendar, so
     * the response handler can fill it.
     */
    private lateinit var mAdapter: FortuneTellingAdapter
    /**
     * Selected date in Chinese label form, shown in tvDateTime and passed to the detail screen; it
     * follows tvCurrentDate but is not always zero-padded, e.g. the picker turns 2024, 3, 5 into
     * 2024年3月5日.
     */
    private var selectedDate = ""
    /**
     * Feature key of the last button pressed; empty means nothing is waiting, and
     * handlePendingFunction resets it to empty after acting.
     */
    private var pendingFunction = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_calender
    }

    override fun initViews() {
        // The two extra feature buttons are shown only when the app-wide switch is on; when hidden
        // they are GONE and take no space.
        if (App.getInstance().isExtraFuncEnabled()) {
            requireView().findViewById<ImageView>(R.id.iv28Constellation).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv64Trigram).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv28Constellation).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv64Trigram).visibility = View.GONE
        }

        // Today in 2024年03月05日 form, used for the header and as the starting selectedDate; the
        // weekday appended here comes from the device calendar and is later replaced by the
        // server's weekDesc.
        val currentDate = DateUtils.getCurrentDate("yyyy年MM月dd日")
        requireView().findViewById<TextView>(R.id.tvDateTime).text = currentDate + " " + DateUtils.convertWeekDesc(Calendar.getInstance()[Calendar.DAY_OF_WEEK])
        // The dotted label must be set before loadPerpetualCalendar, which splits it into year,
        // month and day.
        requireView().findViewById<TextView>(R.id.tvCurrentDate).text = DateUtils.getCurrentDate("yyyy.MM.dd")
        selectedDate = currentDate

        // OR-ing keeps the existing paint flags and adds underline and anti-aliasing, so these
        // texts look like links.
        requireView().findViewById<TextView>(R.id.tvMoreCalendarInfo).paintFlags = requireView().findViewById<TextView>(R.id.tvMoreCalendarInfo).paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        requireView().findViewById<TextView>(R.id.tvFortuneTelling).paintFlags = requireView().findViewById<TextView>(R.id.tvFortuneTelling).paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // Order matters: the adapter exists before the request is sent, and the label it reads is
        // already set.
        initCalendar()
        initFortuneList()
        bindClickListeners()
        loadPerpetualCalendar()
    }

    override fun onViewReady() {
        super.onViewReady()
        // 在View布局完成后处理待执行的功能
        requireView().findViewById<TextView>(R.id.tvDateTime).post {
            // When pendingFunction is empty this call does nothing.
            handlePendingFunction()
        }
    }


    // 每个点击在400毫秒内只响应一次
    private fun bindClickListeners() {
        val tvMoreCalendarInfo = requireView().findViewById<TextView>(R.id.tvMoreCalendarInfo)
        tvMoreCalendarInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With the last accepted click at t=1000, a click at 1300 is dropped and one at 1401
            // goes through; a view implementing Checkable skips the check. Every listener below
            // uses the same guard.
            if (currentTimeMillis - tvMoreCalendarInfo.getClickTime() > 400L || tvMoreCalendarInfo is Checkable) {
                tvMoreCalendarInfo.setClickTime(currentTimeMillis)
                // The key is stored before dispatching so that handlePendingFunction later reads
                // the same value.
                pendingFunction = "funcCalenderDetail"
                dispatchFunction(pendingFunction)
            }
        }

        val tvFortuneTelling = requireView().findViewById<TextView>(R.id.tvFortuneTelling)
        tvFortuneTelling.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvFortuneTelling.getClickTime() > 400L || tvFortuneTelling is Checkable) {
                tvFortuneTelling.setClickTime(currentTimeMillis)
                pendingFunction = "funcSiZhu"
                dispatchFunction(pendingFunction)
            }
        }

        val iv28Constellation = requireView().findViewById<ImageView>(R.id.iv28Constellation)
        iv28Constellation.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - iv28Constellation.getClickTime() > 400L || iv28Constellation is Checkable) {
                iv28Constellation.setClickTime(currentTimeMillis)
                pendingFunction = "func28Constellation"
                dispatchFunction(pendingFunction)
            }
        }
        val iv64Trigram = requireView().findViewById<ImageView>(R.id.iv64Trigram)
        iv64Trigram.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - iv64Trigram.getClickTime() > 400L || iv64Trigram is Checkable) {
                iv64Trigram.setClickTime(currentTimeMillis)
                pendingFunction = "func64Trigram"
                dispatchFunction(pendingFunction)
            }
        }
        val tvCurrentDate = requireView().findViewById<TextView>(R.id.tvCurrentDate)
        tvCurrentDate.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvCurrentDate.getClickTime() > 400L || tvCurrentDate is Checkable) {
                tvCurrentDate.setClickTime(currentTimeMillis)
                // When date changes are not allowed, tapping the date restores today instead of
                // opening the picker.
                if (!FuncSwitchUtils.checkFuncUsable("funcChangeCalender")) {
                    resetToToday()
                } else {
                    //时间选择器
                    showDatePicker()
                }
            }
        }

        val ivBackToday = requireView().findViewById<ImageView>(R.id.ivBackToday)
        ivBackToday.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivBackToday.getClickTime() > 400L || ivBackToday is Checkable) {
                ivBackToday.setClickTime(currentTimeMillis)
                if (!FuncSwitchUtils.checkFuncUsable("funcChangeCalender")) {
                    resetToToday()
                } else {
                    // Only the calendar is moved here; the label and almanac follow through the
                    // change listener set in initCalendar.
                    requireView().findViewById<NCalendar>(R.id.viewCalendar).toToday()
                }
            }
        }
        val ivLuckyDay = requireView().findViewById<ImageView>(R.id.ivLuckyDay)
        ivLuckyDay.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivLuckyDay.getClickTime() > 400L || ivLuckyDay is Checkable) {
                ivLuckyDay.setClickTime(currentTimeMillis)
                pendingFunction = "funcCheckLuckyDay"
                dispatchFunction(pendingFunction)
            }
        }
        val ivLuckyTime = requireView().findViewById<ImageView>(R.id.ivLuckyTime)
        ivLuckyTime.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivLuckyTime.getClickTime() > 400L || ivLuckyTime is Checkable) {
                ivLuckyTime.setClickTime(currentTimeMillis)
                pendingFunction = "funcCheckLuckyTime"
                dispatchFunction(pendingFunction)
            }
        }

    }

    private fun showDatePicker() {
        val picker = DatePicker(mActivity)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
        picker.cancelView.textSize = 16f
        picker.okView.setTextColor(ContextCompat.getColor(mContext, R.color.contentTextColor))
        picker.okView.textSize = 16f

        picker.wheelLayout.apply {
            setDateMode(0)
            setDateFormatter(UnitDateFormatter())
            // Selectable years run from 1902 through 2099.
            this.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
            // The default wheel position is parsed from the label, e.g. "2024.03.05" gives 2024,
            // 3, 5, so the label must hold three dot-separated numbers.
            val dateCase =
                requireView().findViewById<TextView>(R.id.tvCurrentDate).text.toString().split(".")
            setDefaultValue(
                DateEntity.target(
                    dateCase[0].toInt(),
                    dateCase[1].toInt(),
                    dateCase[2].toInt()
                )
            )
        }
        picker.setOnDatePickedListener { year, month, day ->
            requireView().findViewById<TextView>(R.id.tvCurrentDate).text =
                year.toString() + "." + String.format("%02d", month) + "." + String.format(
                    "%02d",
                    day
                )


            selectedDate = "$year" + "年" + "$month" + "月" + "$day" + "日"
            requireView().findViewById<NCalendar>(R.id.viewCalendar)
                .jumpDate(year, month, day)
            loadPerpetualCalendar()
            // Usage is recorded only after a date was actually picked, as in the calendar
            // listener.
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    private fun initCalendar() {
        requireView().findViewById<NCalendar>(R.id.viewCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        requireView().findViewById<NCalendar>(R.id.viewCalendar).setOnCalendarChangedListener { year, month, localDate, _ ->
            if (localDate == null) {
                return@setOnCalendarChangedListener
            }
            val newDate = localDate.toString()
            // Compares digits only: label 2024.03.05 and date 2024-03-05 both reduce to 20240305,
            // so a change that lands on the date already shown, such as after the picker or
            // resetToToday, does not reload.
            if (TextUtils.equals(requireView().findViewById<TextView>(R.id.tvCurrentDate).text.toString().replace(".", ""),
                    newDate.replace("-", ""))
            ) {
                return@setOnCalendarChangedListener
            }
            if (!FuncSwitchUtils.checkFuncUsable("funcChangeCalender")) {
                // When changing dates is not permitted, the label, calendar and almanac go back
                // to today.
                resetToToday()
                return@setOnCalendarChangedListener
            }

            val dateParts = newDate.split("-")
            // ISO form to label form, 2024-03-05 becoming 2024.03.05, before loadPerpetualCalendar
            // reads it.
            requireView().findViewById<TextView>(R.id.tvCurrentDate).text = localDate.toString().replace("-", ".")
            // Year and month arrive as numbers and the day comes from the padded string, e.g.
            // 2024年3月05日.
            selectedDate = "$year" + "年" + "$month" + "月" + "${dateParts[2]}" + "日"
            loadPerpetualCalendar()
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        // Runs in the view's lifecycleScope, so it is cancelled if the view is destroyed during
        // the 500 ms wait.
        viewLifecycleOwner.lifecycleScope.launch {
            // The label already shows today when this jump runs, so if the jump reaches the
            // listener above, its comparison stops a reload.
            delay(500)
            withContext(Dispatchers.Main) {
                requireView().findViewById<NCalendar>(R.id.viewCalendar).jumpDate(
                    DateUtils.getCurrentDate("yyyy-MM-dd")
                ) //默认当前天
            }
        }
    }


    /** Label, calendar and almanac back on today (a refused date change). */
    private fun resetToToday() {
        // The label is set to today before toToday moves the calendar, so the listener's equality
        // check ends the resulting change event instead of coming back here.
        requireView().findViewById<TextView>(R.id.tvCurrentDate).text = DateUtils.getCurrentDate("yyyy.MM.dd")
        selectedDate = DateUtils.getCurrentDate("yyyy年MM月dd日")
        requireView().findViewById<NCalendar>(R.id.viewCalendar).toToday()
        loadPerpetualCalendar()
    }

    private fun initFortuneList() {
        mAdapter = FortuneTellingAdapter()
        // Four equal columns for the pillar entries from the almanac response.
        requireView().findViewById<RecyclerView>(R.id.rvFortuneTelling).layoutManager = GridLayoutManager(mContext, 4)
        requireView().findViewById<RecyclerView>(R.id.rvFortuneTelling).addItemDecoration(GridSpaceItemDecoration(4, 10, 10))
        requireView().findViewById<RecyclerView>(R.id.rvFortuneTelling).adapter = mAdapter
        // Every item opens the same detail screen for selectedDate; the tapped position is not
        // used.
        mAdapter.setOnItemClickListener { _, _, _ ->
            pendingFunction = "funcCalenderDetail"
            dispatchFunction("funcCalenderDetail")
        }
    }


    private fun handlePendingFunction() {
        // Nothing waiting: return early, leaving the field as it is.
        if (TextUtils.isEmpty(pendingFunction)) {
            return
        }
        // A key with no branch opens nothing but is still cleared below.
        when (pendingFunction) {
            "funcCalenderDetail" -> {
                openCalendarDetail(pendingFunction)
            }

            "funcSiZhu" -> {
                val intent = Intent(mContext, SearchSizhuActivity::class.java)
                startActivity(intent)
            }

            "func28Constellation" -> {
                WebActivity.start(mContext, 0)
                // Only the two web pages record their use here; the lucky day and lucky time
                // screens receive the key instead.
                FuncSwitchUtils.recordFuncUse(pendingFunction)
            }

            "func64Trigram" -> {
                WebActivity.start(mContext, 1)
                FuncSwitchUtils.recordFuncUse(pendingFunction)
            }

            "funcCheckLuckyDay" -> {
                CheckLuckyDayActivity.start(mContext, pendingFunction)
            }

            "funcCheckLuckyTime" -> {
                CheckLuckyTimeActivity.launch(mContext, pendingFunction)
            }
        }
        // Clearing afterwards means a later call does not open the same screen again.
        pendingFunction = ""
    }

    private fun openCalendarDetail(type: String) {
        // initViews sets selectedDate and each date change rewrites it, so this tip appears only
        // if it is empty.
        if (TextUtils.isEmpty(selectedDate)) {
            showTip(requireView().findViewById<TextView>(R.id.tvDateTime), "请选择日期")
            return
        }
        PerpetualCalendarDetailTabActivity.start(mContext, selectedDate, type)
    }

    private fun loadPerpetualCalendar() {
        // Hiding first leaves only one loading indicator when requests start back to back.
        hideLoading()
        showLoading("正在加载")
        // The date comes from the label, e.g. "2024.03.05" sends year 2024, month 03 and day 05 as
        // strings.
        val dateCase = requireView().findViewById<TextView>(R.id.tvCurrentDate).text.split(".")
        val param = RxHttp.postForm("api/baZi/getPerpetualCalendarByToday")
        param.add("appid", "YOUR_APP_ID")
        param.add("year", dateCase[0])
        param.add("month", dateCase[1])
        param.add("day", dateCase[2])
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle; both callbacks hide the loading indicator.
        param.asClass(PerpetualCalendarResp::class.java).to(RxLife.toMain(this)).subscribe({
                    //成功
                    onPerpetualCalendarLoaded(it)
                }, {
                    //失败
                    onPerpetualCalendarError(it)
                })
    }

    private fun onPerpetualCalendarLoaded(resp: PerpetualCalendarResp) {
        hideLoading()
        // Only code 200 fills the panel; any other code leaves the previous values and shows the
        // server's message.
        if (resp.code == 200) {
            val model = resp.obj
            // The header joins selectedDate with the server's weekday, replacing the one initViews
            // computed.
            requireView().findViewById<TextView>(R.id.tvDateTime).text = "$selectedDate ${model.weekDesc}"
            requireView().findViewById<TextView>(R.id.tvLunarCalendarDay).text = "农历：${model.lunarCalendarDay}"
            requireView().findViewById<TextView>(R.id.tvSuitable).text = model.suitable
            requireView().findViewById<TextView>(R.id.tvAvoid).text = model.avoid
            requireView().findViewById<TextView>(R.id.yearPassedDay).text = model.yearPassedDay
            requireView().findViewById<TextView>(R.id.tvNewYearEveDay).text = "${model.distanceChuXiDayCount}(天)"
            requireView().findViewById<TextView>(R.id.tvRemainDay).text = model.yearRemainDay
            // Pillar entries from the response refill the grid.
            mAdapter.setList(model.siZhuList)
        } else {
            val msg = "未获取到数据，${resp.msg}"
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onPerpetualCalendarError(error: Throwable) {
        hideLoading()
        // A network or parsing failure gives no server text, so a fixed message is shown.
        val msg = "未获取到数据，请退出重试"
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
    }


}
