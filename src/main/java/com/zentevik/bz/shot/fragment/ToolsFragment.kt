/*
 * Shows a tools tab that fetches today's heavenly-stem and earthly-branch pillars from a server,
 * plus a two-column grid of tool entries filtered by feature switches. initViews builds the grid,
 * wires pull-to-refresh and starts the first request. A refresh repeats that request and refetches
 * the switch config, while an EventBus event tagged 99996 rebuilds the grid. Clicking a tool opens
 * a screen, shows a tips dialog first, or stores a function key in pendingFunc. handlePendingFunc,
 * posted once the view is ready, launches that key's screen, records its use and clears it.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.BaZiLibraryTabActivity
import com.zentevik.bz.shot.activity.CSGenerateReportActivity
import com.zentevik.bz.shot.activity.CompassNewActivity
import com.zentevik.bz.shot.activity.SynastryChartCreateActivity
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.activity.WuYunLiuQiActivity
import com.zentevik.bz.shot.adapter.OtherToolsAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.dialog.SystemTipsGameDialog
import com.zentevik.bz.shot.entity.ComposingStickResp
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.entity.OtherToolsModel
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import kotlinx.android.synthetic.main.fragment_tools.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ToolsFragment : BaseFragment() {

    private var toolsAdapter: OtherToolsAdapter? = null
    /**
     * Function key waiting to be launched. An empty string means nothing is pending; item clicks
     * 3, 4 and 7 set it, and handlePendingFunc consumes and resets it.
     */
    private var pendingFunc = ""

    override fun getLayoutId(): Int = R.layout.fragment_tools

    override fun initViews() {
        topBar.setTitle("工具")
        setupToolsList()
        setupRefresh()
        loadTodayBaZi()
    }

    override fun onViewReady() {
        // Posting defers handlePendingFunc to a later main-thread message instead of running it
        // inside onViewReady.
        topBar.post { handlePendingFunc() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        // The null check skips events that arrive before setupToolsList has created the adapter.
        if (event.tag == 99996 && toolsAdapter != null) {
            refreshToolItems()
        }
    }

    private fun loadTodayBaZi() {
        // Any loading dialog is cleared first, and a new one is shown only when the
        // pull-to-refresh spinner isn't running, so a refresh shows just its own spinner.
        hideLoading()
        if (!swipeRefreshLayout.isRefreshing) {
            showLoading("正在加载")
        }
        // The yyyy.MM.dd.HH pattern splits on dots into exactly four zero-padded parts, indexed 0
        // to 3 as year, month, day and hour below.
        val timeCurrent = DateUtils.getCurrentDate("yyyy.MM.dd.HH")
        val dateParts = timeCurrent.split(".")
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so the view updates in the callbacks run on the UI thread.
        RxHttp.postForm("api/baZi/getBaZiOnToday").apply {
            add("appid", "YOUR_APP_ID")
            add("year", dateParts[0])
            add("month", dateParts[1])
            add("day", dateParts[2])
            add("hour", dateParts[3])
        }.asClass(ComposingStickResp::class.java).to(RxLife.toMain(this))
            .subscribe({ showTodayBaZi(it) }, { e -> showBaZiError(e) })
    }

    private fun showTodayBaZi(resp: ComposingStickResp) {
        hideLoading()
        swipeRefreshLayout.isRefreshing = false
        // Only code 200 fills the pillars; any other code shows the server message in a toast and
        // leaves the previous texts in place.
        if (resp.code == 200) {
            val detail = resp.obj
            tvHeavenlyStems1.text = detail.tianGanYear
            tvHeavenlyStems2.text = detail.tianGanMonth
            tvHeavenlyStems3.text = detail.tianGanDay
            tvHeavenlyStems4.text = detail.tianGanHour

            tvEarthlyBranches1.text = detail.diZhiYear
            tvEarthlyBranches2.text = detail.diZhiMonth
            tvEarthlyBranches3.text = detail.diZhiDay
            tvEarthlyBranches4.text = detail.diZhiHour

            // Lunar year, month and day are joined with no separators, while the Gregorian parts
            // get 年/月/日 suffixes.
            tvTodayDateInfo.text =
                "农历：${detail.nongLiYear}${detail.nongLiMonth}${detail.nongLiDay}\n" +
                "公历：${detail.year}年${detail.month}月${detail.day}日"
        } else {
            Toast.makeText(requireActivity(), "未获取到数据，${resp.msg}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The throwable is not inspected; both the spinner and the loading dialog are reset and the
     * user is asked to pull down again.
     */
    private fun showBaZiError(e: Throwable) {
        swipeRefreshLayout.isRefreshing = false
        hideLoading()
        Toast.makeText(requireActivity(), "未获取到数据，请下拉刷新重试", Toast.LENGTH_SHORT).show()
    }

    private fun setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener { onRefreshTriggered() }
    }

    private fun onRefreshTriggered() {
        // Setting refreshing before the request makes loadTodayBaZi skip its own loading dialog.
        swipeRefreshLayout.isRefreshing = true
        loadTodayBaZi()
        FuncSwitchUtils.fetchSwitchConfig()
    }

    private fun setupToolsList() {
        toolsAdapter = OtherToolsAdapter()
        rvOtherTools.layoutManager = GridLayoutManager(mContext, 2)
        rvOtherTools.addItemDecoration(GridSpaceItemDecoration(2, 10, 10))
        rvOtherTools.adapter = toolsAdapter
        toolsAdapter?.setOnItemClickListener { adapter, view, position -> onToolClick(adapter, view, position) }
        refreshToolItems()
    }

    private fun onToolClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An out-of-range position gives a null model and a null id, which matches no branch, so
        // the click does nothing.
        val model = toolsAdapter?.getItemOrNull(position)
        val functionId = model?.id
        // These ids match the ones assigned in refreshToolItems.
        when (functionId) {
            1 -> showTipOrNavigate("key_game_tips_pai_pan_report")
            2 -> SynastryChartCreateActivity.start(mContext)
            3 -> {
                pendingFunc = "func28Constellation"
                dispatchFunction("func28Constellation")
            }
            4 -> {
                pendingFunc = "func64Trigram"
                dispatchFunction("func64Trigram")
            }
            5 -> BaZiLibraryTabActivity.start(mContext)
            6 -> showTipOrNavigate("key_game_tips_wylq")
            7 -> {
                pendingFunc = "funcLuoPan"
                dispatchFunction("funcLuoPan")
            }
        }
    }

    /**
     * Rebuilds the whole list in a fixed order and replaces the adapter contents. Ids 6 and 7 are
     * always present; the others depend on switches. For example, with only hePan on and extra
     * functions off, the grid shows ids 2, 6 and 7.
     */
    private fun refreshToolItems() {
        val list = ArrayList<OtherToolsModel>()
        if (FuncSwitchUtils.hasPaiPanReport()) {
            list.add(OtherToolsModel(1, R.string.title_other_crate_rc))
        }
        if (FuncSwitchUtils.hasHePan()) {
            list.add(OtherToolsModel(2, R.string.title_other_sxhp))
        }
        if (App.getInstance().isExtraFuncEnabled()) {
            list.add(OtherToolsModel(3, R.string.title_other_18_xz))
            list.add(OtherToolsModel(4, R.string.title_other_18_bg))
        }
        if (FuncSwitchUtils.isShowBaZiLibrary()) {
            list.add(OtherToolsModel(5, R.string.title_other_bazi_library))
        }
        list.add(OtherToolsModel(6, R.string.title_other_wylq))
        list.add(OtherToolsModel(7, R.string.title_other_luopan))
        toolsAdapter?.setList(list)
    }

    private fun showTipOrNavigate(type: String) {
        val spHelper = SpHelper(mContext, "sp_name_constant")
        // Defaults to true, so the tips dialog appears until a false value is stored under this
        // key.
        var showDialog = spHelper.getBoolean(type, true)
        if (showDialog) {
            SystemTipsGameDialog(mContext, type, object : SystemTipsGameDialog.TipListener {
                override fun doRightEvent(dialog: SystemTipsGameDialog, checkBox: Boolean) {
                    showDialog = checkBox
                    if (TextUtils.equals(type, "key_game_tips_wylq")) {
                        // Confirming the dialog leads to the same screen the no-dialog branch
                        // below opens for each type.
                        WuYunLiuQiActivity.start(mContext, pendingFunc)
                    } else if (TextUtils.equals(type, "key_game_tips_pai_pan_report")) {
                        CSGenerateReportActivity.start(mContext)
                    }
                }
            }).show()
        } else {
            // With the stored flag false, the matching screen opens directly and any other type
            // does nothing.
            if (TextUtils.equals(type, "key_game_tips_wylq")) {
                WuYunLiuQiActivity.start(mContext, pendingFunc)
            } else if (TextUtils.equals(type, "key_game_tips_pai_pan_report")) {
                CSGenerateReportActivity.start(mContext)
            }
        }
    }

    private fun handlePendingFunc() {
        // With nothing pending, the method returns before anything is recorded.
        if (TextUtils.isEmpty(pendingFunc)) return
        when (pendingFunc) {
            "func64Trigram" -> WebActivity.start(mContext, 1)
            "func28Constellation" -> WebActivity.start(mContext, 0)
            "funcLuoPan" -> requireActivity().startActivity<CompassNewActivity>()
            "funcWuYunLiuQi" -> WuYunLiuQiActivity.start(mContext, pendingFunc)
            else -> {}
        }
        // Use is recorded for any non-empty key, even one the when above ignores. The key is then
        // cleared so a later call does not launch it again.
        FuncSwitchUtils.recordFuncUse(pendingFunc)
        pendingFunc = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
