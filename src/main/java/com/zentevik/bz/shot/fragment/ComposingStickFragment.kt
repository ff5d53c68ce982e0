/*
 * Collects birth details (name, sex, calendar type, date, birthplace, daylight-saving flag, save
 * switch) and passes them to ComposingStickDetailTabActivity. It also shows today's pillars, a
 * tips banner and an update icon from server and preference data. The picked date sets
 * selectedDateText and solarTimeText together. Choosing a birthplace geocodes it to latitude and
 * longitude, and requestSolarTime may then replace solarTimeText with the server's true solar
 * time. The fortune-telling button sets pendingFunc, and runPendingAction reaches showFortuneTips,
 * then submitCalculate, an optional RatHourSelDialog, and finally openDetail, all reading these
 * shared fields.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.lxj.xpopup.util.KeyboardUtils
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.ComposingStickCaseActivity
import com.zentevik.bz.shot.activity.ComposingStickDetailTabActivity
import com.zentevik.bz.shot.activity.PerpetualCalendarDetailTabActivity
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.activity.WuYunLiuQiActivity
import com.zentevik.bz.shot.adapter.OtherToolsAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.dialog.AddressSelectDialog
import com.zentevik.bz.shot.dialog.DateTimeSelectDialog
import com.zentevik.bz.shot.dialog.RatHourSelDialog
import com.zentevik.bz.shot.dialog.SystemTipsGameDialog
import com.zentevik.bz.shot.dialog.SystemTipsSaveDialog
import com.zentevik.bz.shot.entity.AppTipsResp
import com.zentevik.bz.shot.entity.CSDefaultTimeModel
import com.zentevik.bz.shot.entity.ComposingStickModel
import com.zentevik.bz.shot.entity.ComposingStickResp
import com.zentevik.bz.shot.entity.SolarTimeResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.LocationHelper
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

import kotlinx.android.synthetic.main.fragment_composing_stick.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

/**
 * Covers the many setText calls below that build display strings by concatenation.
 */
@SuppressLint("SetTextI18n")
class ComposingStickFragment : BaseFragment() {
    private var toolsAdapter: OtherToolsAdapter? = null
    /**
     * Follows the tab order set in initViews: 0 and 1 are the first two tabs and 2 is the
     * four-pillar mode. Mode 2 makes submitCalculate use solarTimeText and makes requestSolarTime
     * return early on its guarded path.
     */
    private var calendarTypePosition = 0 //日历类型
    /**
     * Index into the two tabSex entries, passed unchanged to openDetail.
     */
    private var sexPosition = 0 //性别选择

    /**
     * Fallback coordinates; latitude and longitude start from these and are reset to them when
     * geocoding returns null or no province and city are chosen.
     */
    private val defaultLatitude = 39.926966
    private val defaultLongitude = 120.000000
    private var hasFetched = false

    /**
     * Read from preferences in initViews; the game tips dialog overwrites it with its checkbox
     * state.
     */
    private var showGameTips = true


    //标识待处理的功能
    private var pendingFunc = ""
    /**
     * Rebuilds the tab index from what is displayed, so a tab the user tapped but then cancelled
     * in the date dialog snaps back. The four-pillar title gives 2; otherwise a date text
     * containing 日 gives 0 and any other text gives 1.
     */
    private fun refreshCalendarTypeTab() {
        calendarTypePosition = when (tvSelectDateTitle.text.toString()) {
            siZhuTitle -> {
                2
            }

            else -> {
                if (tvSelectDate.text.toString().contains("日")) 0 else 1
            }
        }
        tabCalendarType.currentTab = calendarTypePosition
    }



    /**
     * Restores the stored default from LitePal row id 1 and must run after tabCalendarType has its
     * tab data, because it sets currentTab.
     */
    private fun loadDefaultTime() {
        var csDefaultTime = LitePal.where("id = ?", "1").findFirst(
            CSDefaultTimeModel::class.java
        ); //立即获取

        // With no stored row, a fresh model with its constructor defaults is used; nothing is
        // saved here.
        if (csDefaultTime == null) {
            csDefaultTime = CSDefaultTimeModel(1)
        }

        isDST = csDefaultTime.isDST
        calendarTypePosition = csDefaultTime.typePosition
        tabCalendarType.currentTab = calendarTypePosition
        tvSelectDateTitle.text = if (csDefaultTime.typePosition == 2) {
            siZhuTitle
        } else {
            "出生日期："
        }

        // defaultType 1 means "use the current time", so the date is read live instead of from the
        // stored selectDate.
        if (csDefaultTime.defaultType == 1) {
            val currentDate: String = DateUtils.getCurrentDate("yyyy年MM月dd日 HH:mm")
            tvSelectDate.text = currentDate
            // Turns the display form yyyy年MM月dd日 HH:mm into yyyy-MM-dd HH:mm, the form sent as
            // dateStr by requestSolarTime.
            setSolarTimeText(currentDate.replace("年","-").replace("月","-").replace("日",""))
        } else {
            tvSelectDate.text = csDefaultTime.dateDesc
            setSolarTimeText(csDefaultTime.selectDate)
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        // Tag 99996 refreshes the update icon while its view exists. Tag 10006 reloads the
        // default time after it was changed elsewhere.
        if (event.tag == 99996 && tvGetNewVersion != null) {
            refreshNewVersionIcon()
        } else if (event.tag == 10006) {
            loadDefaultTime()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_composing_stick
    }

    /**
     * The order matters: preference flags are read before any listener can use them, and tab data
     * is set before loadDefaultTime selects a tab. The three network calls come last.
     */
    override fun initViews() {
        topBar.setTitle("排盘")

        // Both flags default to showing their dialogs: save tips are not cancelled and game tips
        // are shown.
        val spHelper = SpHelper(mContext, "sp_name_constant")
        isSaveTipsCancelled = spHelper.getBoolean("key_cs_save_cancel_tips", false)
        showGameTips =  spHelper.getBoolean("key_game_tips_pai_pan", true)

        //性别
        val sexList = arrayOf("男", "女")
        tabSex.setTabData(sexList)

        //日历类型
        val calendarTypeList = arrayOf("公历", "农历", "四柱")
        tabCalendarType.setTabData(calendarTypeList)

        refreshNewVersionIcon()
        loadDefaultTime()
        fetchAppTips()
        //点击事件
        setListeners()

        // The first load shows the loading dialog, because the swipe layout is not refreshing yet.
        fetchBaZi()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Besides being displayed, this exact text is compared in refreshCalendarTypeTab to detect
     * mode 2.
     */
    private val siZhuTitle = "四柱："
    /**
     * selectedDateText holds the picked date in yyyy-MM-dd HH:mm form. solarTimeText starts equal
     * to it and is replaced only by a non-empty server solar time.
     */
    private var selectedDateText = ""
    private var solarTimeText = ""
    /**
     * Written from the IO coroutine in showAddressDialog and read on the main thread by
     * requestSolarTime and openDetail.
     */
    private var latitude = defaultLatitude
    private var longitude = defaultLongitude
    /**
     * When true, turning the save switch on skips the save reminder dialog.
     */
    private var isSaveTipsCancelled = false
    private var isDST = false //是否夏令时

    /**
     * The click handler ignores repeats within 400 ms by storing the last click time on the view
     * itself. A view that is Checkable passes the check on every click.
     */
    private fun refreshNewVersionIcon() {
        if (FuncSwitchUtils.isShowUpdateVersion()) {
            tvGetNewVersion.visibility = View.VISIBLE
            tvGetNewVersion.setOnClickListener {
                // 400ms 内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvGetNewVersion.getClickTime() > 400L || tvGetNewVersion is Checkable) {
                    tvGetNewVersion.setClickTime(currentTimeMillis)
                    BaziHelper.checkUpdate(mContext)
                }
            }
        } else {
            tvGetNewVersion.visibility = View.GONE
        }
    }


    /**
     * Resets both texts to the picked date, so any earlier server solar time is dropped until
     * requestSolarTime succeeds again.
     */
    private fun setSolarTimeText(solarTime: String) {
        selectedDateText = solarTime
        solarTimeText = selectedDateText
        tvSolarTime.text = "真太阳时:$selectedDateText"
    }

    //出生地是否已修改
    private var isAddressChanged = false

    /**
     * Updates the birthplace only when the dialog reports a change. It then geocodes the joined
     * address off the main thread, shows the coordinates and requests the true solar time.
     */
    private fun showAddressDialog() {
        val dialog = AddressSelectDialog(mContext)
        dialog.setOnAddressSelectListener(object : AddressSelectDialog.IOnAddressSelectListener {
            override fun onAddressSelect(
                province: ProvinceEntity,
                city: CityEntity,
                county: CountyEntity,
                isUpdate: Boolean
            ) {
                // isAddressChanged also gates the solar time request in showDateDialog, so it
                // stays true after any changed pick.
                isAddressChanged = isUpdate
                if (isAddressChanged) { // 被修改才走流程计算
                    // Only province and city must be non-empty; the county name is appended as
                    // given.
                    if (!TextUtils.isEmpty(province.name) && !TextUtils.isEmpty(city.name)) {

                        tvBirthAddress.text = province.name + city.name + county.name

                        showLoading("经纬信息获取中")
                        // Geocoding runs on Dispatchers.IO; each view update switches back to Main
                        // with withContext.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val coordinates =
                                LocationHelper.getInstance()!!.geocode(tvBirthAddress.text.toString())

                            // A failed geocode restores the default coordinates and stops here,
                            // leaving tvLngLat and the solar time text as they were.
                            if (coordinates == null) {
                                withContext(Dispatchers.Main) { hideLoading() }
                                Log.d("testXX", "-----------coordinates is null ------------------")
                                latitude = defaultLatitude
                                longitude = defaultLongitude
                                return@launch
                            }


                            latitude = coordinates.latitude
                            longitude = coordinates.longitude

                            withContext(Dispatchers.Main) {
                                //根据经纬度组合  latitude ,longitude
                                tvLngLat.text =
                                    "地址经纬:${latitude.let {
                                        longitude.let { it1 ->
                                            LocationHelper.getInstance()!!.formatLatLng(it, it1)
                                        }
                                    }}"
                                hideLoading()
                                // Called with the default false, so it returns without a request
                                // when longitude is 0.0 or the four-pillar mode is active.
                                requestSolarTime()
                            }
                            Log.d("testXX", "--coordinates: latitude$latitude ，longitude:  $longitude")
                        }



                    } else {
                        // No province or city chosen: warn and fall back to the default
                        // coordinates without geocoding.
                        hideLoading()
                        Toast.makeText(requireActivity(), "未选择省市区", Toast.LENGTH_SHORT).show()
                        //默认值
                        latitude = defaultLatitude
                        longitude = defaultLongitude
                    }
                }else{
                    //没有修改数据的处理
                    solarTimeText = selectedDateText
                    tvSolarTime.text = "真太阳时:$solarTimeText"
                }
            }
        })
        dialog.show()
    }


    //显示日期选择框
    private fun showDateDialog() {
        // The dialog opens on the current mode, the date in yyyy-MM-dd HH:mm form and the DST
        // flag.
        val dialog = DateTimeSelectDialog(mContext, calendarTypePosition, selectedDateText, isDST)
        dialog.setOnDateSelectListener(object : DateTimeSelectDialog.IOnDateSelectListener {
            override fun onClickCancel() {
                refreshCalendarTypeTab()
            }

            override fun onDateSelect(
                calendarType: Int,
                selectDate: String,
                dateDesc: String,
                isDstFlag: Boolean
            ) {
                // Each result field is copied back into fragment state before setSolarTimeText, so
                // the solar time request below reads the new date and DST flag.
                isDST = isDstFlag
                tvDSTStatus.visibility = if (isDstFlag) View.VISIBLE else View.GONE
                calendarTypePosition = calendarType
                tabCalendarType.currentTab = calendarTypePosition
                tvSelectDateTitle.text = if (calendarTypePosition == 2) {
                    //四柱
                    siZhuTitle
                } else {
                    "出生日期："
                }
                tvSelectDate.text = dateDesc
                setSolarTimeText(selectDate)

                // 查询当前日期的真太阳时
                if (calendarTypePosition != 2 && isAddressChanged) {
                    requestSolarTime(true)
                }
            }
        })
        dialog.show()
    }


    /**
     * 显示保存提醒弹窗
     */
    private fun showSystemTips() {
        // Shown when the save switch is turned on. The left button keeps the switch checked. The
        // right button stores the checkbox state in isSaveTipsCancelled, which only changes the
        // in-memory flag here.
        val dialog = SystemTipsSaveDialog(mContext)
        dialog.setTipsListener(object : SystemTipsSaveDialog.TipListener {
            override fun doLeftEvent(dialog: SystemTipsSaveDialog, isSelected: Boolean) {
                switchSave.isChecked = true
            }

            override fun doRightEvent(dialog: SystemTipsSaveDialog, isSelected: Boolean) {
                isSaveTipsCancelled = isSelected
            }
        })

        dialog.show()
    }


    /**
     * 排盘之前提醒
     */
    private fun showFortuneTips() {
        // When showGameTips is true, the dialog must be answered with its right button before
        // submitCalculate runs. The checkbox state becomes the next value of showGameTips.
        if (showGameTips) {
            var listener = object : SystemTipsGameDialog.TipListener {
                override fun doRightEvent(dialog: SystemTipsGameDialog, isSelected: Boolean) {
                   showGameTips = isSelected
                    submitCalculate()
                }

            }
            SystemTipsGameDialog(mContext, "key_game_tips_pai_pan", listener).show()
        }else{
            submitCalculate()
        }


    }



    /**
     * In modes 0 and 1 the displayed date description is sent; in mode 2 solarTimeText is sent
     * instead. Both values must be non-empty. For a date that DateUtils.isRatHour accepts outside
     * mode 2, the user picks the wanZiShi flag in RatHourSelDialog; otherwise it is true.
     */
    private fun submitCalculate() {
        var solarTime: String = tvSelectDate.text.toString()//公历+农历

        if (calendarTypePosition == 2) {
            solarTime = solarTimeText
        }

        if (TextUtils.isEmpty(solarTimeText)||TextUtils.isEmpty(solarTime) ) {
            Toast.makeText(requireActivity(), "请选择日期或者四柱", Toast.LENGTH_SHORT).show()
            return
        }

        if (DateUtils.isRatHour(solarTimeText) && calendarTypePosition!=2) {

            val listener: RatHourSelDialog.OnFuncListener = object : RatHourSelDialog.OnFuncListener{

                override fun onCheckWanZiShi(isWanZiShi: Boolean) {
                    openDetail(solarTime, isWanZiShi)
                }
            }

            val dialog: RatHourSelDialog = RatHourSelDialog(
                mContext, solarTimeText, listener
            )
            dialog.show()


        } else {
            openDetail(solarTime, true)
        }
    }


    /**
     * 运行待处理的功能
     */
    private fun runPendingAction() {
        // Returns when nothing is pending. Each non-empty key, including unknown ones, is recorded
        // with FuncSwitchUtils and then cleared, so a later onViewReady does not repeat it.
        if (TextUtils.isEmpty(pendingFunc)) return
        KeyboardUtils.hideSoftInput(etName)

        when (pendingFunc) {
            "func28Constellation" -> {
                WebActivity.start(mContext,0)
            }
            "func64Trigram" -> {
                WebActivity.start(mContext,1)
            }

            "funcWuYunLiuQi" -> {
                WuYunLiuQiActivity.start(mContext, pendingFunc)
            }
            "funcCalenderDetail" -> {
                // The calendar detail opens on today's date in yyyy年MM月dd日 form.
                val dateText: String = DateUtils.getCurrentDate("yyyy年MM月dd日")
                openCalendarDetail(dateText)
            }
            "funcFortuneTelling" -> {
                showFortuneTips()
            }
        }

        FuncSwitchUtils.recordFuncUse(pendingFunc)//记录点击的功能

        pendingFunc = ""
    }

    /**
     * 生辰八字
     */
    private fun fetchBaZi() {
        // During pull-to-refresh the swipe spinner is the only indicator; otherwise a loading
        // dialog is shown after clearing any earlier one.
        hideLoading()
        if (!swipeRefreshLayout.isRefreshing) {
            showLoading("正在加载")
        }

        // The yyyy.MM.dd.HH form splits into exactly four parts, so indices 0 to 3 are year,
        // month, day and hour.
        val currentDate = DateUtils.getCurrentDate("yyyy.MM.dd.HH")
        val split: List<String> = currentDate.split(".")

        val param: RxHttpFormParam = RxHttp.postForm("api/baZi/getBaZiOnToday")
        param.add("appid", "YOUR_APP_ID")
        param.add("year", split[0])
        param.add("month", split[1])
        param.add("day", split[2])
        param.add("hour", split[3])

        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle. Both callbacks end the refresh spinner.
        param.asClass(ComposingStickResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp: ComposingStickResp ->
                hideLoading()
                swipeRefreshLayout.isRefreshing = false
                val code: Int = resp.code
                // Only code 200 fills the eight pillar fields and the two-line lunar and solar
                // summary; any other code shows the server message.
                if (code == 200) {
                    //获取成功
                    val detail: ComposingStickModel = resp.obj
                    tvHeavenlyStems1.text = detail.tianGanYear
                    tvHeavenlyStems2.text = detail.tianGanMonth
                    tvHeavenlyStems3.text = detail.tianGanDay
                    tvHeavenlyStems4.text = detail.tianGanHour

                    tvEarthlyBranches1.text = detail.diZhiYear
                    tvEarthlyBranches2.text = detail.diZhiMonth
                    tvEarthlyBranches3.text = detail.diZhiDay
                    tvEarthlyBranches4.text = detail.diZhiHour

                    tvTodayDateInfo.text =
                        "农历：" +
                                detail.nongLiYear +
                                detail.nongLiMonth +
                                detail.nongLiDay +
                                "\n" +
                                "公历：" + detail.year +
                                "年" +
                                detail.month +
                                "月" +
                                detail.day +
                                "日"
                } else {
                    Toast.makeText(requireActivity(), "未获取到数据，" + resp.msg, Toast.LENGTH_SHORT)
                        .show()
                }
            }, { throwable: Throwable? ->
                swipeRefreshLayout.isRefreshing = false
                hideLoading()

                // 处理错误
                Toast.makeText(requireActivity(), "未获取到数据，请下拉刷新重试", Toast.LENGTH_SHORT).show()
            })
    }


    //获取夏令时标识  true是1 false是0
    private fun getDSTFlag(): Int {
        // The same 1 or 0 value is sent to the solar time API and to the detail screen.
        return if (isDST) 1 else 0
    }


    /**
     * 请求真太阳时
     */
    private fun requestSolarTime(isNeedAddressResolved: Boolean = false) {
        // When the flag is false, the call returns without a request if longitude is 0.0 or the
        // mode is four-pillar.
        if (!isNeedAddressResolved) {
            if (longitude == 0.0 || calendarTypePosition == 2) {
                return
            }
        }

        showLoading("正在查询真太阳时")
        val param: RxHttpFormParam = RxHttp.postForm("api/baZi/getSolarTime")
        param.add("appid", "YOUR_APP_ID")
        param.add("longitudeStr", longitude)
        // The picked date is sent rather than solarTimeText, so repeated requests do not apply the
        // correction twice.
        param.add("dateStr", selectedDateText) //yyyy-MM-dd HH:mm
        param.add("isDST", getDSTFlag()) //0 1

        param.asClass(SolarTimeResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { resp: SolarTimeResp ->
                    // 处理成功的响应
                    hideLoading()
                    // An empty result keeps solarTimeText equal to the picked date, and the label
                    // keeps the text setSolarTimeText wrote.
                    if (resp.data.isNotEmpty()) {
                        //真太阳时
                        solarTimeText = resp.data
                        tvSolarTime.text = "真太阳时:$solarTimeText"
                    } else {
                        // 使用备选方案
                        solarTimeText = selectedDateText
                    }
                },  // 处理错误
                { throwable: Throwable? ->
                    // 使用备选方案
                    solarTimeText = selectedDateText
                    hideLoading()
                })
    }


    /**
     * 获取应用提示
     */
    private fun fetchAppTips() {
        // The banner is hidden on a non-200 code, on empty content and on any error, and is
        // visible only with text.
        val param: RxHttpFormParam = RxHttp.postForm("api/getAppStreamer")
        param.add("appid", "YOUR_APP_ID")
        param.add("channel", getString(R.string.tipsChannel))

        param.asClass(AppTipsResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { resp: AppTipsResp ->
                    // 处理成功的响应
                    if (resp.code == 200) {
                        val content = resp.`object`
                        if (TextUtils.isEmpty(content.content)) {
                            tvAppTips.visibility = View.GONE
                        } else {
                            tvAppTips.visibility = View.VISIBLE
                            tvAppTips.setSelected(true)
                            tvAppTips.text = content.content
                        }
                    } else {
                        tvAppTips.visibility = View.GONE
                    }
                },  // 处理错误
                { throwable: Throwable? ->
                    tvAppTips.visibility = View.GONE
                })
    }


    /**
     * 打开农历公历详情
     */
    private fun openCalendarDetail(dateText: String) {
        // An empty date text opens nothing.
        if (TextUtils.isEmpty(dateText)) return
        PerpetualCalendarDetailTabActivity.start(mContext, dateText, "funcCalenderDetail")
    }

    /**
     * 打开生辰八字详情
     */
    private fun openDetail(solarTime: String, wanZiShi: Boolean) {
        // The save switch maps to 1 or 0. caseId 0 is always passed from here.
        val isCheckNeedDeductNum: Int //保存排盘
        val caseId: Long = 0
        isCheckNeedDeductNum = if (switchSave.isChecked) 1 else 0
        // Arguments are positional, so their order must match the start method: the entered date,
        // then the solar time, then the place and coordinates as strings.
        ComposingStickDetailTabActivity.start(
            mContext,
            isCheckNeedDeductNum,
            solarTime, //根据日期（农历日历，公历日历）生成的公历
            solarTimeText, //根据区域生成的真太阳时
            tvBirthAddress.text.toString(),
            latitude.toString(),
            longitude.toString(),
            sexPosition,
            etName.text.toString(), //姓名
            getDSTFlag(),
            caseId, wanZiShi
        )
    }

    /**
     * Every click handler uses the same 400 ms per-view debounce as the update icon.
     */
    private fun setListeners() {
        // Pull-to-refresh only reloads today's pillars; the birth inputs are untouched.
        swipeRefreshLayout.setOnRefreshListener({
            swipeRefreshLayout.isRefreshing = true
            fetchBaZi()
        })

        //点击排盘
        tvFortuneTelling.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvFortuneTelling.getClickTime() > 400L || tvFortuneTelling is Checkable) {
                tvFortuneTelling.setClickTime(currentTimeMillis)
                //判断是否登录
                if (!UserManager.getInstance().isLogin) {
                    LoginIndexActivity.start(mContext)
                } else {
                    // With the pai pan VIP switch, the key goes to dispatchFunction. Otherwise
                    // onViewReady is called directly, which posts runPendingAction.
                    hasFetched = false
                    pendingFunc = "funcFortuneTelling"

                    if (FuncSwitchUtils.hasPaiPanVip()) {
                        dispatchFunction(pendingFunc)
                    } else {
                        onViewReady()
                    }
                }
            }
        }


        //选择日期
        tvSelectDate.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvSelectDate.getClickTime() > 400L || tvSelectDate is Checkable) {
                tvSelectDate.setClickTime(currentTimeMillis)
                showDateDialog()
            }
        }

        //选择出生地
        tvBirthAddress.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvBirthAddress.getClickTime() > 400L || tvBirthAddress is Checkable) {
                tvBirthAddress.setClickTime(currentTimeMillis)
                showAddressDialog()
            }
        }
        //排盘案例
        viewComposingStickCase.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - viewComposingStickCase.getClickTime() > 400L || viewComposingStickCase is Checkable) {
                viewComposingStickCase.setClickTime(currentTimeMillis)
                ComposingStickCaseActivity.start(mContext)
            }
        }

        //性别
        tabSex.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                sexPosition = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // Picking a tab sets the mode and opens the date dialog through performClick, which is
        // subject to that view's debounce. Cancelling the dialog restores the tab through
        // refreshCalendarTypeTab.
        tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                calendarTypePosition = position
                tvSelectDate.performClick()
            }

            override fun onTabReselect(position: Int) {}
        })


        // Only switching on shows the reminder, and only while it has not been cancelled;
        // switching off does nothing.
        switchSave.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !isSaveTipsCancelled) {
                showSystemTips()
            }
        }
    }


    /**
     * runPendingAction is queued on topBar's message queue, so it runs after the current
     * main-thread work finishes.
     */
    override fun onViewReady() {
        topBar.post({ runPendingAction() })
    }
}
