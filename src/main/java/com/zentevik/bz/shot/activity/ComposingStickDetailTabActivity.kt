/*
 * Loads a BaZi chart from the server and shows it in tabs. init reads the intent extras into
 * fields, then requestBaZiData posts a form to one of two endpoints: a celebrity id, or a solar
 * date with place data. On code 200 it keeps the result in basicModel, stores it as JSON in shared
 * preferences and builds the tabs with setupFragments. It also bumps today's chart count in
 * LitePal on an IO coroutine and then posts an EventBus event. The tab strip and ViewPager each
 * push their selected position to the other.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.CSBasicResp
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.ComposingStickCountModel
import com.zentevik.bz.shot.entity.TabEntity
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.fragment.CSMiddleInfoFragment
import com.zentevik.bz.shot.fragment.CSReportDetailTabFragment
import com.zentevik.bz.shot.fragment.CSSeniorInfoFragment
import com.zentevik.bz.shot.fragment.CSSimpleInfoFragment
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import kotlinx.android.synthetic.main.activity_composing_stick_detail_tab_activitiy.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

@SuppressLint("SetTextI18n")
class ComposingStickDetailTabActivity : BaseActivity() {

    private var pagerAdapter: TabPagerAdapter? = null
    private var sex: Int = 0
    /**
     * Null until a successful response; buildCaseModel refuses to build while it is still null.
     */
    private var basicModel: CSBasicModel? = null

    companion object {
        /**
         * caseId defaults to -1 and isSplitZiShi to true, the same defaults requestBaZiData and
         * init use when reading these extras back.
         */
        fun start(context: Context, isSaveCase: Int, solarCalendar: String, solarTime: String, address: String, latitude: String, longitude: String, sex: Int, caseName: String, isDst: Int, caseId: Long = -1, isSplitZiShi: Boolean = true) =
            context.startActivity<ComposingStickDetailTabActivity>("key_is_save_case" to isSaveCase, "key_solar_calendar" to solarCalendar, "key_solar_time" to solarTime, "key_address" to address, "key_latitude" to latitude, "key_longitude" to longitude, "key_sex" to sex, "key_case_name" to caseName, "key_is_dst" to isDst, "key_is_case_id" to caseId, "key_is_split_zi_shi" to isSplitZiShi)

        /**
         * Passes no date or place extras; the non-empty id alone makes requestBaZiData pick the
         * celebrity endpoint.
         */
        fun startForCelebrity(context: Context, baZiCelebrityId: String, sex: Int, caseName: String) =
            context.startActivity<ComposingStickDetailTabActivity>("key_id" to baZiCelebrityId, "key_sex" to sex, "key_case_name" to caseName)
    }

    override fun getLayoutId() = R.layout.activity_composing_stick_detail_tab_activitiy

    private val fragments = arrayListOf<TabFragment>()
    /**
     * Starts with the two base titles, and setupFragments appends more. Index i here must stay
     * paired with index i in fragments, because both lists go to the same adapter.
     */
    private val tabTitles = arrayListOf("基本信息", "基础排盘")
    private var caseName: String = ""
    private var baZiCelebrityId: String = ""
    private var splitZiShi = true
    private val tabEntities = ArrayList<CustomTabEntity>()

    /**
     * Gives the click listeners a Context without reaching into the activity's fields.
     */
    fun getHostContext(): Context = mContext

    /**
     * The extras must be read into fields before requestBaZiData, because that call sends sex,
     * caseName and splitZiShi and branches on baZiCelebrityId.
     */
    override fun init() {
        topBar.setTitle("${getString(R.string.app_name)}排盘详情")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(TopBarClickListener(backButton, 400L, this))
        caseName = intent.getStringExtra("key_case_name") ?: ""
        sex = intent.getIntExtra("key_sex", 0)
        baZiCelebrityId = intent.getStringExtra("key_id") ?: ""
        splitZiShi = intent.getBooleanExtra("key_is_split_zi_shi", true)
        // Hidden again in both the success and the error callback.
        showLoading("正在加载...")
        requestBaZiData()
        tvErrorFeedback.setOnClickListener(FeedbackClickListener(tvErrorFeedback, 400L, this))
    }

    private fun requestBaZiData() {
        val params: RxHttpFormParam

        val isSaveCase = intent.getIntExtra("key_is_save_case", 0)
        val solarCalendar = intent.getStringExtra("key_solar_calendar")
        val solarTime = intent.getStringExtra("key_solar_time")
        val address = intent.getStringExtra("key_address")
        val latitude = intent.getStringExtra("key_latitude")
        val longitude = intent.getStringExtra("key_longitude")
        val isDst = intent.getIntExtra("key_is_dst", 0)
        // A missing extra gives -1, which is still sent as caseId.
        val caseId = intent.getLongExtra("key_is_case_id", -1)

        //是否区分立春
        val isAnimalLiChun = SpHelper(mContext, "sp_name_constant").getBoolean("key_switch_zodiac_li_chun", true)

        if (!TextUtils.isEmpty(baZiCelebrityId)) {
            params = RxHttp.postForm("api/baZi/getBaZiCelebrityPaiPan")
            params.add("appid", "YOUR_APP_ID")
            params.add("baZiCelebrityId", baZiCelebrityId)
        } else {
            // Only the solar path needs a date and time. Without both, the activity closes before
            // any request is sent.
            if (TextUtils.isEmpty(solarCalendar) || TextUtils.isEmpty(solarTime)) {
                Toast.makeText(this, "请选择您的信息", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            params = RxHttp.postForm("api/baZi/getBaZiPaiPan")
            params.add("appid", "YOUR_APP_ID")
            params.add("userId", UserManager.getInstance().userId)
            params.add("isSaveCase", isSaveCase)
            params.add("solarCalendar", solarCalendar)
            params.add("solarTime", solarTime)
            params.add("address", address)
            params.add("latitude", latitude)
            params.add("longitude", longitude)
            params.add("sex", sex)
            params.add("caseName", caseName)
            params.add("isDST", isDst)
            // The server receives these flags as 1/0 integers, not booleans.
            params.add("isSplitZiShi", if (splitZiShi) 1 else 0)
            params.add("isAnimalLiChun", if (isAnimalLiChun) 1 else 0)
            params.add("caseId", caseId)
            params.add("isHaveXiaoYun", 1)
        }
        // RxLife delivers the result on the main thread and ties the subscription to this
        // activity, so UI calls in the callbacks are made on the UI thread.
        params.asClass(CSBasicResp::class.java).to(RxLife.toMain(this@ComposingStickDetailTabActivity))
            .subscribe({ resp: CSBasicResp ->
                hideLoading()
                // Any other code counts as failure, and the server's msg is shown as a tip.
                if (resp.code == 200) {
                    basicModel = resp.obj

                    val json = Gson().toJson(resp.obj)
                    // Overwrites whatever chart was stored under this key by an earlier request.
                    SpHelper(mContext, "sp_name_cs_detail_data").putString("key_composing_stick_model", json)

                    // Called only after basicModel is set, because it calls buildCaseModel, which
                    // returns null without it.
                    setupFragments(resp.obj)

                    lifecycleScope.launch(Dispatchers.IO) {
                        //记录今日排盘次数
                        var model = LitePal.where("time = ?", DateUtils.getTodayTime().toString()).findFirst(ComposingStickCountModel::class.java)
                        if (model == null) {
                            LitePal.deleteAll(ComposingStickCountModel::class.java)
                            ComposingStickCountModel(DateUtils.getTodayTime(), 1).save()
                        } else {
                            model.todayCount += 1
                            model.saveOrUpdate("id = ?", model.id.toString())
                        }
                        //发起告知信息
                        EventBus.getDefault().post(EventBusBean(10005))
                    }
                } else {
                    showTip(topBar, resp.msg)
                }
            }) { e: Throwable ->
                hideLoading()
                // The exception's details are dropped, and only a fixed message is shown.
                showTip(topBar, "未获取到排盘信息")
            }
    }

    /**
     * Returns null and shows a wait tip while no chart has loaded. Otherwise it copies the chart
     * into a case model, using "" or 0 for any missing nested baZi field.
     */
    private fun buildCaseModel(): ComposingStickCaseModel? {
        if (basicModel == null) {
            showTip(topBar, "正在获取排盘数据，请耐心等待")
            return null
        }
        val model = ComposingStickCaseModel()
        model.caseName = caseName
        model.sex = sex
        model.solarTime = basicModel?.solarTime ?: ""
        model.year = basicModel?.baZi?.year ?: ""
        // The Gregorian year is a string, while month, day, hour and minute are ints that fall
        // back to 0.
        model.month = basicModel?.baZi?.month ?: 0
        model.day = basicModel?.baZi?.day ?: 0
        model.hour = basicModel?.baZi?.hour ?: 0
        model.minute = basicModel?.baZi?.minute ?: 0
        model.nongLiYear = basicModel?.baZi?.nongLiYear ?: ""
        model.nongLiMonth = basicModel?.baZi?.nongLiMonth ?: ""
        model.nongLiDay = basicModel?.baZi?.nongLiDay ?: ""
        model.nongLiHour = basicModel?.baZi?.nongLiHour ?: ""
        model.animal = basicModel?.animal ?: ""
        model.tianGanYear = basicModel?.baZi?.tianGanYear ?: ""
        model.tianGanMonth = basicModel?.baZi?.tianGanMonth ?: ""
        model.tianGanDay = basicModel?.baZi?.tianGanDay ?: ""
        model.tianGanHour = basicModel?.baZi?.tianGanHour ?: ""
        model.diZhiYear = basicModel?.baZi?.diZhiYear ?: ""
        model.diZhiMonth = basicModel?.baZi?.diZhiMonth ?: ""
        model.diZhiDay = basicModel?.baZi?.diZhiDay ?: ""
        model.diZhiHour = basicModel?.baZi?.diZhiHour ?: ""
        return model
    }

    private fun setupFragments(model: CSBasicModel?) {
        val genderName = BaziHelper.getGenderName(sex)
        fragments.add(CSSimpleInfoFragment.newInstance(caseName, genderName))

        fragments.add(CSMiddleInfoFragment.newInstance(caseName, genderName, baZiCelebrityId, splitZiShi))

        // Celebrity charts show only the two base tabs. Other charts add a third tab, and a fourth
        // only when the report switch is on and a case model could be built. Example: a solar
        // chart with the switch on gives 4 tabs.
        if (TextUtils.isEmpty(baZiCelebrityId)) {
            tabTitles.add("专业排盘")
            fragments.add(CSSeniorInfoFragment.newInstance(caseName, genderName))
            val caseModel = buildCaseModel()
            if (FuncSwitchUtils.hasPaiPanReport() && caseModel != null) {
                tabTitles.add("案例解析")
                fragments.add(CSReportDetailTabFragment.newInstance(caseModel))
            }
        }

        // Tab entities are built from the final title list, so the strip shows the same count as
        // the pager.
        for (i in tabTitles.indices) {
            tabEntities.add(TabEntity(tabTitles[i]))
        }
        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments, tabTitles)
        viewPager.adapter = pagerAdapter
        tabLayout.setTabData(tabEntities)
        tabLayout.currentTab = 0

        // A tab tap moves the pager, and a swipe moves the tab (see the page listener below).
        // Together they keep both widgets on the same index.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tabLayout.currentTab = position
                viewPager.currentItem = position
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselect(position: Int) {
            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                tabLayout.currentTab = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

}
