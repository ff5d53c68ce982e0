/*
 * Shows a tabbed report screen: a fixed basic-info tab, then one web-info tab per entry in the
 * model's paiPanReportVos list, with a ViewPager and a CommonTabLayout kept in step. The launch
 * extras set by start() choose the data source: with the example flag the model is parsed from a
 * bundled asset JSON, otherwise it is fetched by a form POST. A successful fetch sets the title
 * and stores the model as JSON through SpHelper. It then builds the tabs and shows a tips dialog
 * on first load, or posts EventBus tag 10009 on a refresh, which an incoming tag 10008 event
 * starts.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.dialog.SystemTipsDialog
import com.zentevik.bz.shot.entity.ReportDetailNewModel
import com.zentevik.bz.shot.entity.ReportDetailNewResp
import com.zentevik.bz.shot.entity.TabEntity
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.fragment.BaZiReportFragment
import com.zentevik.bz.shot.fragment.CSReportWebInfoFragment
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * page:  案例报告详情-TAB
 */
@SuppressLint("SetTextI18n")
class CSReportDetailTabActivity :  BaseActivity() {
    /**
     * Rebuilt by setupTabs; position 0 is always the basic-info fragment.
     */
    private var fragments = ArrayList<TabFragment>()
    private var titles = ArrayList<String>()

    //是否案例
    private var isExample = false
    /**
     * Sent as reportType in the request; init sets it from the launch extra, with "0" when the
     * extra is absent.
     */
    private var reportType = "0"
    private var reportId = ""
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Filled by setupTabs and never cleared there, so it holds one entry per title of each build.
     */
    private val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * Caches only views that were found; a missing id returns null without an entry, so later
     * calls look it up again.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun getViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crs_report_tab_detail
    }

    /**
     * Fails fast when sex is still its -1 default or reportType or solarTime is empty: it shows a
     * toast and closes the screen before any request. isRefresh picks what a success does: false
     * builds the tabs and shows the dialog, true only posts event 10009 so the existing tabs are
     * not rebuilt.
     */
    private fun loadReportDetail(isRefresh: Boolean) {
        val solarTime = intent.getStringExtra(KEY_SOLAR_TIME)
        val sex = intent.getIntExtra(KEY_SEX, -1)
        if (sex == -1 || TextUtils.isEmpty(reportType) || TextUtils.isEmpty(solarTime)) {
            Toast.makeText(this, "请重新选择您的信息", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // RxLife.toMain delivers the result on the main thread, tied to this activity's lifecycle;
        // both callbacks hide the loading view first.
        RxHttp.postForm("api/baZi/getPaiPanReportOnDataType")
            .add("appid", APPID)
            .add("userId", UserManager.getInstance().getUserId())
            .add("solarTime", solarTime)
            .add("sex", sex)
            .add("reportType", reportType)
            .add("userReportId", reportId)
            .asClass(ReportDetailNewResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                hideLoading()
                // Any code other than 200 shows the server message and leaves the tabs unchanged.
                if (resp.code == 200) {
                    (getViewById(R.id.topBar) as QMUITopBarLayout).setTitle("${getString(R.string.app_name)}解析-${resp.obj.userPaiPanReport.reportTypeValue}").setTextColor(Color.BLACK)
                    val gson = Gson()
                    val json = gson.toJson(resp.obj)
                    // Stored before the tabs are built or the refresh event is posted.
                    SpHelper(mContext, SP_NAME_CS_DETAIL_DATA).putString(KEY_CS_REPORT_DETAIL_MODEL, json)
                    if (isRefresh){
                        //刷新时不打开弹窗，只通过eventbus通知刷新
                        EventBus.getDefault().post(EventBusBean(10009))
                    }else{
                        setupTabs(resp.obj)
                        showTipsDialog()
                    }
                } else {
                    showTip(getViewById(R.id.topBar) as QMUITopBarLayout, resp.msg)
                }
            }, {
                hideLoading()
                showTip(getViewById(R.id.topBar) as QMUITopBarLayout, "未获取到案例解析数据，请退出重试")
            })
    }

    /**
     * Example: three entries in paiPanReportVos give four tabs, and the fragments at pager
     * positions 1 to 3 receive indices 0 to 2.
     */
    private fun setupTabs(data: ReportDetailNewModel) {
        // New lists replace the old ones, so the adapter gets only the tabs of this build.
        titles = ArrayList()
        fragments = ArrayList()
        // 初始化标题和Fragment列表
        titles.add("基础信息")
        fragments.add(BaZiReportFragment.newInstance(isExample))

        data.paiPanReportVos.forEachIndexed { index, item ->
            titles.add(item.dataTypeName)
            fragments.add(CSReportWebInfoFragment.newInstance(isExample, index))
        }
        for (i in 0 until titles.size) {
            tabEntities.add(TabEntity(titles[i]))
        }

        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments, titles)
        (getViewById(R.id.viewPager) as ViewPager).adapter = pagerAdapter

        (getViewById(R.id.tabLayout) as CommonTabLayout).setTabData(tabEntities)
        (getViewById(R.id.tabLayout) as CommonTabLayout).setCurrentTab(0)

        (getViewById(R.id.tabLayout) as CommonTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            // Selecting a tab moves the pager, and swiping the pager selects the tab; together
            // they keep both views on the same position.
            override fun onTabSelect(position: Int) {
                (getViewById(R.id.tabLayout) as CommonTabLayout).setCurrentTab(position)
                (getViewById(R.id.viewPager) as ViewPager).currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        (getViewById(R.id.viewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                (getViewById(R.id.tabLayout) as CommonTabLayout).setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun showTipsDialog() {
        SystemTipsDialog(mContext).show()
    }

    /**
     * Only tag 10008 is handled; it shows the loading view and refetches without rebuilding the
     * tabs. All other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun doEvent(eventBusBean: EventBusBean) {
        if (eventBusBean.tag == 10008) {
            // 在这里处理接收到的事件
            showLoading("正在加载...")
            loadReportDetail(true)
        }
    }

    /**
     * The close button and the feedback button share a 400 ms guard; views that implement
     * Checkable skip it. Example: taps at 1000 ms and 1300 ms differ by 300, so the second tap is
     * ignored.
     */
    override fun init() {
        (getViewById(R.id.topBar) as QMUITopBarLayout).setTitle("${getString(R.string.app_name)}解析").setTextColor(Color.BLACK)
        (getViewById(R.id.topBar) as QMUITopBarLayout).addLeftImageButton(R.mipmap.ic_nav_close, R.id.topbar_left_close_button).let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // 防重复点击：间隔超过400ms才响应
                    if (currentTimeMillis - it.getClickTime() > 400L || it is Checkable) {
                        it.setClickTime(currentTimeMillis)
                        finish()
                    }
                }
            })
        }

        // Extras are read before either branch, because loadReportDetail uses reportType and
        // reportId.
        isExample = intent.getBooleanExtra(KEY_IS_EXAMPLE, false)
        reportType = intent.getStringExtra(KEY_DATE_TYPE) ?: "0"
        reportId = intent.getStringExtra(KEY_REPORT_ID) ?: ""
        // The example path builds tabs from the asset without a request, and its title is set
        // after the tabs.
        if (isExample){
            //从本地获取总盘数据
            val json = AssetUtils.readAsset("json_data/cs_report_example.json")
            val gson = Gson()
            val data = gson.fromJson(json, ReportDetailNewModel::class.java)
            setupTabs(data)
            showTipsDialog()
            (getViewById(R.id.topBar) as QMUITopBarLayout).setTitle("${getString(R.string.app_name)}解析-总盘").setTextColor(Color.BLACK)
        }else{
            //请求网络
            showLoading("正在加载...")
            // false means first load: tabs are built and the tips dialog is shown when the request
            // succeeds.
            loadReportDetail(false)
        }
        (getViewById(R.id.tvErrorFeedback) as ImageView).let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // 防重复点击：间隔超过400ms才响应
                    if (currentTimeMillis - it.getClickTime() > 400L || it is Checkable) {
                        it.setClickTime(currentTimeMillis)
                        FeedbackCenterActivity.start(mContext)
                    }
                }
            })
        }
    }

    /**
     * Holds the extra keys shared by start() and the reads in init and loadReportDetail.
     */
    companion object Launcher {
        private const val KEY_SOLAR_TIME = "key_solar_time"
        private const val KEY_SEX = "key_sex"
        private const val KEY_IS_EXAMPLE = "key_is_example"
        private const val KEY_DATE_TYPE = "key_date_type"
        private const val KEY_REPORT_ID = "key_report_id"
        private const val APPID = "YOUR_APP_ID"
        private const val SP_NAME_CS_DETAIL_DATA = "sp_name_cs_detail_data"
        private const val KEY_CS_REPORT_DETAIL_MODEL = "key_cs_report_detail_model"

        /**
         * reportType defaults to "0" and reportId to "", the same fallbacks init uses when an
         * extra is absent.
         */
        fun start(context: Context, solarTime: String, sex: Int, isExample: Boolean = false, reportType: String = "0", reportId: String = "") {
            context.startActivity<CSReportDetailTabActivity>(KEY_SOLAR_TIME to solarTime, KEY_SEX to sex, KEY_IS_EXAMPLE to isExample, KEY_DATE_TYPE to reportType, KEY_REPORT_ID to reportId)
        }
    }
}
