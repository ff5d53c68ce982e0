/*
 * Shows the hour rows for one calendar day, fetched from the getPerpetualCalendarHourList
 * endpoint, and locks the list for non-VIP users. The chosen day lives in date as a formatted
 * string. Every load parses that string into year, month and day, and the date picker rewrites it
 * before reloading. initViews loads without a dialog, while reloadData and a picked date show one.
 * updateVipLock runs on setup, on each display, after a successful load and on each UserEvent,
 * keeping one touch lock on the list.
 */
package com.zentevik.bz.shot.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.PerpetualCalendarHourAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.loginAndVip.model.UserEvent
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import kotlinx.android.synthetic.main.fragment_perpetual_calendar.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp
import java.util.Calendar

class PerpetualCalendarFragment : BaseFragment() {

    /**
     * Selected day in the pattern the picker writes and loadHourList parses; empty until initViews
     * fills it.
     */
    private var date = ""

    private lateinit var mAdapter: PerpetualCalendarHourAdapter

    // non-VIP users cannot interact with the list
    private val vipTouchLock = object : RecyclerView.SimpleOnItemTouchListener() {
        // Intercepting claims the whole gesture, and because the VIP state is read on every touch,
        // an upgrade takes effect on the next touch.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val isVip = UserManager.getInstance().isVip()
            return !isVip
        }
    }

    companion object {
        private const val KEY_DATE = "key_date"

        fun newInstance(selectDate: String): PerpetualCalendarFragment {
            val bundle = Bundle()
            // Stored as a Serializable but read back with getString, which works because the value
            // is a String.
            bundle.putSerializable(KEY_DATE, selectDate)
            val fragment = PerpetualCalendarFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /** Reads the VIP state again and reloads the hours (the unlock button, a non-VIP date tap). */
    fun reloadData() {
        updateVipLock()
        loadHourList(true)
    }

    /**
     * Called by DateClickListener for VIP users.
     */
    fun openDatePicker() {
        showDatePicker()
    }

    /**
     * showProgress controls only the loading dialog; the list is updated the same way either way.
     */
    private fun loadHourList(showProgress: Boolean = false) {
        if (showProgress) {
            showLoading("正在加载")
        }
        //获取["年","月","日"]
        val calendar = DateUtils.stringToCalendar(date, "yyyy年MM月dd日")

        RxHttp.postForm("api/baZi/getPerpetualCalendarHourList")
            .add("appid", "YOUR_APP_ID")
            .add("year", calendar[Calendar.YEAR])
            .add("month", calendar[Calendar.MONTH] + 1)
            .add("day", calendar[Calendar.DAY_OF_MONTH])
            .asClass(PerpetualCalendarHourResp::class.java)
            .to(RxLife.toMain(this)) // tie the request to the fragment lifecycle
            .subscribe(
                { t ->

                    if (showProgress) {
                        hideLoading()
                    }
                    val success = t.code == 200
                    // A non-200 code or an empty result clears the list, so the empty view
                    // replaces the previous day's hours.
                    if (success && !t.obj.isEmpty()) {
                        mAdapter.setList(t.obj)
                        rvTimeData.scrollToPosition(0)
                        // Re-applies the lock after new rows arrive.
                        updateVipLock()
                    } else {
                        mAdapter.setList(null)
                    }
                }, {
                    if (showProgress) {
                        hideLoading()
                    }
                    // A failed request also clears the list instead of leaving another day's hours
                    // on screen.
                    mAdapter.setList(null)

                })


    }

    override fun getLayoutId(): Int = R.layout.fragment_perpetual_calendar

    override fun initViews() {
        // With no argument the fragment opens on today, formatted in the pattern the rest of the
        // class parses.
        date = arguments?.getString(KEY_DATE)
            ?: DateUtils.getCurrentDate("yyyy年MM月dd日")
        tvCurrentDate.text = date
        initAdapter()
        // The first load shows no loading dialog.
        loadHourList()
        bindClickListeners()
        updateVipLock()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        updateVipLock()
    }

    private fun initAdapter() {
        mAdapter = PerpetualCalendarHourAdapter()
        rvTimeData.layoutManager = LinearLayoutManager(mContext)
        rvTimeData.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.include_empty_view)
    }

    private fun bindClickListeners() {
        tvCurrentDate.setOnClickListener(DateClickListener(tvCurrentDate, 400, this))
        ivOpenVipUnlock.setOnClickListener(VipClickListener(ivOpenVipUnlock, 400, this))
    }

    private fun updateVipLock() {
        val isVip = UserManager.getInstance().isVip()
        // The safe calls skip the update when these views are not available.
        viewVipUnlock?.let {
            it.visibility = if (isVip) View.GONE else View.VISIBLE
        }
        // one lock on the list, however often this runs (it reads the VIP state on each touch)
        rvTimeData?.removeOnItemTouchListener(vipTouchLock)
        rvTimeData?.addOnItemTouchListener(vipTouchLock)
    }

    private fun showDatePicker() {
        val picker = DatePicker(mActivity)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999))
        picker.cancelView.textSize = 16f
        picker.okView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7218))
        picker.okView.textSize = 16f
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(0)
        wheelLayout.setDateFormatter(UnitDateFormatter())
        wheelLayout.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
        val calendar = DateUtils.stringToCalendar(date, "yyyy年MM月dd日")
        // The wheels open on the day currently shown.
        wheelLayout.setDefaultValue(DateEntity.target(calendar))
        picker.setOnDatePickedListener { year, month, day ->
            val mm = String.format("%02d", month)
            val dd = String.format("%02d", day)
            date = "${year}年${mm}月${dd}日"
            tvCurrentDate.text = date
            loadHourList(true)
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    //***************************EventBus相关*************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        // Any UserEvent re-checks VIP state; the hour list itself is not reloaded.
        updateVipLock()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
