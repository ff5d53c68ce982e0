/*
 * Shows auspicious-day information for a chosen date, plus a three-column grid of activity
 * categories that open a detail screen. init sets the date to today as "yyyy.MM.dd", builds the
 * grid, requests the day's data from the server and fills the grid on an IO coroutine. A date tap
 * or grid tap stores an action code in pendingAction and calls dispatchFunction. onViewReady runs
 * the stored action on the top bar's message queue and then clears it. currentDate is shared by
 * the picker, the request and the detail launch, and each splits it on "." into year, month and
 * day.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.LuckyDayMultiAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.CheckLuckyDayChildModel
import com.zentevik.bz.shot.entity.CheckLuckyDayTypeModel
import com.zentevik.bz.shot.entity.LuckyDayResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.ThisUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CheckLuckyDayActivity : BaseActivity() {

    companion object {
        /**
         * A logged-in user opens this screen and the use is recorded under clickType; anyone else
         * goes to the login screen. With a null context no screen opens, but the use is still
         * recorded.
         */
        fun start(context: Context?, clickType: String) {
            if (UserManager.getInstance().isLogin) {
                context?.startActivity<CheckLuckyDayActivity>()
                FuncSwitchUtils.recordFuncUse(clickType)
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    private lateinit var adapterType: LuckyDayMultiAdapter
    /**
     * Adapter position of the last tapped grid item; onViewReady sets it back to -1 once it has
     * been used.
     */
    private var selectedPosition = 0
    /**
     * Always "yyyy.MM.dd" with zero-padded month and day, because three other methods index the
     * parts of split(".") directly.
     */
    private var currentDate = ""
    // 待执行操作：1 选择日期，2 打开所选条目详情，-1 无
    private var pendingAction = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_check_lucky_day
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选吉日")
        // 返回键防抖
        val btnFinish = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        btnFinish.setOnClickListener(DebouncedFinishClick(btnFinish, 400, this))
        // 右上角报错反馈入口
        val btnReport = findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("报错", 2131297430)
        BaziHelper.setLeftDrawable(mContext, btnReport, R.mipmap.icon_err)
        btnReport.setOnClickListener(DebouncedFeedbackClick(btnReport, 400, this))

        // This must be set before requestLuckyDay, which reads it.
        currentDate = DateUtils.getCurrentDate("yyyy.MM.dd")
        findViewById<TextView>(R.id.tvCurrentDate).text = currentDate
        initAdapter()
        // The request and the grid load run at the same time, so neither waits on the other.
        requestLuckyDay()
        loadTypeData()
        findViewById<TextView>(R.id.tvCurrentDate).setOnClickListener(
            DebouncedDateClick(findViewById<TextView>(R.id.tvCurrentDate), 400, this)
        )
    }

    private fun initAdapter() {
        adapterType = LuckyDayMultiAdapter().apply {
            setOnItemClickListener { _, _, position ->
                pendingAction = 2
                selectedPosition = position
                dispatchFunction()
            }
        }
        findViewById<RecyclerView>(R.id.rvRecommend).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.rvRecommend).adapter = adapterType
    }

    private fun loadTypeData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val recommendList = ArrayList<CheckLuckyDayTypeModel>()
            // Each inner list of titles becomes one category. Its index picks the category's type
            // and icon from the two parallel ThisUtils lists, so those lists must be at least as
            // long as the result of getAlmanacItems.
            ThisUtils.getAlmanacItems().forEachIndexed { index, list ->
                val itemDataList = ArrayList<BaseNode>()
                val type = ThisUtils.listLuckyDayTitle[index]
                list.forEach { title -> itemDataList.add(CheckLuckyDayChildModel(type, title)) }
                recommendList.add(CheckLuckyDayTypeModel(itemDataList, type, ThisUtils.listLuckyDayTitleRes[index]))
            }
            // The adapter is only touched on the main thread; the list is built off it.
            withContext(Dispatchers.Main) {
                adapterType.setList(recommendList)
            }
        }
    }

    /**
     * All three listeners debounce the same way. A click counts only if more than delay ms have
     * passed since the last accepted click stored on the view, or if the view is Checkable. With
     * delay 400, clicks at t and t+300 act once; the ignored click does not move the stored time,
     * so a click at t+401 acts.
     */
    private class DebouncedFinishClick(
        private val view: View,
        private val delay: Long,
        private val activity: CheckLuckyDayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val last = view.getClickTime()
            val debounced = (current - last) > delay || view is Checkable
            if (debounced) {
                view.setClickTime(current)
                activity.finish()
            }
        }
    }

    private class DebouncedFeedbackClick(
        private val view: View,
        private val delay: Long,
        private val activity: CheckLuckyDayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val last = view.getClickTime()
            val debounced = (current - last) > delay || view is Checkable
            if (debounced) {
                view.setClickTime(current)
                FeedbackCenterActivity.start(activity.mContext)
            }
        }
    }

    /**
     * An accepted date tap records action 1, so the picker opens through onViewReady.
     */
    private class DebouncedDateClick(
        private val view: TextView,
        private val delay: Long,
        private val activity: CheckLuckyDayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val last = view.getClickTime()
            val debounced = (current - last) > delay || view is Checkable
            if (debounced) {
                view.setClickTime(current)
                activity.pendingAction = 1
                activity.dispatchFunction()
            }
        }
    }

    /**
     * Builds a year-month-day wheel limited to 1902-01-01 through 2099-12-31. It starts at the
     * date shown in tvCurrentDate, which must still be in "yyyy.MM.dd" form for the split and
     * toInt calls.
     */
    private fun showDatePicker() {
        val datePicker = DatePicker(mActivity)
        datePicker.cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark3))
        datePicker.cancelView.setTextSize(16f)
        datePicker.okView.setTextColor(ContextCompat.getColor(mContext, R.color.green))
        datePicker.okView.setTextSize(16f)
        val wheelLayout = datePicker.wheelLayout
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setDateFormatter(UnitDateFormatter())
        wheelLayout.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
        // 完整日期默认值（yyyy.MM.dd -> year/month/day）
        val current = findViewById<TextView>(R.id.tvCurrentDate).text.toString().split(".")
        wheelLayout.setDefaultValue(DateEntity.target(current[0].toInt(), current[1].toInt(), current[2].toInt()))
        datePicker.setOnDatePickedListener { year, month, day ->
            val m = String.format("%02d", month)
            val d = String.format("%02d", day)
            currentDate = "$year.$m.$d"
            findViewById<TextView>(R.id.tvCurrentDate).text = currentDate
            // Every picked date triggers a fresh server request for that day.
            requestLuckyDay()
        }
        datePicker.wheelLayout.setResetWhenLinkage(false)
        datePicker.show()
    }

    override fun onViewReady() {
        // Posting to the top bar defers the action until the view's queued work has run.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            when (pendingAction) {
                1 -> showDatePicker()
                2 -> {
                    // -1 means no item is waiting, so nothing opens and the reset below is
                    // skipped.
                    if (selectedPosition < 0) return@post
                    val model = adapterType.getItem(selectedPosition)
                    if (model is CheckLuckyDayChildModel) {
                        // Only child items open details. The detail screen gets the category type
                        // and the currently shown date.
                        CheckLuckyDayDetailActivity.start(mContext, model.childType, currentDate)
                    }
                    selectedPosition = -1
                }
            }
            // Clears the action so the next call does nothing unless a new tap sets one.
            pendingAction = -1
        }
    }

    private fun requestLuckyDay() {
        // The loading indicator is hidden either by bindLuckyDay on success or by the error
        // consumer below.
        showLoading("正在加载")
        // Year, month and day are sent as strings with leading zeros, exactly as currentDate holds
        // them.
        val dateArr = currentDate.split(".")
        RxHttp.postForm("api/baZi/getAuspiciousDay")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("year", dateArr[0])
            .add("month", dateArr[1])
            .add("day", dateArr[2])
            .asClass(LuckyDayResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer<LuckyDayResp> { luckyDayResp -> bindLuckyDay(luckyDayResp) }, Consumer { hideLoading() })
    }

    private fun bindLuckyDay(luckyDayResp: LuckyDayResp) {
        hideLoading()
        // A non-200 code leaves the labels showing the previous day's values.
        if (luckyDayResp.code != 200) return
        val model = luckyDayResp.obj
        findViewById<TextView>(R.id.tvDateTime).text =
            "${model.year}年${model.month}月${model.day}日  ${model.weekDesc}"
        findViewById<TextView>(R.id.tvLunarCalendarDay).text = "农历：${model.lunarCalendarDay}"
        findViewById<TextView>(R.id.tvSuitable).text = model.suitable
        findViewById<TextView>(R.id.tvAvoid).text = model.avoid
    }

}
