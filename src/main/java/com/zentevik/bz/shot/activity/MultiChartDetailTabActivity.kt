/*
 * Lets the user gather up to five birth-chart cases in a horizontal chip list, fetch each case's
 * chart from the server, show the selected chart in tabbed pages, and compare all charts side by
 * side in a table dialog. Chips live in caseModels and fetched charts in basicModels; the two are
 * kept parallel by index, and a trailing placeholder chip opens the case picker while the list has
 * room. A picked case arrives through doEvent, which fills the placeholder and calls loadChart to
 * append its chart. Every chart that becomes current goes through saveBasicModel, which stores it
 * as JSON and rebuilds the tabs.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.ComposingStickCaseChipAdapter
import com.zentevik.bz.shot.adapter.TabPagerAdapter
import com.zentevik.bz.shot.adapter.TextAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.dialog.MultiChartTableDialog
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.CSBasicResp
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.entity.MultiChartTableChildModel1
import com.zentevik.bz.shot.entity.MultiChartTableParentModel1
import com.zentevik.bz.shot.entity.TabEntity
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.fragment.CSMiddleInfoFragment
import com.zentevik.bz.shot.fragment.CSReportDetailTabFragment
import com.zentevik.bz.shot.fragment.CSSeniorInfoFragment
import com.zentevik.bz.shot.fragment.CSSimpleInfoFragment
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.singleClick
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_debug.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * Screen that compares several cases; init must run before any handler, because it creates
 * caseAdapter through initCaseList.
 */
@SuppressLint("SetTextI18n")
class MultiChartDetailTabActivity : BaseActivity() {
    /**
     * Chip adapter over caseModels; it is assigned in initCaseList, and doEvent and the delete
     * logic use it.
     */
    private lateinit var caseAdapter: ComposingStickCaseChipAdapter
    /**
     * The case whose chart is requested by loadChart and named in the tabs; it is set by a chip
     * tap, a deletion or the picker result.
     */
    private var currentCase: ComposingStickCaseModel? = null
    /**
     * Toggled by the top bar button; while true, chip taps only show a hint and the delete buttons
     * remove cases.
     */
    private var deleteMode = false
    /**
     * Fetched charts, one per real chip at the same index, with no entry for the placeholder;
     * failed loads store a blank model to hold the slot.
     */
    private val basicModels = ArrayList<CSBasicModel>()
    /**
     * Chips shown in the list, ending with the placeholder until five real cases are present.
     */
    private val caseModels = ArrayList<ComposingStickCaseModel>()
    /**
     * Caps the chip list at five entries and fixes the number of columns in every comparison table
     * at five.
     */
    private val maxCases = 5
    /**
     * Index of the selected chip; it stays -1 until a case is picked or tapped.
     */
    private var selectedIndex = -1

    // Id of the trailing placeholder entry that opens the case picker
    private val emptyCaseId = -1024L
    /**
     * Loaded from preferences in init and sent as isAnimalLiChun, 1 when true and 0 when false.
     */
    private var useLiChunYear = true

    /**
     * Rows of the four comparison tables, rebuilt by buildTables and handed to the dialog.
     */
    private val baseTableParents = ArrayList<MultiChartTableParentModel1>()
    private val stemBranchParents = ArrayList<MultiChartTableParentModel1>()
    private val elementParents = ArrayList<MultiChartTableParentModel1>()
    private val shenShaParents = ArrayList<MultiChartTableParentModel1>()

    companion object {
        // Opens this screen only for a logged-in user; otherwise the login screen opens instead.
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<MultiChartDetailTabActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    /**
     * Stores the chart as JSON under a fixed preference key, or an empty string when null, then
     * rebuilds the tabs from the same model.
     */
    private fun saveBasicModel(basicModel: CSBasicModel?) {
        if (null != basicModel) {
            val json = Gson().toJson(basicModel)
            SpHelper(mContext, "sp_name_cs_detail_data").putString("key_composing_stick_model", json)
        } else {
            SpHelper(mContext, "sp_name_cs_detail_data").putString("key_composing_stick_model", "")
        }
        showCaseTabs(basicModel)
    }

    /**
     * Builds the placeholder chip, recognised everywhere only by its id equalling emptyCaseId.
     */
    private fun createEmptyCase(): ComposingStickCaseModel {
        val model = ComposingStickCaseModel()
        model.id = emptyCaseId
        return model
    }

    /**
     * With replace false the result is appended for a newly picked case; with replace true it
     * overwrites basicModels at selectedIndex, for a tapped chip whose chart is still blank.
     */
    private fun loadChart(replace: Boolean) {
        // A case without a solar time cannot be charted, so the request is never sent; a new case
        // still gets its blank model, so that basicModels keeps matching the case list.
        if (currentCase == null || TextUtils.isEmpty(currentCase!!.solarTime)) {
            if (!replace) basicModels.add(CSBasicModel())
            Toast.makeText(this, "请选择您的案例", Toast.LENGTH_SHORT).show()
            return
        }
        // Hides any dialog left by an earlier request before showing a new one.
        hideLoading()
        showLoading("正在加载")
        // solarTime is sent both as solarCalendar and as solarTime; the other flags come from the
        // current case and the li chun preference.
        val param = RxHttp.postForm("api/baZi/getBaZiPaiPan")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("isSaveCase", 0)
            .add("solarCalendar", currentCase?.solarTime)
            .add("solarTime", currentCase?.solarTime)
            .add("sex", currentCase?.sex)
            .add("caseName", currentCase?.caseName)
            .add("isDST", currentCase?.isDst)
            .add("isSplitZiShi", currentCase?.isSplitZiShi)
            .add("isAnimalLiChun", if (useLiChunYear) 1 else 0)
            .add("caseId", currentCase?.id)
            .add("isHaveXiaoYun", 1)
        // RxLife delivers the callbacks on the main thread and ties the request to this activity's
        // lifecycle.
        param.asClass(CSBasicResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer<CSBasicResp> {
                hideLoading()
                // Only code 200 counts as a chart; any other code shows the server message in a
                // tip.
                if (it.code == 200) {
                    // Example: selectedIndex 2 with three stored charts overwrites index 2;
                    // selectedIndex 3 with three charts appends instead.
                    if (replace && selectedIndex < basicModels.size) {
                        basicModels[selectedIndex] = it.obj
                    } else {
                        basicModels.add(it.obj)
                    }
                    // Only a successful response becomes the current chart and refreshes the tabs.
                    saveBasicModel(it.obj)
                } else {
                    // A blank model is added on failure too, so that index positions in
                    // basicModels keep matching the case list; a replace keeps the slot's blank.
                    if (!replace || selectedIndex >= basicModels.size) basicModels.add(CSBasicModel())
                    showTip(topBar, it.msg)
                }
            }, Consumer<Throwable> {
                // The error path also adds a blank model (a replace keeps the slot's blank) to keep
                // the two lists the same length.
                if (!replace || selectedIndex >= basicModels.size) basicModels.add(CSBasicModel())
                hideLoading()
                showTip(topBar, "未获取到排盘信息")
            })
    }

    /**
     * Fills the four table row lists from basicModels and caseModels, one column per case slot;
     * each table's first row holds title cells, and the other rows hold one value per case.
     */
    private fun buildTables() {
        baseTableParents.clear()
        stemBranchParents.clear()
        elementParents.clear()
        shenShaParents.clear()
        try {
            val type1List = ArrayList<MultiChartTableChildModel1>()
            val animalList = ArrayList<MultiChartTableChildModel1>()
            val riDaoList = ArrayList<MultiChartTableChildModel1>()
            val qishiList = ArrayList<MultiChartTableChildModel1>()
            val wxQishiList = ArrayList<MultiChartTableChildModel1>()
            val duoList = ArrayList<MultiChartTableChildModel1>()
            val ruoList = ArrayList<MultiChartTableChildModel1>()

            val type2List = ArrayList<MultiChartTableChildModel1>()
            val yearGanList = ArrayList<MultiChartTableChildModel1>()
            val yearZhiList = ArrayList<MultiChartTableChildModel1>()
            val monthGanList = ArrayList<MultiChartTableChildModel1>()
            val monthZhiList = ArrayList<MultiChartTableChildModel1>()
            val dayGanList = ArrayList<MultiChartTableChildModel1>()
            val dayZhiList = ArrayList<MultiChartTableChildModel1>()
            val hourGanList = ArrayList<MultiChartTableChildModel1>()
            val hourZhiList = ArrayList<MultiChartTableChildModel1>()

            val type3List = ArrayList<MultiChartTableChildModel1>()
            val jinList = ArrayList<MultiChartTableChildModel1>()
            val muList = ArrayList<MultiChartTableChildModel1>()
            val shuiList = ArrayList<MultiChartTableChildModel1>()
            val huoList = ArrayList<MultiChartTableChildModel1>()
            val tuList = ArrayList<MultiChartTableChildModel1>()

            val type4List = ArrayList<MultiChartTableChildModel1>()
            val yearList = ArrayList<MultiChartTableChildModel1>()
            val monthList = ArrayList<MultiChartTableChildModel1>()
            val dayList = ArrayList<MultiChartTableChildModel1>()
            val hourList = ArrayList<MultiChartTableChildModel1>()

            // Example: with two charts, columns 0 and 1 hold their values and columns 2 to 4 get
            // empty cells, so every row has exactly five cells.
            val chartCount = basicModels.size
            for (i in 0 until maxCases) {
                if (i < chartCount) {
                    // baZiListOnSiZhu is read as year, month, day and hour pillars at indexes 0 to
                    // 3.
                    val yearModel = basicModels[i].baZiListOnSiZhu[0]
                    val monthModel = basicModels[i].baZiListOnSiZhu[1]
                    val dayModel = basicModels[i].baZiListOnSiZhu[2]
                    val hourModel = basicModels[i].baZiListOnSiZhu[3]

                    // One title cell, "name(gender)", is shared by the title rows of all four
                    // tables.
                    val titleCell = MultiChartTableChildModel1(
                        "${caseModels[i].caseName}(${BaziHelper.getGenderName(caseModels[i].sex)})",
                        isCellTitle = true
                    )

                    type1List.add(titleCell)
                    animalList.add(MultiChartTableChildModel1(caseModels[i].animal))
                    // The 日元 row shows the day stem and the 夫妻宫 row shows the day branch.
                    riDaoList.add(MultiChartTableChildModel1(dayModel.tianGan))
                    qishiList.add(MultiChartTableChildModel1(dayModel.diZhi))
                    wxQishiList.add(MultiChartTableChildModel1(basicModels[i].baZiOpinion.wuXingQueShi))
                    duoList.add(MultiChartTableChildModel1(basicModels[i].baZiOpinion.wuXingZuiWang))
                    ruoList.add(MultiChartTableChildModel1(basicModels[i].baZiOpinion.wuXingZuiRuo))

                    type2List.add(titleCell)
                    yearGanList.add(MultiChartTableChildModel1(yearModel.tianGan))
                    yearZhiList.add(MultiChartTableChildModel1(yearModel.diZhi))
                    monthGanList.add(MultiChartTableChildModel1(monthModel.tianGan))
                    monthZhiList.add(MultiChartTableChildModel1(monthModel.diZhi))
                    dayGanList.add(MultiChartTableChildModel1(dayModel.tianGan))
                    dayZhiList.add(MultiChartTableChildModel1(dayModel.diZhi))
                    hourGanList.add(MultiChartTableChildModel1(hourModel.tianGan))
                    hourZhiList.add(MultiChartTableChildModel1(hourModel.diZhi))

                    type3List.add(titleCell)
                    // Each element cell shows its energy with a percent sign as the main value and
                    // the element's name as value2.
                    jinList.add(MultiChartTableChildModel1("${basicModels[i].baZiOpinion.jingEnergy}%", value2 = basicModels[i].baZiOpinion.jingName))
                    muList.add(MultiChartTableChildModel1("${basicModels[i].baZiOpinion.muEnergy}%", value2 = basicModels[i].baZiOpinion.muName))
                    shuiList.add(MultiChartTableChildModel1("${basicModels[i].baZiOpinion.shuiEnergy}%", value2 = basicModels[i].baZiOpinion.shuiName))
                    huoList.add(MultiChartTableChildModel1("${basicModels[i].baZiOpinion.huoEnergy}%", value2 = basicModels[i].baZiOpinion.huoName))
                    tuList.add(MultiChartTableChildModel1("${basicModels[i].baZiOpinion.tuEnergy}%", value2 = basicModels[i].baZiOpinion.tuName))

                    type4List.add(titleCell)
                    // Spaces become line breaks, so each shen sha item sits on its own line in the
                    // cell.
                    yearList.add(MultiChartTableChildModel1(yearModel.shenSha.replace(" ", "\n")))
                    monthList.add(MultiChartTableChildModel1(monthModel.shenSha.replace(" ", "\n")))
                    dayList.add(MultiChartTableChildModel1(dayModel.shenSha.replace(" ", "\n")))
                    hourList.add(MultiChartTableChildModel1(hourModel.shenSha.replace(" ", "\n")))
                } else {
                    // Slots past the last chart get empty cells, and the title rows keep their
                    // title style.
                    type1List.add(MultiChartTableChildModel1(isCellTitle = true))
                    animalList.add(MultiChartTableChildModel1())
                    riDaoList.add(MultiChartTableChildModel1())
                    qishiList.add(MultiChartTableChildModel1())
                    wxQishiList.add(MultiChartTableChildModel1())
                    duoList.add(MultiChartTableChildModel1())
                    ruoList.add(MultiChartTableChildModel1())

                    type2List.add(MultiChartTableChildModel1(isCellTitle = true))
                    yearGanList.add(MultiChartTableChildModel1())
                    yearZhiList.add(MultiChartTableChildModel1())
                    monthGanList.add(MultiChartTableChildModel1())
                    monthZhiList.add(MultiChartTableChildModel1())
                    dayGanList.add(MultiChartTableChildModel1())
                    dayZhiList.add(MultiChartTableChildModel1())
                    hourGanList.add(MultiChartTableChildModel1())
                    hourZhiList.add(MultiChartTableChildModel1())

                    type3List.add(MultiChartTableChildModel1(isCellTitle = true))
                    jinList.add(MultiChartTableChildModel1())
                    muList.add(MultiChartTableChildModel1())
                    shuiList.add(MultiChartTableChildModel1())
                    huoList.add(MultiChartTableChildModel1())
                    tuList.add(MultiChartTableChildModel1())

                    type4List.add(MultiChartTableChildModel1(isCellTitle = true))
                    yearList.add(MultiChartTableChildModel1())
                    monthList.add(MultiChartTableChildModel1())
                    dayList.add(MultiChartTableChildModel1())
                    hourList.add(MultiChartTableChildModel1())

                }
            }
            // Rows are added only after the loop, so an exception inside it leaves all four tables
            // empty; the last row of each table is the only one built with true.
            baseTableParents.add(MultiChartTableParentModel1("类型", type1List))
            baseTableParents.add(MultiChartTableParentModel1("生肖", animalList))
            baseTableParents.add(MultiChartTableParentModel1("日元", riDaoList))
            baseTableParents.add(MultiChartTableParentModel1("夫妻宫", qishiList))
            baseTableParents.add(MultiChartTableParentModel1("五行缺失", wxQishiList))
            baseTableParents.add(MultiChartTableParentModel1("最旺五行", duoList))
            baseTableParents.add(MultiChartTableParentModel1("最弱五行", ruoList, true))

            stemBranchParents.add(MultiChartTableParentModel1("四柱", type2List))
            stemBranchParents.add(MultiChartTableParentModel1("年干", yearGanList))
            stemBranchParents.add(MultiChartTableParentModel1("年支", yearZhiList))
            stemBranchParents.add(MultiChartTableParentModel1("月干", monthGanList))
            stemBranchParents.add(MultiChartTableParentModel1("月支", monthZhiList))
            stemBranchParents.add(MultiChartTableParentModel1("日干", dayGanList))
            stemBranchParents.add(MultiChartTableParentModel1("日支", dayZhiList))
            stemBranchParents.add(MultiChartTableParentModel1("时干", hourGanList))
            stemBranchParents.add(MultiChartTableParentModel1("时支", hourZhiList, true))

            elementParents.add(MultiChartTableParentModel1("五行", type3List))
            elementParents.add(MultiChartTableParentModel1("金", jinList))
            elementParents.add(MultiChartTableParentModel1("木", muList))
            elementParents.add(MultiChartTableParentModel1("水", shuiList))
            elementParents.add(MultiChartTableParentModel1("火", huoList))
            elementParents.add(MultiChartTableParentModel1("土", tuList, true))

            shenShaParents.add(MultiChartTableParentModel1("神煞参数", type4List))
            shenShaParents.add(MultiChartTableParentModel1("年柱", yearList))
            shenShaParents.add(MultiChartTableParentModel1("月柱", monthList))
            shenShaParents.add(MultiChartTableParentModel1("日柱", dayList))
            shenShaParents.add(MultiChartTableParentModel1("时柱", hourList, true))


        } catch (e: Exception) {
            // Failures while building rows only hide the loading dialog; the caller then shows the
            // dialog with whatever rows exist.
            hideLoading()
        }
    }

    /**
     * Sets up the horizontal chip list, the delete handler and the tap handler, starting with only
     * the placeholder chip.
     */
    private fun initCaseList() {
        caseAdapter = ComposingStickCaseChipAdapter()
        rvCaseList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvCaseList.adapter = caseAdapter
        // Registers the delete button so its taps reach the child click listener below.
        caseAdapter.addChildClickViewIds(R.id.btn_delete)
        caseAdapter.setOnItemChildClickListener { _, view, position ->

            if (view.id == R.id.btn_delete) {
                val item: ComposingStickCaseModel = caseAdapter.getItem(position)
                // Deletes only in delete mode and never the placeholder; both lists drop the same
                // index, which keeps them parallel.
                if (deleteMode && item.id != emptyCaseId) {
                    caseModels.removeAt(position)
                    basicModels.removeAt(position)
                    // When the list was full there was no placeholder, so one is added back after
                    // a deletion.
                    if (caseModels[caseModels.size - 1].id != emptyCaseId) {
                        caseModels.add(createEmptyCase())
                    }
                    caseAdapter.setList(caseModels)
                    // If the selected case was deleted, or the selection now lands on the
                    // placeholder, selection falls back to the first chip.
                    if (selectedIndex == position || caseModels[selectedIndex].id == emptyCaseId) {
                        selectedIndex = 0
                        currentCase = caseAdapter.getItem(0)
                        caseAdapter.selectPosition(0)
                        // Shows the first chart, or hides the tab content through a null model
                        // when no charts remain.
                        if (basicModels.isNotEmpty()) {
                            saveBasicModel(basicModels[0])
                        } else {
                            saveBasicModel(null)
                        }
                    } else if (selectedIndex > position) {
                        // A case before the selected one was deleted: the selection moves up with
                        // its case.
                        selectedIndex--
                        caseAdapter.selectPosition(selectedIndex)
                    }
                }
            }
        }

        // Chip taps are ignored in delete mode; otherwise they either open the picker or switch
        // the shown chart.
        caseAdapter.setOnItemClickListener { _, _, position ->
            if (deleteMode) {
                Toast.makeText(this, "可先点击完成退出删除模式", Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            val item: ComposingStickCaseModel = caseAdapter.getItem(position)
            // Tapping the placeholder opens the case picker, whose result comes back through
            // doEvent (type 1, which the 合盘 screen behind this one leaves alone).
            if (item.id == emptyCaseId) {
                SelectComposingStickCaseActivity.start(mContext, 1)
            } else {
                selectedIndex = position

                currentCase = caseAdapter.getItem(position)
                // Nothing changes unless selectPosition returns true.
                if (caseAdapter.selectPosition(position)) {
                    // A month above zero marks a chart that loaded; blank slots from failed loads
                    // are requested again in place with replace true.
                    if (position < basicModels.size && basicModels[position].baZi.month > 0) {
                        saveBasicModel(basicModels[position])
                    } else {
                        loadChart(true)
                    }
                }
            }
        }



        // The list starts with the placeholder alone, so the first tap opens the picker.
        caseModels.add(createEmptyCase())
        caseAdapter.setList(caseModels)
    }

    /**
     * Shows the four comparison labels in a four-column grid; tapping one builds the tables and
     * opens the dialog with the tapped position.
     */
    private fun initCompareList() {
        val adapter = TextAdapter()
        rvCompareInfo.layoutManager = GridLayoutManager(this, 4)
        rvCompareInfo.adapter = adapter
        rvCompareInfo.addItemDecoration(GridSpaceItemDecoration(4, 10, 15))

        adapter.setOnItemClickListener { _, _, position ->
            if (basicModels.size <= 0) {
                Toast.makeText(this, "请先选择案例", Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }


            showLoading()
            // Tables are built on the main thread, which alone touches the case lists, after the
            // loading dialog shows
            lifecycleScope.launch(Dispatchers.Main) {
                buildTables()
                withContext(Dispatchers.Main) {
                    hideLoading()
                    MultiChartTableDialog(
                        mContext,
                        baseTableParents,
                        elementParents,
                        shenShaParents,
                        stemBranchParents,
                        position
                    ).show()
                }
            }
        }
        // Label order gives the positions 0 to 3 that are passed to the dialog.
        adapter.setList(arrayListOf("基础合盘", "五行个数", "神煞", "四柱"))
    }

    /**
     * Rebuilds the tab pages for the current case; it does nothing without a current case, and a
     * null chart hides the tab area.
     */
    private fun showCaseTabs(basicModel: CSBasicModel?) {
        if (currentCase == null) {
            return
        }
        if (basicModel == null) {
            viewTabContent.visibility = View.INVISIBLE
            return
        }
        // Old tab fragments are removed at once before new ones are made, so pages from the
        // previous case do not stay in the fragment manager.
        supportFragmentManager.fragments.forEach {
            if (it is TabFragment) {
                supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }
        viewTabContent.visibility = View.VISIBLE
        // Three tabs are always shown; a fourth, the report tab, is added only when the feature
        // switch allows it.
        val tabTitles = arrayListOf("基本信息", "基础排盘", "专业排盘")
        val fragments: ArrayList<TabFragment> = ArrayList()
        val tabEntities = ArrayList<CustomTabEntity>()
        val caseName = currentCase?.caseName ?: ""
        val gender = BaziHelper.getGenderName(currentCase?.sex ?: 0)
        fragments.add(CSSimpleInfoFragment.newInstance(caseName, gender))
        fragments.add(CSMiddleInfoFragment.newInstance(caseName, gender,
            isSplitZiShi = currentCase?.isSplitZiShi == 1))
        fragments.add(CSSeniorInfoFragment.newInstance(caseName, gender))

        if (FuncSwitchUtils.hasPaiPanReport() && currentCase != null) {
            tabTitles.add("案例解析")
            fragments.add(CSReportDetailTabFragment.newInstance(currentCase!!))
        }

        // One tab entry per title, so the tab strip and the pager pages line up by index.
        for (i in tabTitles.indices)
            tabEntities.add(TabEntity(tabTitles[i]))
        val adapter = TabPagerAdapter(supportFragmentManager, fragments, tabTitles)
        viewPager.adapter = adapter
        tabLayout.setTabData(tabEntities)
        tabLayout.currentTab = 0
        // Selecting a tab moves the pager to the same position.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tabLayout.currentTab = position
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swiping the pager moves the tab strip to the same position.
            override fun onPageSelected(position: Int) {
                tabLayout.currentTab = position

            }

        })
    }

    /**
     * Receives the picked case on the main thread; only tag 10001 with a case object is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun doEvent(event: EventBusBean) {
        if (event.tag == 10001 && event.object1 is ComposingStickCaseModel) {
            currentCase = event.object1 as ComposingStickCaseModel?
            if (null == currentCase) return
            // The picked case replaces the trailing placeholder entry
            val index = caseModels.size - 1
            // Example: [A, placeholder] becomes [A, B] and then [A, B, placeholder]; at [A, B, C,
            // D, placeholder] the fifth slot is filled and no placeholder is added.
            caseModels[index] = currentCase!!
            if (caseModels.size < maxCases) {
                caseModels.add(createEmptyCase())
            }
            caseAdapter.setList(caseModels)
            caseAdapter.selectPosition(index)
            selectedIndex = index
            // Appends the new chart so that basicModels gains the entry for the chip at this
            // index.
            loadChart(false)
        }
    }

    /**
     * Sets up the top bar, the back and delete buttons and both lists, then reads the li chun
     * preference used by later chart requests.
     */
    override fun init() {
        topBar.setTitle(getString(R.string.app_name) + "排盘详情")
            .setTextColor(Color.BLACK)
        val backBtn: QMUIAlphaImageButton =
            topBar.addLeftImageButton(R.drawable.ic_back_r, R.id.topBarLeftBtn)
        backBtn.singleClick(400L) {
            finish()
        }

        val button =
            topBar.addRightTextButton("批量删除", R.id.tvRight)
        BaziHelper.setLeftDrawable(mContext, button, R.drawable.ic_delete, Color.BLACK)

        initCaseList()
        initCompareList()
        // Flips delete mode, relabels the button and switches the chips' edit state to match.
        button.singleClick(400L) {
            deleteMode = !deleteMode
            if (deleteMode) {
                button.text = "完成"
            } else {
                button.text = "批量删除"
            }
            caseAdapter.setEditable(deleteMode)
        }


        // Defaults to true when the preference has never been set.
        useLiChunYear = SpHelper(mContext, "sp_name_constant").getBoolean("key_switch_zodiac_li_chun", true)

    }

    /**
     * The screen's views come from this layout through synthetic view access.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_debug
    }
}
