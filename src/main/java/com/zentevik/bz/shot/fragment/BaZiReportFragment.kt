/*
 * Shows one BaZi report on screen. initViews loads a ReportDetailNewModel, either from a bundled
 * example JSON asset or from a JSON string read through SpHelper. bindReportData then fills every
 * section from that single model: the header dates, a five-column pillar grid with a title row,
 * the four-pillar circulation view, the 同党/异党 ratio bar, switchable five-element bars, the 得令
 * cells and several styled description paragraphs. The model and the adapter are lateinit fields,
 * so initRecyclerView and the model load must both finish before bindReportData runs. The
 * circulation summary is read back from FourPillarsCirculationView in a posted runnable after that
 * view has been given its list.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.BaZiTianGanAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.ReportDetailNewModel
import com.zentevik.bz.shot.entity.SiZhuLiuTongModel
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.MathUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.data.DeLingUtils
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils
import com.zentevik.bz.shot.view.DualColorRatioProgressBar
import com.zentevik.bz.shot.view.FourPillarsCirculationView

/**
 * Labels throughout are built with string concatenation and templates, and this annotation
 * silences that lint check for the whole class.
 */
@SuppressLint("SetTextI18n")
class BaZiReportFragment : BaseFragment() {

    /**
     * Read from the key_is_example argument in initViews. When true, the model comes from the
     * bundled asset and the example marker images are shown.
     */
    private var isExample: Boolean = false

    /**
     * Assigned once in initViews before bindReportData runs. Every section and the tab listener
     * read it afterwards, so touching it earlier throws an uninitialized-property error.
     */
    private lateinit var mModel: ReportDetailNewModel
    /**
     * Created in initRecyclerView. bindReportData feeds it the title row followed by the pillar
     * rows.
     */
    private lateinit var mAdapter: BaZiTianGanAdapter

    companion object {
        /**
         * Passes the example flag through the arguments bundle under key_is_example, which
         * initViews reads back with a default of false.
         */
        fun newInstance(isExample: Boolean): TabFragment {
            val args = Bundle()
            args.putBoolean("key_is_example", isExample)
            val fragment = BaZiReportFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.cs_fragment_bazi_report

    /**
     * Builds the header row placed first in the pillar grid. Its fields hold column labels instead
     * of pillar data, and it is the only row built here with isTitle set to true.
     */
    private fun createTitleRow(): BaZiListOnSiZhuModel {
        return BaZiListOnSiZhuModel().apply {
            isTitle = true
            title = "日期"
            zhuXin = "主星"
            tianGan = "天干"
            diZhi = "地支"
            kongWang = "空亡"
            naYin = "纳音"
        }
    }

    private fun initRecyclerView() {
        mAdapter = BaZiTianGanAdapter()
        // Lays the grid out with five columns per row; the adapter receives one title row followed
        // by each entry of baZiVos.
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick).layoutManager = GridLayoutManager(requireContext(), 5)
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick).adapter = mAdapter
    }

    private fun bindReportData() {
        // 顶部信息
        requireView().findViewById<TextView>(R.id.tvCaseName).text = mModel.userPaiPanReport.paiPanReportName
        requireView().findViewById<TextView>(R.id.tvCalenderDate).text = "阳历：${mModel.getDateFormat()}"
        requireView().findViewById<TextView>(R.id.tvZodiac).text = "生肖：" + mModel.animal
        requireView().findViewById<TextView>(R.id.tvLunarCalenderDate).text = "农历：${mModel.baZi.lunarDateFormat}"

        // 四柱数据 - 表格模式，需要添加标题行
        val baZiList = ArrayList<BaZiListOnSiZhuModel>()
        // The title row is added first so it sits at position 0 ahead of the pillar rows. The rows
        // are copied into a fresh list, so baZiVos itself is not modified.
        baZiList.add(createTitleRow())
        baZiList.addAll(mModel.baZiVos)
        mAdapter.setList(baZiList)

        // 四柱流通数据
        val list = ArrayList<SiZhuLiuTongModel>()
        // Builds one SiZhuLiuTongModel per pillar, in baZiVos order. Each combines the stem,
        // branch, main star, the first line of fuXin and the restriction relation computed from
        // that pillar's stem and branch.
        for (siZhuModel in mModel.baZiVos) {
            // split always yields at least one element. A fuXin without line breaks is therefore
            // passed whole, and an empty fuXin passes an empty string.
            val fuXinList = siZhuModel.fuXin.split("\n")
            val model = SiZhuLiuTongModel(
                siZhuModel.tianGan,
                siZhuModel.diZhi,
                siZhuModel.zhuXin,
                if (fuXinList.isNotEmpty()) fuXinList[0] else "",
                SiZhuLiuTongRelationsUtils.getRestrictiveRelation(siZhuModel.tianGan, siZhuModel.diZhi)
            )
            list.add(model)
        }
        // Gives the list to the circulation view, with false passed as the second argument.
        // showLiuTongSummary later reads its counters from this same view.
        requireView().findViewById<FourPillarsCirculationView>(R.id.viewFourPillars).setListSiZhu(list, false)

        // 同异党比例
        val progressBar = requireView().findViewById<DualColorRatioProgressBar>(R.id.progressBarWXSystem)
        // Each percentage is rounded on its own from the two raw counts, so together they may not
        // add to exactly 100. For example, 3 同党 and 5 异党 give fractions 0.375 and 0.625, and each
        // is passed to roundPercent with 100.0 and 0.
        try {
            val tongDang = mModel.baZiOpinion.accomplice.toInt()
            val yiDang = mModel.baZiOpinion.differentAccomplice.toInt()
            val sum = tongDang + yiDang
            val tongDangPercent = MathUtils.roundPercent(tongDang.toDouble() / sum.toDouble(), 100.0, 0).toInt()
            val yiDangPercent = MathUtils.roundPercent(yiDang.toDouble() / sum.toDouble(), 100.0, 0).toInt()
            val proportion1 = tongDangPercent.toString() + "%"
            val proportion2 = yiDangPercent.toString() + "%"
            requireView().findViewById<TextView>(R.id.tvTongDangPercent).text = "同党 $proportion1"
            requireView().findViewById<TextView>(R.id.tvYiDangPercent).text = "异党 $proportion2"
            progressBar.setRatios(tongDang, yiDang)
        } catch (e: Exception) {
            // If any step above throws, such as a count that cannot convert to Int, the bar is set
            // to 0 and 0. Both percent labels keep whatever text they already had.
            progressBar.setRatios(0, 0)
        }

        // 五行数据：根据Segemnt切换按钮显示
        initWuXingTabs()
        // Position 0 matches the first tab title 五行能量, so the bars first show energy percentages.
        updateWuXingValues(0)

        // 得令
        showDeLing()

        // 命格
        val elementOfStem = BaziHelper.getElementOfStem(mModel.baZiOpinion.tianGanDay)
        val span = SpanUtils()
        span.append("该命局")
        span.append(mModel.baZiOpinion.tianGanDay + elementOfStem)
        span.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        span.append("生于")
        span.append("${mModel.baZiOpinion.diZhiMonth}月")
        span.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        span.append("，格局：")
        span.append("${mModel.baZiOpinion.geJu}。")
        span.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        val tvMingGeDesc = requireView().findViewById<TextView>(R.id.tvMingGeDesc)
        // LinkMovementMethod lets any clickable spans in this text react to taps. The transparent
        // highlight colour hides the press highlight.
        tvMingGeDesc.movementMethod = LinkMovementMethod.getInstance()
        tvMingGeDesc.highlightColor = Color.TRANSPARENT
        tvMingGeDesc.text = span.create()

        // 衰旺
        val span2 = SpanUtils()
        // The strength sentence comes first. The three 得势 fields then follow, each preceded by an
        // appendLine call.
        span2.append("该命局" + mModel.baZiOpinion.wangSuaiDesc + "，衰旺为:")
        span2.append("${mModel.baZiOpinion.wangSuai}。")
        span2.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        span2.appendLine()
        span2.append(mModel.baZiOpinion.deShiLing)
        span2.appendLine()
        span2.append(mModel.baZiOpinion.deShiDi)
        span2.appendLine()
        span2.append(mModel.baZiOpinion.deShiShi)
        requireView().findViewById<TextView>(R.id.tvShuaiWangDesc).text = span2.create()

        // 调候
        val pan = SpanUtils()
        pan.append("调候用神为")
        pan.append(mModel.baZiOpinion.tiaoHouPrimaryGod)
        pan.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        pan.append("，该八字")

        // The 透 and 藏 parts are independent, so both, one or neither may appear. For example, if
        // only tiaoHouTouGan is set, the text reads 该八字透 plus that value, then 。调候水平.
        if (!TextUtils.isEmpty(mModel.baZiOpinion.tiaoHouTouGan)) {
            pan.append("透")
            pan.append(mModel.baZiOpinion.tiaoHouTouGan)
            pan.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        }

        if (!TextUtils.isEmpty(mModel.baZiOpinion.tiaoHouCangGan)) {
            pan.append("藏")
            pan.append(mModel.baZiOpinion.tiaoHouCangGan)
            pan.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        }

        // 无透藏 is written only when both the 透 and 藏 values are empty, so the sentence never jumps
        // straight from 该八字 to 。.
        if (TextUtils.isEmpty(mModel.baZiOpinion.tiaoHouTouGan)) {
            if (TextUtils.isEmpty(mModel.baZiOpinion.tiaoHouCangGan)) {
                pan.append("无透藏")
            }
        }
        pan.append("。调候水平")
        pan.append(mModel.baZiOpinion.tiaoHouStatus + "。")
        pan.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        requireView().findViewById<TextView>(R.id.tvTiaoHouDesc).text = pan.create()

        // Posting queues the summary on the UI thread. The circulation view's counters are
        // therefore read on a later pass, after it has received its list above, rather than
        // immediately.
        requireView().findViewById<FourPillarsCirculationView>(R.id.viewFourPillars).post {
            showLiuTongSummary(this)
        }
    }

    /**
     * Reads countLiuTong and countZhangAi from the circulation view and writes a one-sentence
     * rating into tvLiuTongDesc. The only shown caller passes this fragment, so both requireView
     * forms reach the same layout.
     */
    private fun showLiuTongSummary(fragment: BaZiReportFragment) {
        val viewFourPillars = fragment.requireView().findViewById<FourPillarsCirculationView>(R.id.viewFourPillars)

        // The branches are checked top down and the first match wins: 9 or more gives 极佳, at least
        // 7 but under 9 gives 较佳, at least 4 but under 7 gives 中等, and anything lower gives 不佳.
        // For example, 7 flowing pairs give 较佳.
        val evaluation = when {
            viewFourPillars.countLiuTong >= 9 -> "极佳"
            viewFourPillars.countLiuTong >= 7 -> "较佳"
            viewFourPillars.countLiuTong >= 4 -> "中等"
            else -> "不佳"
        }


        //十组流通关系中，有3 组流通，4 组障碍，流通性较佳。
        val span = SpanUtils()
        span.append("十组流通关系中，有")
        span.append(viewFourPillars.countLiuTong.toString() + "组流通")
        span.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        span.append("，")
        span.append(viewFourPillars.countZhangAi.toString() + "组障碍")
        span.setForegroundColor(ContextCompat.getColor(requireContext(), R.color.cs_text_highlight))
        span.append("，流通性")
        span.append(evaluation + "。")
        span.setForegroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.cs_text_highlight))
        fragment.requireView().findViewById<TextView>(R.id.tvLiuTongDesc).text = span.create()
    }

    /**
     * Looks up the 得令 text for the month branch of baZi. It fills five cells from the parts of
     * that text separated by the full-width semicolon, colouring each cell by its first character.
     */
    private fun showDeLing() {
        val deLing = DeLingUtils.getDeLing(mModel.baZi.diZhiMonth)
        // The else branch reads indexes 0 to 4, so the looked-up text needs at least five parts or
        // the index access throws.
        val split = deLing.split("；")
        if (split.isEmpty()) {
            requireView().findViewById<View>(R.id.viewDeLing)?.visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.viewDeLing)?.visibility = View.VISIBLE
            val tvDeLing1 = requireView().findViewById<TextView>(R.id.tvDeLing1)
            setDeLingText(tvDeLing1, split[0])
            val tvDeLing2 = requireView().findViewById<TextView>(R.id.tvDeLing2)
            setDeLingText(tvDeLing2, split[1])
            val tvDeLing3 = requireView().findViewById<TextView>(R.id.tvDeLing3)
            setDeLingText(tvDeLing3, split[2])
            val tvDeLing4= requireView().findViewById<TextView>(R.id.tvDeLing4)
            setDeLingText(tvDeLing4, split[3])
            val tvDeLing5 = requireView().findViewById<TextView>(R.id.tvDeLing5)
            setDeLingText(tvDeLing5, split[4])
        }
    }

    /**
     * Both calls skip a null view. However, string must be non-empty, because its first character
     * picks the background colour through BaziHelper.getElementColor.
     */
    private fun setDeLingText(textView: TextView?, string: String) {
        textView?.text = string
        textView?.setBackgroundColor(ContextCompat.getColor(requireContext(), BaziHelper.getElementColor(string.substring(0, 1))))
    }


    /**
     * 更新五行数据显示
     *
     * @param type 0-五行能量 1-五行个数 2-五行个数(藏干计算在内)
     */
    private fun updateWuXingValues(type: Int) {
        // 更新五行数据
        when (type) {
            // In energy mode, values are shown as percentages and every bar uses a fixed max of
            // 100.
            0 -> {
                // 设置五行数值文本
                requireView().findViewById<TextView>(R.id.tvGoldValue)?.text = "${mModel.baZiOpinion.jingEnergy}% ${mModel.baZiOpinion.jingName}"
                requireView().findViewById<TextView>(R.id.tvWoodValue)?.text = "${mModel.baZiOpinion.muEnergy}% ${mModel.baZiOpinion.muName}"
                requireView().findViewById<TextView>(R.id.tvWaterValue)?.text = "${mModel.baZiOpinion.shuiEnergy}% ${mModel.baZiOpinion.shuiName}"
                requireView().findViewById<TextView>(R.id.tvFireValue)?.text = "${mModel.baZiOpinion.huoEnergy}% ${mModel.baZiOpinion.huoName}"
                requireView().findViewById<TextView>(R.id.tvEarthValue)?.text = "${mModel.baZiOpinion.tuEnergy}% ${mModel.baZiOpinion.tuName}"

                // 设置进度
                requireView().findViewById<ProgressBar>(R.id.progressBarGold)?.max = 100
                requireView().findViewById<ProgressBar>(R.id.progressBarWood)?.max = 100
                requireView().findViewById<ProgressBar>(R.id.progressBarWater)?.max = 100
                requireView().findViewById<ProgressBar>(R.id.progressBarFire)?.max = 100
                requireView().findViewById<ProgressBar>(R.id.progressBarEarth)?.max = 100

                requireView().findViewById<ProgressBar>(R.id.progressBarGold)?.progress = mModel.baZiOpinion.jingEnergy
                requireView().findViewById<ProgressBar>(R.id.progressBarWood)?.progress = mModel.baZiOpinion.muEnergy
                requireView().findViewById<ProgressBar>(R.id.progressBarWater)?.progress = mModel.baZiOpinion.shuiEnergy
                requireView().findViewById<ProgressBar>(R.id.progressBarFire)?.progress = mModel.baZiOpinion.huoEnergy
                requireView().findViewById<ProgressBar>(R.id.progressBarEarth)?.progress = mModel.baZiOpinion.tuEnergy
            }

            // In count mode, the same five bars switch to a fixed max of 8 and show the plain
            // counts.
            1 -> {
                // 设置五行数值文本
                requireView().findViewById<TextView>(R.id.tvGoldValue)?.text = "${mModel.baZiOpinion.jingCount}个 ${mModel.baZiOpinion.jingName}"
                requireView().findViewById<TextView>(R.id.tvWoodValue)?.text = "${mModel.baZiOpinion.muCount}个 ${mModel.baZiOpinion.muName}"
                requireView().findViewById<TextView>(R.id.tvWaterValue)?.text = "${mModel.baZiOpinion.shuiCount}个 ${mModel.baZiOpinion.shuiName}"
                requireView().findViewById<TextView>(R.id.tvFireValue)?.text = "${mModel.baZiOpinion.huoCount}个 ${mModel.baZiOpinion.huoName}"
                requireView().findViewById<TextView>(R.id.tvEarthValue)?.text = "${mModel.baZiOpinion.tuCount}个 ${mModel.baZiOpinion.tuName}"

                // 设置进度
                requireView().findViewById<ProgressBar>(R.id.progressBarGold)?.max = 8
                requireView().findViewById<ProgressBar>(R.id.progressBarWood)?.max = 8
                requireView().findViewById<ProgressBar>(R.id.progressBarWater)?.max = 8
                requireView().findViewById<ProgressBar>(R.id.progressBarFire)?.max = 8
                requireView().findViewById<ProgressBar>(R.id.progressBarEarth)?.max = 8

                requireView().findViewById<ProgressBar>(R.id.progressBarGold)?.progress = mModel.baZiOpinion.jingCount
                requireView().findViewById<ProgressBar>(R.id.progressBarWood)?.progress = mModel.baZiOpinion.muCount
                requireView().findViewById<ProgressBar>(R.id.progressBarWater)?.progress = mModel.baZiOpinion.shuiCount
                requireView().findViewById<ProgressBar>(R.id.progressBarFire)?.progress = mModel.baZiOpinion.huoCount
                requireView().findViewById<ProgressBar>(R.id.progressBarEarth)?.progress = mModel.baZiOpinion.tuCount
            }

            // In hidden-stem mode, the labels are set outside the try, so they update even if
            // setting the bars fails. The bars scale to cangGanTotal; for example, a total of 12
            // with 3 for metal fills a quarter of the gold bar.
            2 -> {
                // 设置五行数值文本
                requireView().findViewById<TextView>(R.id.tvGoldValue)?.text = "${mModel.baZiOpinion.jingCangGanCount}个 ${mModel.baZiOpinion.jingName}"
                requireView().findViewById<TextView>(R.id.tvWoodValue)?.text = "${mModel.baZiOpinion.muCangGanCount}个 ${mModel.baZiOpinion.muName}"
                requireView().findViewById<TextView>(R.id.tvWaterValue)?.text = "${mModel.baZiOpinion.shuiCangGanCount}个 ${mModel.baZiOpinion.shuiName}"
                requireView().findViewById<TextView>(R.id.tvFireValue)?.text = "${mModel.baZiOpinion.huoCangGanCount}个 ${mModel.baZiOpinion.huoName}"
                requireView().findViewById<TextView>(R.id.tvEarthValue)?.text = "${mModel.baZiOpinion.tuCangGanCount}个 ${mModel.baZiOpinion.tuName}"

                // 设置进度
                try {
                    val cangGanTotal: Int = mModel.baZiOpinion.cangGanTotal
                    requireView().findViewById<ProgressBar>(R.id.progressBarGold)?.max = cangGanTotal
                    requireView().findViewById<ProgressBar>(R.id.progressBarWood)?.max = cangGanTotal
                    requireView().findViewById<ProgressBar>(R.id.progressBarWater)?.max = cangGanTotal
                    requireView().findViewById<ProgressBar>(R.id.progressBarFire)?.max = cangGanTotal
                    requireView().findViewById<ProgressBar>(R.id.progressBarEarth)?.max = cangGanTotal

                    requireView().findViewById<ProgressBar>(R.id.progressBarGold)?.progress = mModel.baZiOpinion.jingCangGanCount
                    requireView().findViewById<ProgressBar>(R.id.progressBarWood)?.progress = mModel.baZiOpinion.muCangGanCount
                    requireView().findViewById<ProgressBar>(R.id.progressBarWater)?.progress = mModel.baZiOpinion.shuiCangGanCount
                    requireView().findViewById<ProgressBar>(R.id.progressBarFire)?.progress = mModel.baZiOpinion.huoCangGanCount
                    requireView().findViewById<ProgressBar>(R.id.progressBarEarth)?.progress = mModel.baZiOpinion.tuCangGanCount
                } catch (e: Exception) {
                    // A failure here is only logged. Any bar not yet updated keeps the max and
                    // progress from the previously shown mode.
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }

    /**
     * Tab positions follow the array order, so 0, 1 and 2 map straight onto the three modes of
     * updateWuXingValues. Reselecting the current tab does nothing.
     */
    private fun initWuXingTabs() {
        val tabLayoutWuXing = requireView().findViewById<SegmentTabLayout>(R.id.tabLayoutWuXing)
        tabLayoutWuXing.setTabData(arrayOf("五行能量", "五行个数", "藏干数"))
        tabLayoutWuXing.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                updateWuXingValues(position)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Order matters here: the adapter must exist, and mModel must be assigned in one of the
     * branches, before bindReportData uses both.
     */
    override fun initViews() {
        initRecyclerView()
        isExample = arguments?.getBoolean("key_is_example", false) ?: false

        if (isExample) {
            // Example mode parses the bundled asset with Gson and shows the four example marker
            // images.
            val readAsset = AssetUtils.readAsset("json_data/cs_report_example.json")
            val gson = Gson()
            mModel = gson.fromJson(readAsset, ReportDetailNewModel::class.java)
            requireView().findViewById<ImageView>(R.id.ivExample1).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivExampleSiZhu).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivExampleWuXing).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivExampleMingGe).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivExample1).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivExampleSiZhu).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivExampleWuXing).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivExampleMingGe).visibility = View.GONE

            // Normal mode hides the markers and parses the JSON string stored under
            // key_cs_report_detail_model in the sp_name_cs_detail_data store. The read uses an
            // empty string as its default.
            val spHelper = SpHelper(requireContext(), "sp_name_cs_detail_data")
            val reportDetailModelJson = spHelper.getString("key_cs_report_detail_model", "")
            mModel = Gson().fromJson(reportDetailModelJson, ReportDetailNewModel::class.java)
        }

        bindReportData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
