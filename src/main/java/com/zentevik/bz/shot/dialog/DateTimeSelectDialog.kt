/*
 * Presents a bottom sheet with three tabs for picking a birth moment: a solar date-time wheel with
 * a typed alternative, a lunar wheel filled from a bundled JSON asset, and a four-pillar editor
 * that asks a server for matching dates. The tab index in mTypePosition decides which views
 * setViewStyle shows and which path the confirm button takes. Each successful path calls
 * onDateSelect on the listener with a type code (0 solar, 1 lunar, 2 pillars), a date string, a
 * descriptive string and a DST flag, then dismisses. The pillar editor keeps its state in
 * mAdapterSiZhu: the selected pillar, and whether a stem or a branch is being chosen. The choice
 * grid in mAdapterBaZi reads and advances that state on every tap.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.SiZhuDateAdapter
import com.zentevik.bz.shot.adapter.SiZhuSelectAdapter
import com.zentevik.bz.shot.adapter.TextItemAdapter
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.entity.LunarCalendarModel
import com.zentevik.bz.shot.entity.SiZhuDateModel
import com.zentevik.bz.shot.entity.SiZhuDateResp
import com.zentevik.bz.shot.entity.SiZhuSelectModel
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import com.zentevik.bz.shot.view.lunarcalender.LunarCalenderProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.dialog_date_time_select.*
import org.jetbrains.anko.runOnUiThread
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter
import com.nlf.calendar.Solar
import rxhttp.wrapper.param.RxHttp
import java.util.Calendar
import java.util.Locale

/**
 * mTypePosition is the tab to open on and is updated on each tab change. mDefaultSelectDate seeds
 * both wheels through DateUtils.parseDate and falls back to the current time when it is empty or
 * fails to parse. isDST is only the switch's starting state.
 */
class DateTimeSelectDialog constructor(private val mContext: Context,var mTypePosition:Int,private var mDefaultSelectDate:String,private var isDST:Boolean) :
    BaseBottomSheetDialog(mContext) {

    private var mListener: IOnDateSelectListener? = null
    /**
     * Space-separated text of the four pillars, such as "甲子 乙亥 丙辰 戊子", built by getBaZiDesc. It is
     * sent as dateDesc with type 2.
     */
    private var mBaziDesc=""
    private val listTianGan = arrayListOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    /**
     * setUnknown edits these lists in place, so while the hour pillar is selected the shared list
     * itself ends with 未知.
     */
    private val listYinDiZhi = arrayListOf("丑", "卯", "巳", "未", "酉", "亥")
    private val listYangDiZhi = arrayListOf("子", "寅", "辰", "午", "申", "戌")
    private lateinit var mAdapterSiZhu: SiZhuSelectAdapter
    private lateinit var mAdapterBaZi: TextItemAdapter
    private lateinit var mAdapterDate:SiZhuDateAdapter
    private var loadingDialog: QMUITipDialog? = null


    override val contentViewId: Int
        get() = R.layout.dialog_date_time_select


    override fun initView() {

        // initListener runs before the adapters are created. Its click handlers only touch them
        // later, on user input, and setViewStyle needs none of them.
        switchDST.isChecked=isDST
        //设置公农历切换tab
        initListener()

        initCalendarView()

        initLunarDateView()
        initAdapter()
        initBaZiAdapter()

        initSiZhuDateAdapter()

    }

    private fun initSiZhuDateAdapter() {
        mAdapterDate= SiZhuDateAdapter()
        rvSiZhuDate.layoutManager=LinearLayoutManager(context)
        rvSiZhuDate.adapter=mAdapterDate

        // A tapped result row ends the pillar flow. The type is 2, the row's formatDate is the
        // date and mBaziDesc is the description. DST is always false here because the switch is
        // hidden on this tab.
        mAdapterDate.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getItem(position) as SiZhuDateModel
            // mBaziDesc is filled by initAdapter at start-up and refreshed by getDateOnSiZhu, so
            // this only blocks when that text is empty.
            if(TextUtils.isEmpty(mBaziDesc)){
                Toast.makeText(context,"请选择四柱信息", Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            mListener?.onDateSelect(2,itemData.formatDate,mBaziDesc,false)
            dismiss()

        }
    }

    /**
     * 初始化数据
     */
    private fun initAdapter() {
        mAdapterSiZhu = SiZhuSelectAdapter()
        rvSiZhu.layoutManager = GridLayoutManager(context, 4)
        rvSiZhu.addItemDecoration(GridSpaceItemDecoration(4, 10, 30))
        rvSiZhu.adapter = mAdapterSiZhu
        // Tapping the stem or branch cell of a pillar selects that pillar. It also refills the
        // choice grid, with stems or with the branches that match the pillar's current stem.
        mAdapterSiZhu.addChildClickViewIds(R.id.tv_tian_gan, R.id.tv_di_zhi)
        mAdapterSiZhu.setOnItemChildClickListener { adapter, view, position ->
            mAdapterSiZhu.selectedPosition=position
            val itemData =
                mAdapterSiZhu.getItem(position)
            if (view.id == R.id.tv_tian_gan) {
                mAdapterSiZhu.tianGanMode = true
                mAdapterBaZi.setList(getBaZiList(itemData.tianGanValue,true))
            } else if (view.id == R.id.tv_di_zhi) {
                mAdapterSiZhu.tianGanMode = false
                mAdapterBaZi.setList(getBaZiList(itemData.tianGanValue,false))
            }
        }
        // Starting pillars, so getBaZiDesc has a full four-part text before the user edits
        // anything.
        val listSiZhuModel = arrayListOf(
            SiZhuSelectModel("年柱", "甲", "子"),
            SiZhuSelectModel("月柱", "乙", "亥"),
            SiZhuSelectModel("日柱", "丙", "辰"),
            SiZhuSelectModel("时柱", "戊", "子")
        )

        mAdapterSiZhu.setList(listSiZhuModel)
        mBaziDesc=getBaZiDesc()
    }

    /**
     * 获取八字列表
     */
    private fun getBaZiList(tianGan: String, isTianGanMode: Boolean): List<String> {
        //如果是选中天干，返回天干值
        if(isTianGanMode){
            // Stem mode always offers all ten stems, and also 未知 when the hour pillar is selected.
            return setUnknown(listTianGan)
        }
        //选择地支，阳干（甲丙戊庚壬）展示子寅辰午申戌，阴干展示丑卯巳未酉亥
        for (i in listTianGan.indices) {
            // An even index in listTianGan (甲丙戊庚壬) pairs with listYangDiZhi and an odd index pairs
            // with listYinDiZhi. A value matching no stem, 未知 for example, falls through to
            // listYangDiZhi.
            if (TextUtils.equals(tianGan,listTianGan[i])&& i % 2 == 0) {
                return setUnknown(listYangDiZhi)
            }else if (TextUtils.equals(tianGan,listTianGan[i]) && i % 2 != 0) {
                return setUnknown(listYinDiZhi)
            }
        }
       // Reached only when tianGan equals no stem. Example: 乙 sits at index 1, which is odd, so
       // the yin list 丑卯巳未酉亥 is returned; 甲 at index 0 returns the yang list.
       return setUnknown(listYangDiZhi)
    }

    /**
     * 如果当前选中时柱，则展示未知
     */
    private fun setUnknown(list: MutableList<String>): MutableList<String> {
        // Index 3 is the hour pillar, the last of the four. Removing before adding keeps 未知 at the
        // end and never listed twice, however often this runs.
        if(mAdapterSiZhu.selectedPosition==3){
            list.remove("未知")
            list.add("未知")
        }else{
            //如果当前不是时柱，则移除未知
            list.remove("未知")
        }
        return list
    }

    /**
     * 初始化八字数据
     */
    private fun initBaZiAdapter() {
        mAdapterBaZi = TextItemAdapter()
        rvSiZhuBaZi.layoutManager = GridLayoutManager(context, 5)
        rvSiZhuBaZi.addItemDecoration(GridSpaceItemDecoration(5, 10, 20))
        rvSiZhuBaZi.adapter = mAdapterBaZi
        // A tap on a choice writes into the selected pillar and moves the editing cursor on. After
        // a stem it switches to branch mode for the same pillar. After a branch it moves to the
        // next pillar's stems, or only redraws the hour pillar when that was the last one.
        mAdapterBaZi.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getItem(position) as String
            val selectItem=mAdapterSiZhu.selectedItem as SiZhuSelectModel
            if(mAdapterSiZhu.tianGanMode){
                selectItem.tianGanValue=itemData
                selectItem.tianGanSelect=true
                mAdapterSiZhu.tianGanMode=false
                // The branch list follows the stem just stored. Choosing 丙 gives the yang branches
                // 子寅辰午申戌.
                mAdapterBaZi.setList(getBaZiList(selectItem.tianGanValue,false))
            }else{
                selectItem.diZhinValue=itemData
                selectItem.diZhiSelect=true
                // selectedPosition is incremented before getBaZiList runs, so setUnknown sees the
                // new pillar. Moving from the day pillar (2) to the hour pillar (3) adds 未知 to the
                // stem list.
                if(mAdapterSiZhu.selectedPosition< mAdapterSiZhu.data.size -1){
                    mAdapterSiZhu.selectedPosition ++
                    mAdapterSiZhu.tianGanMode=true
                    mAdapterBaZi.setList(getBaZiList(selectItem.tianGanValue,true))
                }else{
                    //如果是时柱
                    mAdapterSiZhu.notifyItemChanged(mAdapterSiZhu.selectedPosition)
                }
            }
            // Any edit to the pillars hides the results from an earlier query, so a date found for
            // other pillars can't be picked.
            viewSiZhuDate.visibility= View.GONE
        }
        // The first list is set directly, without setUnknown, so it starts as the ten stems with
        // no 未知.
        mAdapterBaZi.setList(listTianGan)
    }

    /**
     * A pillar with 未知 in either its stem or its branch becomes "时辰未知". That text has no space, so
     * the result always splits into exactly four parts on " ", which getDateOnSiZhu relies on.
     */
    private fun getBaZiDesc(): String {
        val siZhuDesc=StringBuilder()
        mAdapterSiZhu.data.forEachIndexed { index, siZhuSelectModel ->
            if(TextUtils.equals(siZhuSelectModel.tianGanValue,"未知") || TextUtils.equals(siZhuSelectModel.diZhinValue,"未知")){
                siZhuDesc.append("时辰未知")
            }else{
                siZhuDesc.append(siZhuSelectModel.tianGanValue)
                siZhuDesc.append(siZhuSelectModel.diZhinValue)
            }
            if(index<mAdapterSiZhu.data.size -1){
                siZhuDesc.append(" ")
            }
        }
        return siZhuDesc.toString()
    }


    private fun initCalendarView() {

        wheelDateTime.setDateMode(0)
        wheelDateTime.setTimeMode(0)
        wheelDateTime.setDateFormatter(UnitDateFormatter())
        wheelDateTime.setTimeFormatter(UnitTimeFormatter())
        // The picker allows 1924-01-02 00:00 up to 2099-12-31 23:59, the same limits the typed
        // input enforces.
        wheelDateTime.setRange(
            target(
                DateEntity.target(
                    1924,
                    1,
                    2
                ), TimeEntity.target(0, 0, 0)
            ), target(
                DateEntity.target(
                    2099,
                    12,
                    31
                ), TimeEntity.target(23, 59, 59)
            )
        )


        // An empty default date, or one that parseDate rejects by throwing, falls back to now
        // instead of failing the dialog.
        val nowDate: DatimeEntity =
            try {
                //初始化日历时间
                if (TextUtils.isEmpty(mDefaultSelectDate)){
                    DatimeEntity.now()
                }else{
                    val parseDate = DateUtils.parseDate(mDefaultSelectDate)
                    val datimeEntity = DatimeEntity()
                    datimeEntity.setDate(DateEntity.target(parseDate))
                    datimeEntity.setTime(TimeEntity.target(parseDate))
                    datimeEntity
                }
            }catch (e:Exception){
                DatimeEntity.now()
            }
        // Sets the wheels' starting position to the parsed date; a date outside the range set
        // above is left to the picker.
        wheelDateTime.setDefaultValue(nowDate)

        wheelDateTime.setSelectedTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        wheelDateTime.setSelectedTextSize(DensityUtils.sp2px(App.appContext(), 14f))
        wheelDateTime.setTextSize(DensityUtils.sp2px(App.appContext(), 14f))

    }

    /**
     * Wraps a date with a time of day to build the bounds passed to setRange.
     */
    private fun target(
        date: DateEntity,
        time: TimeEntity
    ): DatimeEntity {
        val entity = DatimeEntity()
        entity.setDate(date)
        entity.setTime(time)
        return entity
    }

    private fun initListener() {
        val mTitles= arrayOf("公历", "农历","四柱")
        tabCalendarType.setTabData(mTitles)
        tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // The confirm and today buttons read mTypePosition when tapped, so storing it here
                // is what routes them to the new tab's logic.
                mTypePosition=position
                setViewStyle()
            }
            override fun onTabReselect(position: Int) {


            }
        })


        // Selecting the starting tab from code and calling setViewStyle directly makes the views
        // match mTypePosition even if setCurrentTab does not fire the listener.
        tabCalendarType.currentTab=mTypePosition
        setViewStyle()



        ivClose.setOnClickListener { view: View ->
            val currentTimeMillis = System.currentTimeMillis()
            // Taps within 400 ms of the last accepted one on the same view are ignored, with the
            // time kept on the view by setClickTime. Checkable views always pass. The same guard
            // wraps every button below.
            if (currentTimeMillis - view.getClickTime() > 400L || view is Checkable) {
                view.setClickTime(currentTimeMillis)
                mListener?.onClickCancel()
                dismiss()
            }
        }

        tvOk.setOnClickListener { view: View ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getClickTime() > 400L || view is Checkable) {
                view.setClickTime(currentTimeMillis)
                // Confirm follows the tab: 1 reads the lunar wheel, 2 starts the server query and
                // only closes when a result row is tapped, and anything else reads the solar
                // wheel.
                when (mTypePosition) {
                    1 -> {
                        setLunarCalenderSelectData()
                    }
                    2->{
                        getDateOnSiZhu()
                    }
                    else -> {
                        setCalenderSelectData()
                    }
                }
            }
        }

        tvSelectToday.setOnClickListener { view: View ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getClickTime() > 400L || view is Checkable) {
                view.setClickTime(currentTimeMillis)
                // Tab 2 has no branch because setViewStyle hides this button there.
                when(mTypePosition){
                    0->{
                        wheelDateTime.setDefaultValue(DatimeEntity.now())
                    }
                    1->{
                        setTodayDate()

                    }
                }
            }
        }
        tvInputCommit.setOnClickListener { view: View ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.getClickTime() > 400L || view is Checkable) {
                view.setClickTime(currentTimeMillis)
                val content =
                    etBirthday.text.toString()
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context,"请输入出生年月日时分",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                try {
                    // Non-digit input makes toLong throw and lands in the catch, which shows the
                    // expected format.
                    val timerLong = content.toLong()
                    // Both bounds are 12-digit yyyyMMddHHmm numbers. Comparing them as longs only
                    // matches date order for input of that same length. A shorter entry like
                    // "19990109" is a small number and gets the lower-bound message.
                    val minDateLong = 1924010200_00L
                    val maxDateLong = 20991231_23_59L
                    if(timerLong<minDateLong){
                        Toast.makeText(context,"出生年月日时分不能小于1924-01-02 00:00",Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else if(timerLong>maxDateLong){
                        Toast.makeText(context,"出生年月日时分不能超过2099-12-31 23:59",Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // The input passed the numeric bounds; this turns it into the same two formats
                    // setCalenderSelectData reports. Example: "199901090600" gives "1999-01-09
                    // 06:00" and "1999年01月09日 06:00".
                    val selectDate = DateUtils.convertDateFormat(content, "yyyyMMddHHmm", "yyyy-MM-dd HH:mm")
                    val fullDate = DateUtils.convertDateFormat(content, "yyyyMMddHHmm", "yyyy年MM月dd日 HH:mm")
                    // Second check on the parsed date, for entries inside the numeric bounds that
                    // are not real dates in range.
                    if(!DateUtils.isInRange(selectDate,"1924-01-02 00:00","2099-12-31 23:59")){
                        Toast.makeText(context,"请输入正确的出生年月日时分",Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    mListener?.onDateSelect(0,selectDate,fullDate,switchDST.isChecked)
                    dismiss()
                }catch (e:Exception){
                    Toast.makeText(context,"请按照格式输入，如：199901090600",Toast.LENGTH_SHORT).show()
                }
            }
        }



    }

    /**
     * 查询范围内四柱时间
     */
    fun getDateOnSiZhu(){
        showLoading("正在查询")
        mBaziDesc=getBaZiDesc()
        // Index 3 is the hour pillar. "时辰未知" becomes an empty baZiHour, so the server gets no hour
        // when it is unknown.
        val split = mBaziDesc.split(" ")
        RxHttp.postForm("api/baZi/getDateOnSiZhu")
            .add("appid","YOUR_APP_ID")
            .add("baZiYear",split[0])
            .add("baZiMonth",split[1])
            .add("baZiDay",split[2])
            .add("baZiHour",split[3].replace("时辰未知",""))
            .asClass(SiZhuDateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp: SiZhuDateResp ->
                    hideLoading()
                    // Results appear only for code 200 with a non-empty obj list. Every other
                    // reply, and every network or parse error below, hides the list and shows a
                    // toast.
                    if(resp.code==200 && resp.obj.isNotEmpty()){
                        viewSiZhuDate.visibility=View.VISIBLE
                        mAdapterDate.setList(resp.obj)
                    }else{
                        viewSiZhuDate.visibility=View.GONE
                        Toast.makeText(context,"查找范围内无该八字数据。", Toast.LENGTH_SHORT).show()
                    }
                },
                { t: Throwable ->
                    hideLoading()
                    viewSiZhuDate.visibility=View.GONE
                    Toast.makeText(context,"查找范围内无该八字数据", Toast.LENGTH_SHORT).show()
                }
            )
    }
    fun setTodayDate(){
        // Calendar.MONTH is zero-based, hence the +1 before Solar.fromYmd turns the day into a
        // lunar date.
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR] // 获取当前年份
        val month = c[Calendar.MONTH] + 1 // 获取当前月份
        val day = c[Calendar.DAY_OF_MONTH] // 获取当日期
        val lunarCalendar = Solar.fromYmd(year,month,day).lunar
        val hour = c[Calendar.HOUR_OF_DAY] // 获取当前小时
        val minute = c[Calendar.MINUTE] // 获取当前分钟
        // The wheel is positioned by text labels. The year uses 〇 in place of 零, and hour and
        // minute are not padded: 9:05 becomes "9点" and "5分". setLunarCalenderSelectData strips 点
        // and 分 and pads them again.
        wheelLunarDateTime.setDefaultValue(
            lunarCalendar.yearInChinese.replace("零","〇")+"年",
            lunarCalendar.monthInChinese+"月",
            lunarCalendar.dayInChinese,
            hour.toString()+"点",
            minute.toString()+"分"
        )
    }
    /**
     * 加载农历日期列表数据
     */
    private fun initLunarDateView() {
        // The asset is read and parsed off the main thread. Wheel setup, including setDefaultDate,
        // must wait until setData has given the wheel its provider, so all of it runs in the
        // posted UI block.
        showLoading("正在加载")
        Thread{
            val json = AssetUtils.readAsset("json_data/lunar_calendar1.json")
            val gson = Gson()
            val listModel: MutableList<LunarCalendarModel> = gson.fromJson(
                json,
                object : TypeToken<MutableList<LunarCalendarModel?>?>() {}.getType()
            )

            mContext.runOnUiThread {
                hideLoading()
                val provider = LunarCalenderProvider(listModel)
                wheelLunarDateTime.setData(provider)
                setDefaultDate()
                wheelLunarDateTime.setAtmosphericEnabled(true)
                wheelLunarDateTime.setVisibleItemCount(5)
                wheelLunarDateTime.setCyclicEnabled(false)
                wheelLunarDateTime.setIndicatorEnabled(true)
                wheelLunarDateTime.setIndicatorColor(-0x222223)
                wheelLunarDateTime.setIndicatorSize(DensityUtils.dp2px(mContext, 1f).toFloat())



                wheelLunarDateTime.setTextColor(-0x666667)
                wheelLunarDateTime.setSelectedTextSize(DensityUtils.sp2px(App.appContext(), 14f))
                wheelLunarDateTime.setTextSize(DensityUtils.sp2px(App.appContext(), 14f))
                wheelLunarDateTime.setSelectedTextColor(Color.BLACK)
                wheelLunarDateTime.setCurtainEnabled(false)
                wheelLunarDateTime.setCurvedEnabled(false)
            }

        }.start()

    }



    fun setOnDateSelectListener(listener: IOnDateSelectListener) {
        mListener = listener

    }
    fun setLunarCalenderSelectData(){
        // The first three wheels hold LunarCalendarModel items. The day item's time field supplies
        // the solar date reported as the date string.
        val selectedYear = wheelLunarDateTime.getFirstWheelView().currentItem.let { it as LunarCalendarModel }
        val selectedMonth = wheelLunarDateTime.getSecondWheelView().currentItem.let { it as LunarCalendarModel }
        val selectedDay = wheelLunarDateTime.getThirdWheelView().currentItem.let { it as LunarCalendarModel }
        val selectedHour = wheelLunarDateTime.getFourthWheelView().currentItem
        val selectedMinute = wheelLunarDateTime.getFifthWheelView().currentItem


        val year=selectedYear.lunarValue
        val month=selectedMonth.lunarValue
        val day=selectedDay.lunarValue
        val hour=selectedHour.toString().replace("点","")
        val minutes=selectedMinute.toString().replace("分","")

        val formatHour=String.format(Locale.CHINA,"%02d",hour.toInt())
        val formatMinutes=String.format(Locale.CHINA,"%02d",minutes.toInt())
        val solarDate=selectedDay.time+" $formatHour:$formatMinutes"
        // The year, month and day lunarValue strings are joined with no separators and then the
        // padded time is added.
        val lunarDate="$year$month$day $formatHour:$formatMinutes"

        mListener?.onDateSelect(1,solarDate,lunarDate,switchDST.isChecked)
        dismiss()

    }
    fun setCalenderSelectData(){
        val year = wheelDateTime.getSelectedYear()
        // Month, day, hour and minute are zero-padded, giving fixed-width text like "1999-01-09
        // 06:00".
        val month = String.format(Locale.CHINA,"%02d",wheelDateTime.getSelectedMonth())
        val day = String.format(Locale.CHINA,"%02d",wheelDateTime.getSelectedDay())
        val hour = String.format(Locale.CHINA,"%02d",wheelDateTime.getSelectedHour())
        val minutes = String.format(Locale.CHINA,"%02d",wheelDateTime.getSelectedMinute())

        val solarDate="$year-$month-$day $hour:$minutes"
        val lunarDate="${year}年${month}月${day}日 $hour:$minutes"

        mListener?.onDateSelect(0,solarDate,lunarDate,switchDST.isChecked)
        dismiss()
    }


    /**
     * Tab 0 shows the solar wheel and the typed input, tab 1 the lunar wheel, tab 2 the pillar
     * editor. The today button and the DST controls are shown only outside tab 2.
     */
    private fun setViewStyle() {
        viewEditBirthday.visibility= if(mTypePosition==0) View.VISIBLE else View.GONE
        viewCalender.visibility= if(mTypePosition==0) View.VISIBLE else View.GONE
        viewLunarCalender.visibility=if(mTypePosition==1) View.VISIBLE else View.GONE
        viewSiZhu.visibility=if(mTypePosition==2) View.VISIBLE else View.GONE
        if(mTypePosition==2){
            tvSelectToday.visibility=View.GONE
            tvDSTTitle.visibility=View.GONE
            switchDST.visibility=View.GONE
        }else{
            tvSelectToday.visibility=View.VISIBLE
            tvDSTTitle.visibility=View.VISIBLE
            switchDST.visibility=View.VISIBLE
        }
    }

    /**
     * Each call makes a new tip dialog. The one still showing is dismissed first, so hideLoading
     * always closes the only open one.
     */
    private fun showLoading(msg: String) {
        // Each call makes a new tip dialog. The one still showing is dismissed first, so
        // hideLoading always closes the only open one.
        loadingDialog?.dismiss()
        loadingDialog = null
        val builder: QMUITipDialog.Builder =
            QMUITipDialog.Builder(context)
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg)
        loadingDialog = builder.create()
        loadingDialog?.show()
    }

    fun hideLoading() {
        // Only dismisses; the reference stays set until the next showLoading replaces it.
        loadingDialog?.let {
            it.dismiss()
        }

    }

    /**
     * Same fallback as the solar wheel, so both wheels open on the same moment: an empty or
     * unparseable default uses now.
     */
    fun setDefaultDate(){
        var  mDate=Calendar.getInstance()
        try {

            if(TextUtils.isEmpty(mDefaultSelectDate)){
                mDate=Calendar.getInstance()
            }else{
                mDate=DateUtils.parseDate(mDefaultSelectDate)

            }


        }catch (e:Exception){
            mDate=Calendar.getInstance()
        }
        val mSelectDate = Solar.fromYmd(mDate.get(Calendar.YEAR),mDate.get(Calendar.MONTH)+1,mDate.get(Calendar.DAY_OF_MONTH)).lunar

        val hour = mDate.get(Calendar.HOUR_OF_DAY)
        val minutes = mDate.get(Calendar.MINUTE)
        wheelLunarDateTime.setDefaultValue(
            mSelectDate.yearInChinese.replace("零","〇")+"年",
            mSelectDate.monthInChinese+"月",
            mSelectDate.dayInChinese,
            hour.toString()+"点",
            minutes.toString()+"分"
        )
    }

    /**
     * 日期选择回调
     */
    interface IOnDateSelectListener {

        /**
         * type is 0 for the solar wheel or typed input, 1 for the lunar wheel and 2 for the pillar
         * results. onClickCancel has an empty body, so implementers may leave it out.
         */
        fun onDateSelect(type:Int, date: String,dateDesc:String,isDST:Boolean=false)
        fun onClickCancel(){

        }
    }




}
