/*
 * Shows one case's chart details and the analysis report generated for it, and lets the user pick
 * a report type and year, generate the report or go to payment. initViews reads the case from the
 * arguments and asks for the remaining use count; when that succeeds it chains into the report
 * status request. The price config request runs alongside it, and the stored basic model is read
 * off the main thread into the info grid. The report status decides between the generate panel and
 * the result panel. Status 1 builds one tab for basic info plus one tab per report item. useCount
 * is decremented or restored locally around each generate request, and pendingTip with
 * visibleToUser makes the tips dialog wait until the page is visible.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.CSReportDetailTabActivity
import com.zentevik.bz.shot.adapter.BaZiTianGanAdapter
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.dialog.CSReportSelListPopupWindow
import com.zentevik.bz.shot.dialog.GenerateReportTipsDialog
import com.zentevik.bz.shot.dialog.SystemTipsDialog
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.CommonModel
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.GenerateReportStatusResp
import com.zentevik.bz.shot.entity.ReportDetailNewModel
import com.zentevik.bz.shot.entity.ReportDetailNewResp
import com.zentevik.bz.shot.entity.TabEntity
import com.zentevik.bz.shot.entity.UseCountModel
import com.zentevik.bz.shot.entity.UseCountResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.entity.event.ServerPriceConfigModel
import com.zentevik.bz.shot.entity.event.ServerPriceConfigResp
import com.zentevik.bz.shot.loginAndVip.model.UserEvent
import com.zentevik.bz.shot.loginAndVip.ui.CSReportPayActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.fragment_compose_stick_report.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

/**
 * 案例解析-详情页面
 */
@SuppressLint("SetTextI18n")
class CSReportDetailTabFragment : BaseFragment() {
    /**
     * Position picked in the report-type popup, sent unchanged as reportType when generating; 0
     * means the first entry until the user picks one.
     */
    private var reportType = 0 //报告类型
    /**
     * Stays empty until the year popup is first opened, when buildYearList fills it.
     */
    private var yearList = ArrayList<CommonModel>()
    /**
     * Index into yearList; it is also the entry preselected when the year popup opens.
     */
    private var yearIndex = 0 //报告年份
    private lateinit var infoAdapter : BaZiTianGanAdapter
    /**
     * Null until the count request succeeds. Local decrements and refunds change remainCount so
     * the label matches without asking the server again.
     */
    private var useCount: UseCountModel? = null
    /**
     * Replaced each time showPaiPanTabs runs.
     */
    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * pageFragments and tabTitles are parallel lists: the page and title at the same index belong
     * to the same tab.
     */
    private var pageFragments = ArrayList<TabFragment>()
    private var tabTitles = ArrayList<String>()
    private val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * Taken from the arguments. While it is null, the type, year and generate buttons only show a
     * tip.
     */
    private var caseModel: ComposingStickCaseModel? = null
    /**
     * Null until the background read in initViews completes; requestGenerate refuses to run while
     * it is null.
     */
    private var basicModel: CSBasicModel? = null
    /**
     * Set when a loaded report's tip could not be shown because the page was hidden;
     * setUserVisibleHint consumes it.
     */
    private var pendingTip = false
    private var visibleToUser = false
    /**
     * Null until the price request succeeds; the payment path needs it.
     */
    private var priceConfig : ServerPriceConfigModel? = null

    companion object {
        /**
         * The model goes in under "key_model", the key initViews reads back, so both sides must
         * use the same key.
         */
        fun newInstance(model: ComposingStickCaseModel): BaseFragment {
            val args = Bundle()
            args.putSerializable("key_model", model)
            val fragment = CSReportDetailTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_compose_stick_report
    }

    override fun initViews() {
        bindClicks()
        // Read before the count request, whose success chains into loadPaiPanReport, which needs it.
        caseModel = arguments?.getSerializable("key_model") as ComposingStickCaseModel?
        loadUseCount()
        getPriceConfig()
        // infoAdapter is lateinit; it is created here synchronously, before the background read
        // below can reach bindCaseInfo on the main thread.
        initRecycler()

        // Reads the stored basic model off the main thread; it stays null until this finishes. The
        // load is tied to the view, so it is dropped if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val jsonStr = SpHelper(mContext, "sp_name_cs_detail_data")
                .getString("key_composing_stick_model","")
            basicModel = Gson().fromJson<CSBasicModel?>(jsonStr, CSBasicModel::class.java)

            // View updates must run on the main thread, so binding switches back from IO.
            withContext(Dispatchers.Main) {
                bindCaseInfo()
            }
        }
    }

    /**
     * Shows the loader and posts for the count of this report feature. On success it stores the
     * count and fetches the report, which hides the loader when it finishes. On a non-200 code or
     * an error it shows 0 and the generate panel.
     */
    private fun loadUseCount() {
        showLoading("正在加载...")
        val http = RxHttp.postForm("featureUse/getUserCountOnPaiPanReport")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("type", 1)
            .asClass(UseCountResp::class.java)
        // RxLife.toMain delivers the result on the main thread and disposes the request with this
        // fragment's lifecycle.
        http.to(RxLife.toMain(this))
            .subscribe({ response: UseCountResp? ->
                if (response!!.code == 200) {
                    useCount = response.`object`
                    // A null count object displays as 0.
                    tvUseCount.text = "剩余:" + (useCount?.remainCount ?: 0)
                    // Without a case, loadPaiPanReport shows a toast and fetches nothing.
                    loadPaiPanReport()
                } else {
                    hideLoading()
                    tvUseCount.text = "剩余:" + 0
                    Toast.makeText(requireActivity(), "案例解析使用次数获取失败：01", Toast.LENGTH_SHORT).show()
                    switchResultView(0)
                }
            }) { error: Throwable? ->
                hideLoading()
                tvUseCount.text = "剩余:" + 0
                Toast.makeText(requireActivity(), "案例解析使用次数获取失败：02", Toast.LENGTH_SHORT).show()
                switchResultView(0)
            }
    }

    /**
     * 获取价格信息
     */
    private fun getPriceConfig() {
        val local = RxHttp.postForm("api/bsServerConfigApi/getAppServerConfig")
            .add("appKey", "YOUR_APP_ID")
            .add("serverType", "5")
        val http = local.asClass(ServerPriceConfigResp::class.java)
        http.to(RxLife.toMain(this))
            .subscribe({ response: ServerPriceConfigResp? ->
                hideLoading()
                // On a non-200 code priceConfig stays null, so the payment branch in
                // onGenerateClick shows a retry tip instead.
                if (response!!.code == 200) {
                    val price = response.data
                    priceConfig = price
                }
            }) { error: Throwable? ->
                hideLoading()
            }
    }

    /**
     * Needs a case with a sex and a non-empty dateFormat; the date is sent as solarTime. Status -1
     * and -2 show the generate panel, and -1 also refunds one use locally. Status 1 shows the
     * results and caches the report. Any other status shows the result area without rebuilding
     * tabs.
     */
    private fun loadPaiPanReport(isShowLoading : Boolean = false,isRepeatGenerate : Boolean = false) {
        val date = caseModel?.dateFormat
        // -1 marks a missing case or sex and sends control to the toast branch.
        val sex = caseModel?.sex ?: -1
        if (sex != -1 && !TextUtils.isEmpty(date)) {
            if (isShowLoading) {
                showLoading("正在获取案例解析")
            }

            val local = RxHttp.postForm("api/baZi/getPaiPanReportOnDataType")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().userId)
                .add("solarTime", date)
                .add("sex", sex)
            val http = local.asClass(ReportDetailNewResp::class.java)
            http.to(RxLife.toMain(this))
                .subscribe({ response: ReportDetailNewResp? ->
                    hideLoading()
                    if (response!!.code == 200) {
                        val status = response.obj.reportStatus
                        when (status) {
                            -1 -> {
                                switchResultView(0)
                                restoreUseCount() //生成失败，使用次数返回
                                Toast.makeText(requireActivity(), "案例解析生成失败，消耗的次数已返还至您账户", Toast.LENGTH_SHORT).show()
                            }

                            -2 -> {
                                switchResultView(0)

                            }
                            1 -> {
                                // switchResultView only tells 0 from non-zero, so 2 here and 1
                                // below have the same effect.
                                switchResultView(2)
                                // Cached in the same preferences file the basic model is read
                                // from, under its own key.
                                SpHelper(mContext,"sp_name_cs_detail_data")
                                    .putString("key_cs_report_detail_model",Gson().toJson(response.obj))
                                // A repeat fetch leaves the existing tabs alone and only posts
                                // event 10009.
                                if (isRepeatGenerate) {
                                    EventBus.getDefault().post(EventBusBean(10009))
                                } else {
                                    showPaiPanTabs(response.obj)
                                    // The flag is set first and cleared at once when the page is
                                    // visible. The tip is shown either here or later in
                                    // setUserVisibleHint, not in both.
                                    pendingTip = true
                                    if (visibleToUser) {
                                        pendingTip = false
                                        showSystemTips()
                                    }
                                }
                            }
                            else -> switchResultView(1)
                        }
                    } else {
                        switchResultView(0)
                    }

                }) { error: Throwable? ->
                    hideLoading()
                    switchResultView(0)
                }
        } else {
            Toast.makeText(requireActivity(), "未获取到排盘信息", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initRecycler() {
        infoAdapter = BaZiTianGanAdapter()
        rvComposingStick.layoutManager = GridLayoutManager(mContext, 5)
        rvComposingStick.adapter = infoAdapter
    }

    private fun bindClicks() {
        tvGenerateReport.singleClick {
            onGenerateClick() //生成解析
        }

        tvReportExample.singleClick {
            CSReportDetailTabActivity.start(mContext,"",0, true) //跳转报告示例
        }

        //底部筛选
        tvReportType.singleClick {
            if (caseModel == null) {
                showTip(tvReportType, "未获取到案例")
            } else {
                showReportTypePopup()
            }
        }

        //年份筛选
        tvReportYear.singleClick {
            if (caseModel == null) {
                showTip(tvReportYear, "未获取到案例")
            } else {
                showYearPopup()
            }
        }
    }

    /**
     * The checks run in order: feature switch, then selected case, then a confirm dialog. In the
     * dialog a positive count generates. A count of zero or a null count opens payment if a price
     * config is loaded, and otherwise shows a tip.
     */
    private fun onGenerateClick() {
        if (!FuncSwitchUtils.hasPaiPanReportDetail()) {
            //尚未授权权限
            BaziHelper.showSingleExampleDialog(mContext, type = 1002)
            return
        }

        if (caseModel == null) {
            showTip(tvGenerateReport, "请先选择案例")
            return
        }
        GenerateReportTipsDialog(mContext,object :GenerateReportTipsDialog.TipListener {
            override fun doRightEvent(dialog: GenerateReportTipsDialog) {
                if ((useCount?.remainCount ?: 0) > 0) {
                    requestGenerate()
                } else {
                    //进入支付界面，跳转支付上传参数
                    if (priceConfig != null) {
                        CSReportPayActivity.start(mContext, priceConfig!!)
                    } else {
                        showTip(tvGenerateReport, "请尝试重新生成")
                    }
                }
            }

        }).show()

    }

    /**
     * The case name is always set and falls back to "-". Dates, zodiac and the grid are filled
     * only once basicModel has loaded.
     */
    private fun bindCaseInfo() {
        tvCaseName.text = caseModel?.caseName ?: "-"
        if (basicModel != null) {
            tvCalenderDate.text = "阳历：" + basicModel?.dateFormat
            tvZodiac.text = "生肖：" + basicModel?.getAnimal()
            tvLunarCalenderDate.text = "农历：" + basicModel?.getBaZi()?.lunarDateFormat

            // The grid rows are the header row followed by the model's rows, in that order.
            val list =  ArrayList<BaZiListOnSiZhuModel>()
            list.add(buildHeaderRow())
            list.addAll(basicModel!!.getBaZiListOnSiZhu())
            infoAdapter.setList(list) //更新适配器
        }
    }

    /**
     * Builds the first grid row, flagged isTitle, whose fields hold the column captions rather
     * than chart data.
     */
    private fun buildHeaderRow() : BaZiListOnSiZhuModel {
        val header = BaZiListOnSiZhuModel ()
        header.isTitle = true
        header.title = "日期"
        header.zhuXin = "主星"
        header.tianGan = "天干"
        header.diZhi = "地支"
        header.kongWang = "空亡"
        header.naYin = "纳音"
        return header
    }

    /**
     * @param state = 0 展示未生成，其他值展示结果区域
     */
    private fun switchResultView(state: Int) {
        if (state == 0) {
            viewResult.visibility = View.GONE
            viewGenerate.visibility = View.VISIBLE
        }else {
            viewResult.visibility = View.VISIBLE
            viewGenerate.visibility = View.GONE
        }
    }

    /**
     * 加载详情数据
     * @param obj
     */
    private fun showPaiPanTabs(obj: ReportDetailNewModel) {
        // New lists are made on each call, so tabs from an earlier report are dropped. For
        // example, 3 entries in paiPanReportVos give 4 tabs: "基础信息" plus the 3 type names.
        tabTitles = ArrayList()
        pageFragments = ArrayList<TabFragment>()
        pageFragments.add(BaZiReportFragment.newInstance(false))
        tabTitles.add("基础信息")

        obj.paiPanReportVos.forEachIndexed{index, vos ->
            tabTitles.add(vos.dataTypeName) // reportType title
            // Each web page gets its item's index in paiPanReportVos.
            pageFragments.add(CSReportWebInfoFragment.newInstance(false,index)) //展示详情
        }

        tabEntities.clear()
        for (i in tabTitles.indices) {
            tabEntities.add(TabEntity(tabTitles[i])) //tab title
        }

        // childFragmentManager is used because the pages are nested inside this fragment.
        pagerAdapter = TabPagerAdapter(childFragmentManager, pageFragments, tabTitles)
        viewPager.adapter = pagerAdapter
        tabLayout.setTabData(tabEntities)
        tabLayout.currentTab = 0
        // Tab selection drives the pager, and the page listener below drives the tab back, keeping
        // the two in step.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tabLayout.currentTab = position
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })

        // The listener of an earlier call is removed first, so each page change is handled once.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                tabLayout.currentTab = position //联动tab
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 初始化年份
     */
    private fun buildYearList() {
        // Lists the years from the case year, or 1924 when it has none, up to 2099. Each id is the
        // offset from the start year. yearIndex points at the current year if it is in range and
        // stays 0 otherwise. For example, a start of 1990 with the current year 2024 gives 110
        // entries and yearIndex 34.
        yearIndex = 0
        yearList = ArrayList()
        val startYear = caseModel?.year?.toInt() ?: 1924
        var year = startYear
        val nowYear = DateUtils.getCurrentYear().toInt()
        while (year < 2100) {
            yearList.add(CommonModel(year - startYear,year.toString()))
            if (nowYear == year) {
                yearIndex = yearList.size -1
            }
            year++
        }
        // The label carries a "年" suffix, which requestGenerate strips to get the year it sends.
        tvReportYear.text = yearList[yearIndex].title + "年"
    }

    /**
     * 生成案例报告
     */
    private fun requestGenerate(isRepeatGenerate : Int? = 0) {
        // The year is read from the label text, not from yearList. In the calls shown
        // isRepeatGenerate is never passed, so the request sends 0.
        if (basicModel == null) {
            showTip(tvGenerateReport, "未获取到排盘信息")
            return
        }
        val year = tvReportYear.text.toString().replace("年","")
        if (reportType < 0) {
            showTip(tvGenerateReport, "请先选择案例解析类型")
            return
        } else if (TextUtils.isEmpty(year)) {
            showTip(tvGenerateReport, "请先选择案例解析日期")
            return
        }

        // One use is taken before the request is sent. The non-200 response and error branches
        // give it back through restoreUseCount.
        useCount?.remainCount = (useCount?.remainCount ?: 0) - 1
        tvUseCount.text = "剩余:" + useCount?.remainCount
        val dialog = showLoadingDialog()
        val http = RxHttp.postForm("api/baZi/savePaiPanReportOnDataType")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("solarTime",caseModel?.solarTime)
            .add("zaoZiTime",caseModel?.dateFormat)
            .add("sex",caseModel?.sex)
            .add("reportName",caseModel?.caseName)
            .add("isRepeatGenerate",isRepeatGenerate)
            .add("reportType", reportType)
            .add("userSelectYear",year)
            .asClass(GenerateReportStatusResp::class.java)
        http.to(RxLife.toMain(this))
            .subscribe({ response: GenerateReportStatusResp? ->
                hideLoading()
                dialog.dismiss()
                if (response!!.code == 200) {
                    if (response.data.status == 200) {
                        // On success the status is fetched again with default arguments, so status
                        // 1 rebuilds the tabs and schedules the tip.
                        loadPaiPanReport() //获取接口是否生成成功，显示对应页面
                    } else {
                        val msg = "生成失败(03)：" + response.msg
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val msg = "生成失败(01)：" + response.msg
                    Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    restoreUseCount() //生成失败，使用次数返回
                }

            }) { error: Throwable ->
                dialog.dismiss()
                hideLoading()
                val msg = "生成失败(02)：" + error.message
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                restoreUseCount() //生成失败，使用次数返回
            }
    }

    /**
     * 生成失败，使用次数返回
     */
    private fun restoreUseCount() {
        // Adds back the one use removed in requestGenerate and refreshes the label.
        useCount?.remainCount = (useCount?.remainCount ?: 0) + 1
        tvUseCount.text = "剩余:" + useCount?.remainCount
    }

    private fun showLoadingDialog() : Dialog {
        // Returns the dialog from BaseFragment.showLoading so requestGenerate can dismiss it
        // directly, besides calling hideLoading.
        return showLoading("正在生成案例解析")
    }

    private fun showReportTypePopup() {
        // Opens with the current reportType preselected, using the shared BaziHelper.tabModels
        // list.
        val popup = CSReportSelListPopupWindow(mContext, reportType, BaziHelper.tabModels)
        popup.showAsDropDown(tvReportType)
        // The label stays selected while the popup is open and is cleared when an item is picked.
        tvReportType.isSelected = true
        popup.setItemClickListener(object : CSReportSelListPopupWindow.ItemClickListener{
            override fun onItemClick(
                window: CSReportSelListPopupWindow,
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                selModel: CommonModel,
                position: Int
            ) {
                reportType = position
                tvReportType.text = selModel.title
                tvReportType.isSelected = false
            }
        })
    }

    private fun showYearPopup() {
        // Built only on the first open, so later opens keep the year the user picked.
        if (yearList.isEmpty()) {
            buildYearList()
        }
        val popup = CSReportSelListPopupWindow(mContext, yearIndex, yearList)
        popup.showAsDropDownAlignRight(tvReportYear)
        tvReportYear.isSelected = true
        popup.setItemClickListener(object : CSReportSelListPopupWindow.ItemClickListener{
            override fun onItemClick(
                window: CSReportSelListPopupWindow,
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                selModel: CommonModel,
                position: Int
            ) {
                yearIndex = position
                tvReportYear.text = selModel.title + "年"
                tvReportYear.isSelected = false
            }
        })
    }

    /**
     * Records visibility and shows a tip left pending by a report that loaded while the page was
     * hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        if (visibleToUser && pendingTip) {
            pendingTip = false
            showSystemTips() //系统提示
        }
    }

    private fun showSystemTips() {
        SystemTipsDialog(mContext).show()
    }

    /**
     * 切换 刷新次数
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Tag 99995 reloads the count. Tag 10008 fetches the report again with the loader and the
        // repeat flag, which on status 1 posts 10009 instead of rebuilding the tabs.
        if (event.tag == 99995) {
            loadUseCount()
        } else if (event.tag == 10008) {
            loadPaiPanReport(true, true)
        }
    }

    /**
     * 登录后 刷新次数
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        // Any UserEvent reloads the count, since the remaining uses depend on the current user.
        loadUseCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
