/*
 * Lets the user pick a province, city and county on a three-level linked wheel and reports the
 * pick together with the state of a solar-time switch. initView restores that switch from
 * SpHelper, parses the bundled address JSON on a background thread to fill the wheel, and wires
 * the click handlers. Tapping the location item asks for location permission and shows a loading
 * tip. It then takes one result from LocationHelper and, in setLocationData, matches the address
 * names against the wheel items. Confirm saves the switch, calls mListener and dismisses.
 * loadingDialog is shared between showLoading and hideLoading across these callbacks.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.location.Address
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser
import com.zendarel.media.picker.utils.permission.PermissionUtils
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.LocationHelper
import com.zentevik.bz.shot.util.LocationHelper.LocationCallback
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.singleClick
import kotlin.concurrent.thread
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.toast

/**
 * 地址选择
 */
class AddressSelectDialog(private val mContext:Context):BaseBottomSheetDialog(mContext) {
    /**
     * Set by showLoading and dismissed by hideLoading on every location outcome: no address, a
     * zero fix, an error, a missing city, or a finished match.
     */
    private var loadingDialog: QMUITipDialog? = null
    private fun getLocation() {
        // The dialog must be built with a BaseActivity as its context; any other context fails
        // this cast.
        PermissionUtils.request(
            this.mContext as BaseActivity,
            "用于选择定位功能，展示您当前位置。",
            object : PermissionUtils.Callback {
                override fun havePermission() {
                    // The loading tip appears only once permission is held, so a refused request
                    // shows nothing.
                    this@AddressSelectDialog.showLoading("正在加载")

                    LocationHelper.getInstance()!!.requestLocation(object : LocationCallback {
                        override fun onLocationResult(
                            latitude: Double,
                            longitude: Double,
                            provinceCityDistrictText: String?,
                            address: Address?
                        ) {
                            // Location is stopped on the first result, whether or not that result
                            // is usable.
                            LocationHelper.getInstance()!!.stopLocation()

                            // A fix at exactly 0,0 or a null Address both count as having no
                            // location.
                            if ((latitude == 0.0 && longitude == 0.0) || address == null) {
                                this@AddressSelectDialog.hideLoading()
                                this@AddressSelectDialog.context.toast("未获取到地址")
                            } else {
                                this@AddressSelectDialog.setLocationData(address)
                            }
                        }

                        override fun onLocationError(
                            latitude: Double,
                            longitude: Double,
                            errorMsg: String?
                        ) {
                            this@AddressSelectDialog.hideLoading()
                            this@AddressSelectDialog.context.toast("未获取到地址：$errorMsg")
                        }
                    })
                }
            },
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )
    }

    private fun hideLoading() {
        this.loadingDialog?.let { it.dismiss() }
    }

    /**
     * 初始化默认的地址信息
     */
    private fun initAddressView() {
        // The wheel stays in its loading state until setData runs on the UI thread below.
        findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.showLoading()

        // Reading and parsing the asset runs off the UI thread; only the final setData is posted
        // back to it, because views must be changed on the main thread.
        thread {
            val jsonData: String = AssetUtils.readAsset("json_data/china_address.json")

            // The keys map the JSON shape: provinces carry code, name and cityList; cities carry
            // code, name and areaList; counties carry code and name.
            val builder = AddressJsonParser.Builder()
            builder.provinceCodeField("code")
            builder.provinceNameField("name")
            builder.provinceChildField("cityList")
            builder.cityCodeField("code")
            builder.cityNameField("name")
            builder.cityChildField("areaList")
            builder.countyCodeField("code")
            builder.countyNameField("name")
            val parser: AddressJsonParser = builder.build()
            var addressList: List<ProvinceEntity>
            // Empty asset text gives an empty province list instead of being parsed.
            if (TextUtils.isEmpty(jsonData)) {
                addressList = ArrayList()
            } else {
                addressList = parser.parseData(jsonData)
            }
            mContext.runOnUiThread {
                findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.setData(
                    addressList,
                    object : LinkageWheelLayout.OnDefaultSelectedListener{
                        // Intentionally empty: the initial default selection triggers no action.
                        override fun onWheeled(
                            index1: Int,
                            index2: Int,
                            index3: Int,
                            data1: Any?,
                            data2: Any?,
                            data3: Any?
                        ) {

                        }
                    })
            }

        }
    }

    private fun initListener(){
        val ivClose = findViewById<ImageView>(R.id.ivClose)!!
        // The listener is optional; with one set, the close button calls onClickCancel before
        // dismissing.
        ivClose.singleClick {
            if(this@AddressSelectDialog.mListener != null){
                this@AddressSelectDialog.mListener!!.onClickCancel()
            }
            dismiss()
        }

        val tvOk = findViewById<TextView>(R.id.tvOk)!!
        tvOk.singleClick {
            setAddressSelectData()
        }

        val tvSelLocation = findViewById<TextView>(R.id.tvSelLocation)!!
        tvSelLocation.singleClick {
            getLocation()
        }
        val tvSolarTimeTitle =  findViewById<TextView>(R.id.tvSolarTimeTitle)!!
        tvSolarTimeTitle.singleClick {
            // Opens a separate dialog that shows the solar-time explanation HTML.
            HtmlParaphraseDialog(mContext, "真太阳时", BaziHelper.trueSolarTimeHtml).show()
        }
    }

    /**
     * Assigned in initView; setAddressSelectData uses it only from the confirm click that initView
     * wires up, so it is set by then.
     */
    private lateinit var sharedPreferencesUtils : SpHelper
    override fun initView() {
        sharedPreferencesUtils = SpHelper(context, "sp_name_constant")
        val switchSolarTime  = findViewById<SwitchCompat>(R.id.switchSolarTime)!!
        // The switch defaults to on when no value has been stored yet.
        switchSolarTime.isChecked =  sharedPreferencesUtils.getBoolean("key_switch_solar_time", true)
        initAddressView()
        initListener()
    }

    /**
     * 保存真太阳时开关并回调当前选中的地址
     */
    private fun setAddressSelectData(){
         val first = findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.firstWheelView.currentItem as ProvinceEntity?
         val second = findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.secondWheelView.currentItem as CityEntity?
         val third = findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.thirdWheelView.currentItem as CountyEntity?
        // Before the address data has loaded the wheels hold no items, and the tap does nothing.
        if (first == null || second == null || third == null) return
        val switchSolarTime  = findViewById<SwitchCompat>(R.id.switchSolarTime)!!
        // The switch state is saved only on confirm, so closing with the close button keeps the
        // previously stored value.
        sharedPreferencesUtils.putBoolean("key_switch_solar_time",switchSolarTime.isChecked)
        this@AddressSelectDialog.mListener?.onAddressSelect(first,second,third,switchSolarTime.isChecked)

        dismiss()
    }

    private fun setLocationData(address: Address) {
        // Matching reads the wheels and selects on them, so it runs on the UI thread, as every
        // toast and selection does.
        this@AddressSelectDialog.context.runOnUiThread {
            // Taken from the Address fields adminArea, locality and subLocality, used here as
            // province, city and district.
            var provinceName = address.adminArea
            var cityName = address.locality
            var districtName = address.subLocality
            // Without a city name, nothing is selected and the loading tip is closed with a
            // message.
            if (TextUtils.isEmpty(cityName)) {
                // Toast 只能在主线程弹出
                this@AddressSelectDialog.context.runOnUiThread {
                    hideLoading()
                    toast("未获取到城市位置")
                }
            } else {
                // 省市级别： 直辖市 省 自治区 特别行政区, 直辖市：北京市 上海市 重庆市
                if (!TextUtils.isEmpty(provinceName) && provinceName!!.length >= 2) {
                    // Only the first two characters are compared: for a located province name of
                    // four characters, the first wheel province whose name contains those two
                    // characters replaces it, and with no match the located name is kept.
                    var compareData = provinceName!!.substring(0, 2)
                    if (this@AddressSelectDialog.findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.firstWheelView != null) {
                        var data = findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.firstWheelView.data
                        for(item in data){
                            if(item is ProvinceEntity){
                                // The first match wins, so list order decides between provinces
                                // that share the same two leading characters.
                                if(!TextUtils.isEmpty(compareData) && item.name.contains(compareData)){
                                    provinceName = item.name
                                    break;
                                }
                            }

                        }
                    }
                    // The city is searched among the located province's cities, not the ones shown.
                    findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.selectedProvince(provinceName)

                    // 地区级别
                    compareData = cityName!!.substring(0, 2)
                    if (this@AddressSelectDialog.findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.secondWheelView != null) {
                        var data = findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.secondWheelView.data
                        for(item in data){
                            if(item is CityEntity){
                                if(!TextUtils.isEmpty(compareData) && item.name.contains(compareData)){
                                    cityName = item.name
                                    break;
                                }
                            }
                        }
                    }
                    // The city is matched the same way, by its first two characters, among the
                    // cities shown after the province was selected.
                    findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.selectedCity(cityName)
                    //县区级别
                    if (this@AddressSelectDialog.findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.thirdWheelView != null) {
                        var data = findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.thirdWheelView.data
                        for(item in data){
                            if(item is CountyEntity){
                                // The district is matched by its whole located name rather than by
                                // two characters.
                                if(!TextUtils.isEmpty(districtName) && item.name.contains(districtName!!)){
                                    districtName = item.name
                                    break;
                                }
                            }
                        }
                    }
                }
                // When the province name is empty or shorter than two characters, all matching is
                // skipped and the raw located names are passed here unchanged.
                this@AddressSelectDialog.context.runOnUiThread {
                    this@AddressSelectDialog.findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.selectedProvince(provinceName)
                    this@AddressSelectDialog.findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.selectedCity(cityName)
                    // An address without a subLocality leaves the county wheel as it is.
                    this@AddressSelectDialog.findViewById<LinkageWheelLayout>(R.id.wheelLayout)!!.selectedCounty(districtName)
                    hideLoading()
                }
            }
        }
    }

    private fun showLoading(msg:String) {
        this.loadingDialog = null
        // Each call builds a fresh loading tip that shows the given message.
        val builder = QMUITipDialog.Builder(getContext())
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        builder.setTipWord(msg)
        this.loadingDialog = builder.create()
        this.loadingDialog?.show()
    }

    override val contentViewId: Int
        get() = 2131492966

    /**
     * Callback for the dialog's result; onClickCancel has an empty default, so an implementer only
     * has to supply onAddressSelect.
     */
    interface IOnAddressSelectListener {
        fun onAddressSelect(
            provinceEntity: ProvinceEntity,
            cityEntity: CityEntity,
            countyEntity: CountyEntity,
            solarTime : Boolean
        )

        fun onClickCancel() {}
    }

    /**
     * Null until set, and every call through it is null-checked, so the dialog also works with no
     * listener.
     */
    private var mListener: IOnAddressSelectListener ?= null

    /**
     * Only the last listener set is kept.
     */
    fun setOnAddressSelectListener(listener: IOnAddressSelectListener) {
        mListener = listener
    }
}
