/*
 * Collects a new chart case (name, sex, calendar type, birth date and birthplace) and posts it to
 * a charting endpoint. The date and address dialogs write to shared fields: a chosen date resets
 * solarTime to that date, and a full address is geocoded into latitude and longitude. After either
 * one, a solar time lookup may replace solarTime. The submit button stores a pending function name
 * and runs it on the next top bar post. That path may show a tips dialog, and then a dialog when
 * DateUtils.isRatHour is true, before the form is posted. A 200 response posts an event bus
 * message and closes the screen.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast

import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.lxj.xpopup.util.KeyboardUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.AddressSelectDialog
import com.zentevik.bz.shot.dialog.DateTimeSelectDialog
import com.zentevik.bz.shot.dialog.RatHourSelDialog
import com.zentevik.bz.shot.dialog.SystemTipsGameDialog
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.entity.CSBasicResp
import com.zentevik.bz.shot.entity.SolarTimeResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.LocationHelper
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

import kotlinx.android.synthetic.main.activity_add_compose_stick.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

/**
 * The lint suppression covers the label texts that are built by string concatenation throughout
 * the class.
 */
@SuppressLint("SetTextI18n")
class AddComposingStickActivity : BaseActivity() {
    /**
     * Holds the birth date in the form the lookups expect; init sets it to "yyyy-MM-dd HH:mm", and
     * later values come straight from the date dialog.
     */
    private var birthDateText: String = ""
    /**
     * Starts equal to birthDateText and is replaced only by a non-empty solar time lookup result;
     * in four-pillars mode submitChart sends it as the date itself.
     */
    private var solarTime: String = ""
    /**
     * Tab index of tabCalendarType, from 0 to 2; 2 is the third tab, which the code treats as
     * four-pillars mode.
     */
    private var calendarType = 0
    private var sex = 0
    private val defaultLatitude = 39.926966
    private val defaultLongitude = 120.0
    private val sizhuTitle = "四柱："
    /**
     * Latitude and longitude fall back to the defaults whenever an address is incomplete or cannot
     * be geocoded.
     */
    private var latitude = defaultLatitude
    private var longitude = defaultLongitude

    private var isDst = false
    //是否有详细地址
    private var hasFullAddress = false
    /**
     * Read from the intent with false as the default, so a launch without the extra sends taps
     * through dispatchFunction.
     */
    private var isCanUser = true
    private var showGameTips = true
    /**
     * Set by the submit button and cleared by checkPendingFunction, so each tap runs its function
     * at most once.
     */
    private var pendingFunction: String = ""

    override fun getLayoutId(): Int = R.layout.activity_add_compose_stick

    /**
     * Posting to topBar defers the check until the view has been laid out; bindClickListeners also
     * calls this method to run a freshly set pending function.
     */
    override fun onViewReady() {
        this.topBar.post {
            checkPendingFunction()
        }
    }

    override fun init() {
        this.topBar.setTitle("新增案例")
        val button: QMUIAlphaImageButton = this.topBar.addLeftBackImageButton()
        // 400 毫秒内的重复点击不响应（Checkable 控件除外）
        button.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The 400 ms window is measured from the click time stored on the view itself, so each
            // button debounces on its own.
            if (currentTimeMillis - button.getClickTime() > 400L || button is Checkable) {
                button.setClickTime(currentTimeMillis)
                this.finish()
            }
        }
        this.isCanUser = intent.getBooleanExtra("key_is_can_user", false)
        // Uses the same preference key that SystemTipsGameDialog receives in showGameTipsOrSubmit.
        showGameTips = SpHelper(this.mContext, "sp_name_constant")
            .getBoolean("key_game_tips_pai_pan1", true)
        val now = DateUtils.getCurrentDate("yyyy年MM月dd日 HH:mm")
        this.tvSelectDate.text = now
        // Turns the displayed "yyyy年MM月dd日 HH:mm" text into "yyyy-MM-dd HH:mm" by swapping the
        // year and month characters for dashes and dropping the day character.
        setBirthDate(now.replace("年", "-").replace("月", "-").replace("日", ""))
        val genderTabs = arrayOf("男", "女")
        this.tabSex.setTabData(genderTabs)
        val calendarTabs = arrayOf("公历", "农历", "四柱")
        this.tabCalendarType.setTabData(calendarTabs)
        bindClickListeners()
    }

    /**
     * Returns early on an empty name. Only "funcFortuneTelling" starts a submission, but any other
     * non-empty name is still recorded and cleared.
     */
    private fun checkPendingFunction() {
        if (TextUtils.isEmpty(this.pendingFunction)) {
            return
        }
        KeyboardUtils.hideSoftInput(this.etName)
        if (pendingFunction == "funcFortuneTelling") {
            showGameTipsOrSubmit()
        }
        FuncSwitchUtils.recordFuncUse(pendingFunction)
        pendingFunction = ""
    }

    private fun submitChart() {
        var selectedDate = this.tvSelectDate.text.toString()
        // In four-pillars mode the label holds a description, not a date, so the solar time string
        // is submitted in its place.
        if (this.calendarType == 2) {
            selectedDate = this.solarTime
        }
        if (TextUtils.isEmpty(this.solarTime) || TextUtils.isEmpty(selectedDate)) {
            Toast.makeText(this, "请选择日期或者四柱", Toast.LENGTH_SHORT).show()
            return
        }
        // When DateUtils.isRatHour is true, the user's choice in RatHourSelDialog decides
        // isSplitZiShi. Otherwise the request always sends isSplitZiShi as 1.
        if (DateUtils.isRatHour(this.solarTime)) {
            val listener = object : RatHourSelDialog.OnFuncListener {
                override fun onCheckWanZiShi(isLateZiHour: Boolean) {
                    requestBaZiPaiPan(selectedDate, isLateZiHour)
                }
            }
            RatHourSelDialog(this.mContext, this.solarTime, listener).show()
        } else {
            requestBaZiPaiPan(selectedDate, true)
        }
    }

    private fun requestBaZiPaiPan(solarCalendar: String, isLateZiHour: Boolean) {
        this.showLoading("正在排盘")
        val rxHttp = RxHttp.postForm("api/baZi/getBaZiPaiPan")
        rxHttp.add("appid", "YOUR_APP_ID")
        rxHttp.add("userId", UserManager.getInstance().userId)
        rxHttp.add("isSaveCase", 1)
        rxHttp.add("solarCalendar", solarCalendar)
        rxHttp.add("solarTime", this.solarTime)
        rxHttp.add("address", this.tvBirthAddress.text.toString())
        rxHttp.add("latitude", this.latitude.toString())
        rxHttp.add("longitude", this.longitude.toString())
        rxHttp.add("sex", this.sex)//0标识男
        rxHttp.add("caseName", this.etName.text.toString())
        rxHttp.add("isDST", getDstFlag())
        rxHttp.add("isSplitZiShi", if (isLateZiHour) 1 else 0)
        rxHttp.add("isHaveXiaoYun", 1)
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so it ends if the screen is destroyed.
        rxHttp.asClass(CSBasicResp::class.java).to(RxLife.toMain(this))
            .subscribe(
                {
                    onBaZiSuccess(it)
                },
                {
                    onBaZiError(it)
                }
            )
    }

    /**
     * Only code 200 counts as success; any other code keeps the screen open and shows the server's
     * msg under the top bar.
     */
    private fun onBaZiSuccess(resp: CSBasicResp) {
        this.hideLoading()
        if (resp.code == 200) {
            EventBus.getDefault().post(EventBusBean(10004))
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
            this.finish()
        } else {
            this.showTip(this.topBar, resp.msg)
        }
    }

    /**
     * The cause is not shown; every failure displays the same fixed tip.
     */
    private fun onBaZiError(throwable: Throwable) {
        this.hideLoading()
        this.showTip(this.topBar, "未获取到排盘信息")
    }

    /**
     * Both the solar time lookup and the chart request send daylight saving time as 1 or 0.
     */
    private fun getDstFlag(): Int {
        return if (this.isDst) 1 else 0
    }

    /**
     * force true skips the guards, so a date picked in the dialog always triggers a lookup once
     * a full address is known. Without it, a zero longitude or four-pillars mode ends here and the
     * current solarTime is kept.
     */
    private fun requestSolarTime(force: Boolean = false) {
        if (!force) {
            if (this.longitude == 0.0) {
                return
            }
            if (this.calendarType == 2) {
                return
            }
        }
        this.showLoading("正在查询真太阳时")
        val rxHttp = RxHttp.postForm("api/baZi/getSolarTime")
        rxHttp.add("appid", "YOUR_APP_ID")
        rxHttp.add("longitudeStr", this.longitude)
        rxHttp.add("dateStr", this.birthDateText)
        rxHttp.add("isDST", getDstFlag())
        rxHttp.asClass(SolarTimeResp::class.java).to(RxLife.toMain(this))
            .subscribe(
                { resp: SolarTimeResp -> onSolarTimeSuccess(resp) },
                { throwable: Throwable -> onSolarTimeError(throwable) }
            )
    }

    /**
     * Empty data falls back to the birth date. In that case the solar time label is left as it
     * was.
     */
    private fun onSolarTimeSuccess(resp: SolarTimeResp) {
        this.hideLoading()
        if (resp.data.length > 0) {
            this.solarTime = resp.data
            this.tvSolarTime.text = "真太阳时:" + this.solarTime
        } else {
            this.solarTime = birthDateText
        }
    }

    /**
     * A failed lookup shows no message and leaves the chart to use the entered birth date.
     */
    private fun onSolarTimeError(throwable: Throwable) {
        this.solarTime = this.birthDateText
        this.hideLoading()
    }

    /**
     * The calendar tab's performClick opens the date dialog through the debounced listener. If
     * tvSelectDate was clicked within the last 400 ms, the dialog will not open.
     */
    private fun bindClickListeners() {
        this.tvFortuneTelling.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvFortuneTelling.getClickTime() > 400L || tvFortuneTelling is Checkable) {
                tvFortuneTelling.setClickTime(currentTimeMillis)
                // Logged-out users are sent to the login screen and no pending function is set.
                if (!UserManager.getInstance().isLogin()) {
                    LoginIndexActivity.start(this.mContext)
                } else {
                    this.pendingFunction = "funcFortuneTelling"
                    // With isCanUser true the function runs locally through onViewReady; otherwise
                    // the inherited dispatchFunction decides.
                    if (this.isCanUser) {
                        this.onViewReady()
                    } else {
                        this.dispatchFunction(pendingFunction)
                    }
                }
            }
        }
        this.tvSelectDate.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvSelectDate.getClickTime() > 400L || tvSelectDate is Checkable) {
                tvSelectDate.setClickTime(currentTimeMillis)
                this.showDateTimeDialog()
            }
        }
        this.tvBirthAddress.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvBirthAddress.getClickTime() > 400L || tvBirthAddress is Checkable) {
                tvBirthAddress.setClickTime(currentTimeMillis)
                this.showAddressDialog()
            }
        }
        this.tabSex.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The tab position is sent as sex, with position 0 as the first tab.
                sex = position
            }

            override fun onTabReselect(position: Int) {}
        })
        this.tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Setting the type before the click lets showDateTimeDialog open the picker in the
                // newly chosen mode.
                calendarType = position
                tvSelectDate.performClick()
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Called when the date dialog is cancelled, so the tab shows the mode of the date still
     * displayed. Example: the title equals sizhuTitle gives 2; a date text containing "日" gives 0;
     * any other text gives 1.
     */
    private fun updateCalendarTypeTab() {
        if (TextUtils.equals(this.tvSelectDateTitle.text.toString(), sizhuTitle)) {
            calendarType = 2
        } else {
            calendarType = if (this.tvSelectDate.text.toString().contains("日")) {
                0
            } else {
                1
            }
        }
        this.tabCalendarType.setCurrentTab(calendarType)
    }

    /**
     * Each new birth date drops any earlier solar time lookup result. Until another lookup
     * succeeds, solarTime and the label equal the entered date.
     */
    private fun setBirthDate(birthDate: String) {
        this.birthDateText = birthDate
        this.solarTime = birthDate
        this.tvSolarTime.text = "真太阳时:" + this.birthDateText
    }

    private fun showAddressDialog() {
        val addressDialog = AddressSelectDialog(this.mContext)
        addressDialog.setOnAddressSelectListener(object : AddressSelectDialog.IOnAddressSelectListener {
            //                省市 区县 是否详细地址
            override fun onAddressSelect(
                province: ProvinceEntity, city: CityEntity, county: CountyEntity, isFullAddress: Boolean
            ) {
                // hasFullAddress is stored before the checks below, so a later date selection
                // knows whether to run a forced lookup.
                hasFullAddress = isFullAddress
                if (!isFullAddress) {
                    //                    当没有提供完整地址的时候，就不能用于真太阳时的计算了。所以此时真太阳时还是跟期望出生日期一致。当省市区县全选的时候才启动真太阳时的计算
                    solarTime = birthDateText
                    tvSolarTime.setText("真太阳时:" + solarTime)
                    return
                }

                // An empty province or city name restores the default coordinates and stops before
                // any geocoding.
                if (TextUtils.isEmpty(province.name) || TextUtils.isEmpty(city.getName())) {
                    hideLoading()
                    Toast.makeText(this@AddComposingStickActivity, "未选择省市区", Toast.LENGTH_SHORT).show()
                    latitude = defaultLatitude
                    longitude = defaultLongitude
                    return
                }

                tvBirthAddress.setText((province.name + city.getName()) + county.getName())
                showLoading("经纬信息获取中")
                // Geocoding runs off the main thread. The coordinates are assigned there, and only
                // the label, loading state and lookup switch back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    val geoPoint = LocationHelper.getInstance()!!.geocode(tvBirthAddress.getText().toString())
                    if (geoPoint != null) {
                        latitude = geoPoint.latitude
                        longitude = geoPoint.longitude
                        withContext(Dispatchers.Main) {
                            tvLngLat.setText("地址经纬:" + LocationHelper.getInstance()!!.formatLatLng(latitude, longitude))
                            hideLoading()
                            // This runs with force false, so it does nothing in four-pillars
                            // mode. It also needs a nonzero longitude, which the geocode just
                            // supplied.
                            requestSolarTime()
                        }
                    } else withContext(Dispatchers.Main) {
                        hideLoading()
                        latitude = defaultLatitude
                        longitude = defaultLongitude
                    }
                }
            }
        })
        addressDialog.show()
    }

    private fun showDateTimeDialog() {
        // The dialog opens with the current mode, birth date and daylight saving time flag, so it
        // starts from the previous choice.
        val dialog = DateTimeSelectDialog(mContext, this.calendarType, this.birthDateText, this.isDst)
        dialog.setOnDateSelectListener(object : DateTimeSelectDialog.IOnDateSelectListener {
            override fun onDateSelect(
                calendarType: Int, selectDate: String, dateDesc: String, isDst: Boolean
            ) {
                this@AddComposingStickActivity.isDst = isDst
                this@AddComposingStickActivity.tvDSTStatus.visibility = if (isDst) View.VISIBLE else View.GONE
                this@AddComposingStickActivity.calendarType = calendarType
                this@AddComposingStickActivity.tabCalendarType.setCurrentTab(this@AddComposingStickActivity.calendarType)
                this@AddComposingStickActivity.tvSelectDateTitle.text =
                    if (this@AddComposingStickActivity.calendarType == 2) this@AddComposingStickActivity.sizhuTitle else "出生日期："
                this@AddComposingStickActivity.tvSelectDate.text = dateDesc
                // This runs before the lookup below and resets solarTime, so four-pillars mode and
                // partial addresses keep the selected date as the solar time.
                this@AddComposingStickActivity.setBirthDate(selectDate)
                // The forced call skips the zero-longitude guard, so a full address always
                // triggers a lookup here, except in four-pillars mode.
                if (this@AddComposingStickActivity.calendarType != 2 && this@AddComposingStickActivity.hasFullAddress) {
                    this@AddComposingStickActivity.requestSolarTime(true)
                }
            }

            override fun onClickCancel() {
                this@AddComposingStickActivity.updateCalendarTypeTab()
            }
        })
        dialog.show()
    }

    /**
     * When tips are off, the chart is submitted at once; otherwise only the dialog's right button
     * submits it.
     */
    private fun showGameTipsOrSubmit() {
        if (this.showGameTips) {
            val listener = object : SystemTipsGameDialog.TipListener {
                override fun doRightEvent(systemTipsGameDialog: SystemTipsGameDialog, isChecked: Boolean) {
                    // The dialog's checkbox state becomes the flag for later taps on this screen.
                    showGameTips = isChecked
                    submitChart()
                }

                override fun doLeftEvent(systemTipsGameDialog: SystemTipsGameDialog, isChecked: Boolean) {
                    super.doLeftEvent(systemTipsGameDialog, isChecked)
                }
            }
            val dialog = SystemTipsGameDialog(this.mContext, "key_game_tips_pai_pan1", listener)
            dialog.show()
        } else {
            submitChart()
        }
    }

    companion object {
        /**
         * Logged-out callers are sent to the login screen instead, and isCanUse is not passed on.
         */
        fun start(context: Context, isCanUse: Boolean) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<AddComposingStickActivity>("key_is_can_user" to isCanUse)
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
