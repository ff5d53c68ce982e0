/*
 * Builds a tabbed calendar screen: a ViewPager of child pages under a sliding tab strip, plus a
 * select button and a feedback icon in the header. setupTabs builds the page list from feature
 * switches, always starting with the info page for the current date. Both the strip's tab listener
 * and the pager's page listener write currentTab and refresh the select button, so the button
 * follows either way of switching. A button click stores selectedFunc and passes it to
 * dispatchFunction, while onViewReady posts a launch of the matching activity when selectedFunc is
 * already set. An EventBus event tagged 99996 reruns setupTabs, and every view lookup goes through
 * an id cache that onDestroyView empties.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.CheckLuckyDayActivity
import com.zentevik.bz.shot.activity.CheckLuckyTimeActivity
import com.zentevik.bz.shot.activity.FeedbackCenterActivity
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class LuckyCalendarFragment : BaseFragment() {

    /**
     * Replaced with a new adapter on every setupTabs call.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Filled by setupTabs in the same order as tabTitles, so index i of both lists describes the
     * same page.
     */
    private val fragments = ArrayList<TabFragment>()
    private var tabTitles = arrayListOf("万年历", "时辰详解", "个人历")
    /**
     * Index of the visible page; read by the click handler and by updateSelectButton.
     */
    private var currentTab = 0
    /**
     * Stays empty until the first accepted click, and onViewReady does nothing while it is empty.
     */
    private var selectedFunc: String = ""
    /**
     * Set once in initViews, so a rebuild triggered by the event hands the pages the same date.
     */
    private var currentDate: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_lucky_calendar

    override fun initViews() {
        // Must run before setupTabs, which passes this date to every page it creates.
        currentDate = DateUtils.getCurrentDate("yyyy年MM月dd日")
        bindClickListeners()
        setupTabs()
    }

    private fun bindClickListeners() {
        val selectLuckyTimeView = findCachedView(R.id.tvSelectLuckyTime) as TextView
        selectLuckyTimeView.setOnClickListener {
            // Ignore repeated clicks within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            // For example, a click at 1200 ms after one accepted at 700 ms passes (gap 500) and
            // stores 1200, while one at 1000 ms (gap 300) is dropped.
            if (currentTimeMillis - selectLuckyTimeView.getClickTime() > 400L || selectLuckyTimeView is Checkable) {
                selectLuckyTimeView.setClickTime(currentTimeMillis)
                // Tab 0 maps to the lucky-day check and any other index maps to the lucky-time
                // check.
                selectedFunc = if (currentTab == 0) "funcCheckLuckyDay" else "funcCheckLuckyTime"
                dispatchFunction(selectedFunc)
            }
        }

        val errorFeedbackView = findCachedView(R.id.tvErrorFeedback) as ImageView
        errorFeedbackView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - errorFeedbackView.getClickTime() > 400L || errorFeedbackView is Checkable) {
                errorFeedbackView.setClickTime(currentTimeMillis)
                FeedbackCenterActivity.start(mContext)
            }
        }
    }

    private fun setupTabs() {
        // Both lists are rebuilt from scratch so repeated calls do not stack titles. With both
        // switches on there are three pages; with only the personal switch on, the personal page
        // lands at index 1.
        tabTitles = arrayListOf("万年历")
        fragments.clear()
        fragments.add(PerpetualCalendarInfoFragment.newInstance(currentDate))

        if (FuncSwitchUtils.isShowHourDetail()) {
            tabTitles.add("时辰详解")
            fragments.add(PerpetualCalendarFragment.newInstance(currentDate))
        }

        if (FuncSwitchUtils.isShowPersonCalender()) {
            tabTitles.add("个人历")
            fragments.add(PersonalCalendarFragment.newInstance(currentDate))
        }

        // Captured once here and used by both listeners until the next rebuild.
        val showLuckyTime = FuncSwitchUtils.isShowLuckyDay()
        (findCachedView(R.id.tvSelectLuckyTime) as TextView).visibility = if (showLuckyTime) View.VISIBLE else View.GONE

        pagerAdapter = TabPagerAdapter(childFragmentManager, fragments, tabTitles)
        // A repeat call drops the page listeners of the last one; setViewPager adds the strip's again.
        (findCachedView(R.id.viewPager) as ViewPager).clearOnPageChangeListeners()
        (findCachedView(R.id.viewPager) as ViewPager).adapter = pagerAdapter
        (findCachedView(R.id.tabLayout) as SlidingTabLayout).setViewPager(findCachedView(R.id.viewPager) as ViewPager)
        (findCachedView(R.id.tabLayout) as SlidingTabLayout).currentTab = 0

        (findCachedView(R.id.tabLayout) as SlidingTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentTab = position
                updateSelectButton(showLuckyTime)
            }

            override fun onTabReselect(position: Int) {}
        })

        (findCachedView(R.id.viewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                currentTab = position
                updateSelectButton(showLuckyTime)
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
    }

    /**
     * Tab 0 shows the day label only when show is true, tab 1 shows the time label whatever show
     * is, and any other index hides the button.
     */
    private fun updateSelectButton(show: Boolean) {
        when {
            currentTab == 0 && show -> {
                (findCachedView(R.id.tvSelectLuckyTime) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.tvSelectLuckyTime) as TextView).text = "选吉日"
            }
            currentTab == 1 -> {
                (findCachedView(R.id.tvSelectLuckyTime) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.tvSelectLuckyTime) as TextView).text = "选吉时"
            }
            else -> {
                (findCachedView(R.id.tvSelectLuckyTime) as TextView).visibility = View.GONE
            }
        }
    }

    /**
     * Delivered on the main thread because setupTabs replaces the adapter and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        when (event.tag) {
            99996 -> {
                setupTabs()
            }
        }
    }

    /**
     * The post defers the check until the top bar's message queue runs.
     */
    override fun onViewReady() {
        (findCachedView(R.id.topBar) as QMUITopBarLayout).post {
            if (TextUtils.isEmpty(selectedFunc)) return@post
            when (selectedFunc) {
                "funcCheckLuckyDay" -> CheckLuckyDayActivity.start(mContext, selectedFunc)
                "funcCheckLuckyTime" -> CheckLuckyTimeActivity.launch(mContext, selectedFunc)
            }
        }
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Returns null when the fragment has no view or the id is absent; misses are not cached, so a
     * later call looks the view up again.
     */
    fun findCachedView(viewId: Int): View? {
        var cachedView: View? = viewCache[viewId]
        if (cachedView == null && view != null) {
            cachedView = view!!.findViewById(viewId)
            if (cachedView == null) return null
            viewCache[viewId] = cachedView
        }
        return cachedView
    }

    /**
     * The cache is cleared here so views from a destroyed hierarchy are not handed out after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
