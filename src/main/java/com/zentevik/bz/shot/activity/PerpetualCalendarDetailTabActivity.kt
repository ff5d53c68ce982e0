/*
 * Shows a three-tab pager for one calendar date. Callers reach it through Launcher, which checks
 * login first and sends logged-out users to the login screen instead. The date travels as the
 * "key_date" extra. init reads it, falling back to today's date, and setupViewPager passes it to
 * each of the three fragments it creates. selectedDate must be set before setupViewPager runs,
 * because each fragment takes the date when it is created. Once the view is ready, a lucky-time
 * screen is launched on top through a posted call.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Checkable
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.fragment.PerpetualCalendarFragment
import com.zentevik.bz.shot.fragment.PerpetualCalendarInfoFragment
import com.zentevik.bz.shot.fragment.PersonalCalendarFragment
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import kotlinx.android.synthetic.main.activity_perpetual_calendar_detail_tab.*
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class PerpetualCalendarDetailTabActivity : BaseActivity() {


    private val fragments = ArrayList<TabFragment>()
    private val titles = arrayListOf("万年历", "时辰详解", "黄历详解")
    private var pagerAdapter: TabPagerAdapter? = null
    private var selectedDate: String = ""


    companion object Launcher{
        /**
         * Usage is recorded only after the screen is started for a logged-in user. A logged-out
         * call records nothing.
         */
        fun start(context: Context, selectDate: String,clickType:String) {
            if (UserManager.getInstance().isLogin()){
                context.startActivity<PerpetualCalendarDetailTabActivity>("key_date" to selectDate)
                FuncSwitchUtils.recordFuncUse(clickType)
            }else{
                //没有登录
                LoginIndexActivity.start(context,false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_perpetual_calendar_detail_tab
    }

    override fun onViewReady() {
        // post queues the launch on the main thread, so it runs after onViewReady returns rather
        // than during it.
        topBar.post{
            CheckLuckyTimeActivity.launch(mContext, "funcCheckLuckyTime")
        }
    }

    override fun init() {
        // 400 毫秒内的重复点击不处理
        topBar.addLeftBackImageButton().setOnClickListener{v->
            val currentTimeMillis = System.currentTimeMillis()
            // A tap within 400 ms of the last recorded click on this view is dropped. For example,
            // taps at 1000 and 1300 ms finish the screen only once. Checkable views skip the
            // check.
            if (currentTimeMillis - v.getClickTime() > 400L||v is Checkable){
                v.setClickTime(currentTimeMillis)
                finish()
            }
        }

        // When the extra is missing, today's date is used in the same year-month-day pattern shown
        // here.
        selectedDate = intent.getStringExtra("key_date")?:DateUtils.getCurrentDate("yyyy年MM月dd日")

        bindClickListeners()
        setupViewPager()
    }

    private fun bindClickListeners() {
        tvSelectLuckyTime.setOnClickListener {v->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - v.getClickTime() > 400L||v is Checkable){
                v.setClickTime(currentTimeMillis)
                dispatchFunction("funcCheckLuckyTime")
            }
        }

        tvErrorFeedback.setOnClickListener{v->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - v.getClickTime() > 400L||v is Checkable){
                v.setClickTime(currentTimeMillis)
                FeedbackCenterActivity.start(mContext)
            }
        }
    }

    private fun setupViewPager() {
        // The order of these adds sets the tab order and is matched index by index against titles.
        // currentTab = 0 then selects the first fragment added.
        fragments.add(PerpetualCalendarInfoFragment.newInstance(selectedDate))
        fragments.add(PerpetualCalendarFragment.newInstance(selectedDate))
        fragments.add(PersonalCalendarFragment.newInstance(selectedDate))

        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = pagerAdapter
        tabLayout.setViewPager(viewPager)
        tabLayout.currentTab = 0
    }
}
