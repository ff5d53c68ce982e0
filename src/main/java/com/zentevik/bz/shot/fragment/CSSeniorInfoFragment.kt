package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nlf.calendar.LunarYear
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.IntelligentSiZhuTabActivity
import com.zentevik.bz.shot.adapter.BaZiSiZhuAdapter
import com.zentevik.bz.shot.adapter.BaZiSiZhuCompactAdapter
import com.zentevik.bz.shot.adapter.DaYunYearAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.view.FuncTipsVipView

/**
 * 专业排盘: the chart with its current 大运 column (藏干 and 神煞 tables), the 大运 list (a tap picks one
 * and shows its 流年), 起运/交运/空亡/司令/得令, 神煞 (folded or not), 喜用神 and the way to 智能四柱.
 * The chart is the one the detail screen saved (sp_name_cs_detail_data); [initKotlinWidget] binds it.
 */
@SuppressLint("SetTextI18n")
class CSSeniorInfoFragment : BaseFragment() {
    /**
     * lateinit: reading it before a chart is bound throws, so every invoke* method that reads it
     * needs the chart first.
     */
    lateinit var mModel: CSBasicModel
    var tianGan = ""
    var diZhi = ""
    private var naYin = ""
    private var pendingFunc = ""
    /**
     * Index into mModel.daYunYearMap; only invokeSelectDaYun changes it, after a range check.
     */
    private var selectedDaYun = 0
    lateinit var mAdapterBasic1: BaZiSiZhuCompactAdapter
    lateinit var mAdapterBasic2: BaZiSiZhuAdapter
    lateinit var mAdapterDaYun: DaYunYearAdapter

    /** The title column of the tables. */
    val dateTitleModel = BaZiListOnSiZhuModel().apply {
        setTitle(true)
        setTitle("日期")
        tianGan = "天干"
        zhuXin = "主星"
        diZhi = "地支"
        zangGan = "藏干"
        naYin = "纳音"
        xun = "旬"
        xinYun = "星运"
        kongWang = "空亡"
        shenSha = "神煞"
    }

    override fun getLayoutId(): Int = R.layout.fragment_senior_info

    override fun initViews() {
        mAdapterBasic1 = BaZiSiZhuCompactAdapter()
        mAdapterBasic2 = BaZiSiZhuAdapter()
        mAdapterDaYun = DaYunYearAdapter()
        // Both tables receive the same column list from invokeSelectDaYun.
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick1).adapter = mAdapterBasic1
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick2).adapter = mAdapterBasic2
        requireView().findViewById<RecyclerView>(R.id.rvDaYun).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapterDaYun
        }
        // No scroll on a tap: the tapped item is already on screen.
        mAdapterDaYun.setOnItemClickListener { _, _, position -> invokeSelectDaYun(position, false) }
        // Binds as soon as the views exist, or runs the pending function instead.
        invokeFetchData()
    }

    fun setNaYin(value: String) {
        naYin = value
        requireView().findViewById<TextView>(R.id.tvNaYin).text = "年命：$value"
    }

    fun setPendingFunc(func: String) {
        pendingFunc = func
    }

    /** Runs the pending function (智能四柱 through the free-use gate), else binds the saved chart again. */
    fun invokeFetchData() {
        // A pending function takes precedence: this call then binds no chart.
        if (pendingFunc.isNotEmpty()) {
            dispatchFunction(pendingFunc)
            return
        }
        val json = SpHelper(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
        // An empty or missing entry passes null rather than being parsed.
        initKotlinWidget(if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, CSBasicModel::class.java))
    }

    override fun onViewReady() {
        // Only funcIntelligentSiZhu launches anything; any other pending value is just dropped.
        if (pendingFunc == "funcIntelligentSiZhu") {
            FuncSwitchUtils.recordFuncUse(pendingFunc)
            IntelligentSiZhuTabActivity.launch(mContext)
        }
        // Cleared either way, so a pending function runs at most once per setPendingFunc.
        pendingFunc = ""
    }

    /** The VIP lock over the 流年 and 神煞 parts: off for VIP users or when 排盘 is free. */
    fun invokeRefreshVip() {
        requireView().findViewById<FuncTipsVipView>(R.id.viewVipUnlock).run {
            // Hidden when either the user is VIP or 排盘 is free.
            visibility = if (UserManager.getInstance().isVip() || FuncSwitchUtils.hasPaiPanVip()) View.GONE else View.VISIBLE
            setDialogType(if (FuncSwitchUtils.isShowFunc()) TYPE_VIP_TIP else TYPE_VERSION_TIP)
        }
    }

    /** One 得令 cell: its text on the colour of its element (the first character). */
    fun invokeSetTextBackground(view: TextView?, text: String) {
        view ?: return
        view.text = text
        // Empty text keeps whatever background the cell already had.
        if (text.isNotEmpty()) view.setBackgroundColor(ContextCompat.getColor(mContext, BaziHelper.getElementColor(text.substring(0, 1))))
    }

    fun selectDaYun(index: Int) = invokeSelectDaYun(index, false)

    /** Shows 大运 [index] as the second column of the tables and its 流年; [scroll] brings it into view. */
    fun invokeSelectDaYun(index: Int, scroll: Boolean) {
        // Out of range, including an empty list, changes nothing.
        if (index < 0 || index >= mModel.daYunYearMap.size) return
        selectedDaYun = index
        mAdapterDaYun.selectPosition(index)
        if (scroll) requireView().findViewById<RecyclerView>(R.id.rvDaYun).scrollToPosition(index)
        // Column order: titles, the selected 大运, then the chart's own pillars.
        val columns = ArrayList<BaZiListOnSiZhuModel>()
        columns.add(dateTitleModel)
        columns.add(mModel.daYunYearMap[index].yunPaiPanData)
        columns.addAll(mModel.baZiListOnSiZhu)
        mAdapterBasic1.setList(columns)
        mAdapterBasic2.setList(columns)
        // Runs after selectedDaYun is set, so the 流年 match the new column.
        invokeUpdateSuiYun()
    }

    /** The 流年 (year and its 干支) of the selected 大运. */
    fun invokeUpdateSuiYun() {
        val daYun = mModel.daYunYearMap.getOrNull(selectedDaYun) ?: return
        // A non-numeric start year leaves tvSuiYun with its previous text.
        val start = daYun.daYunYear.toIntOrNull() ?: return
        // End excluded: start 2024 with 3 流年 gives "2024甲辰  2025乙巳  2026丙午"; a count of 0 gives
        // none.
        val years = (start until start + daYun.liuNianCount).joinToString("  ") { "$it${LunarYear.fromYear(it).ganZhi}" }
        requireView().findViewById<TextView>(R.id.tvSuiYun).text = "${daYun.yunTianGan}${daYun.yunDiZhi}运（${daYun.yunSui}岁起）流年：$years"
    }

    fun invokeInitShenSha() {
        requireView().findViewById<TextView>(R.id.tvShowStatus).run {
            // Starts folded; the label offers to unfold.
            isSelected = true
            text = "展开"
        }
        invokeUpdateShenSha()
    }

    /** The 神煞 of each pillar; folded (tvShowStatus selected) it shows the first of each only. */
    fun invokeUpdateShenSha() {
        val folded = requireView().findViewById<TextView>(R.id.tvShowStatus).isSelected
        // Per pillar: none gives "无"; names A, B, C give "A …" folded and "A、B、C" unfolded.
        val lines = mModel.baZiListOnSiZhu.map { pillar ->
            val names = pillar.shenShaVoList.map { it.shenShaName }
            "${pillar.title}：" + (if (names.isEmpty()) "无" else if (folded) names.first() + if (names.size > 1) " …" else "" else names.joinToString("、"))
        }
        requireView().findViewById<TextView>(R.id.tvShenSha).text = lines.joinToString("\n")
    }

    fun invokeInitBirthplace() {
        requireView().findViewById<TextView>(R.id.tvBirthplace).text = "真太阳时：${mModel.solarTime}"
    }

    /** 喜用神: a strong day master likes what restrains or drains it, a weak one what helps it. */
    fun invokeInitXiYongShen() {
        val opinion = mModel.baZiOpinion
        val groups = mapOf("金" to opinion.jingName, "木" to opinion.muName, "水" to opinion.shuiName, "火" to opinion.huoName, "土" to opinion.tuName)
        // Any value other than exactly "身强", empty included, counts as weak.
        val liked = if (opinion.wangSuai == "身强") listOf("食伤", "财星", "官杀") else listOf("比劫", "印星")
        // mapOf keeps insertion order, so elements come as 金木水火土: 身强 with 金 财星 and 水 官杀 gives
        // "金水".
        val elements = groups.filter { it.value in liked }.keys.joinToString("")
        requireView().findViewById<TextView>(R.id.tvXiYongShen).text = "喜用神：${if (elements.isEmpty()) "无" else elements}（${opinion.wangSuai}）"
    }

    fun invokeBindListeners() {
        val toggle = requireView().findViewById<LinearLayout>(R.id.viewToggleRefresh)
        toggle.setOnClickListener(ToggleLayoutClickListener(toggle, 400, this))
        val tvShowStatus = requireView().findViewById<TextView>(R.id.tvShowStatus)
        tvShowStatus.setOnClickListener(ShowStatusClickListener(tvShowStatus, 400, this))
        val ivSelectDaYun = requireView().findViewById<ImageView>(R.id.ivSelectDaYun)
        ivSelectDaYun.setOnClickListener(DaYunClickListener(ivSelectDaYun, 400, this))
        val tvIntelligentSiZhu = requireView().findViewById<TextView>(R.id.tvIntelligentSiZhu)
        tvIntelligentSiZhu.setOnClickListener(IntelligentSiZhuClickListener(tvIntelligentSiZhu, 400, this))
    }

    companion object {
        fun newInstance(name: String, sex: String): TabFragment {
            val fragment = CSSeniorInfoFragment()
            fragment.arguments = Bundle().apply {
                putString("key_name", name)
                putString("key_sex", sex)
            }
            return fragment
        }
    }
}
