/*
 * Fills CSSeniorInfoFragment's views from a CSBasicModel. It stores the model, tianGan and diZhi
 * on the fragment, then writes relation and info texts into TextViews. Next it builds one list of
 * BaZiListOnSiZhuModel that both grid adapters share, and selects the DaYun entry for the current
 * year. It ends by calling invokeInitShenSha, invokeInitBirthplace, invokeInitXiYongShen and
 * invokeBindListeners, in that order. Each view lookup goes through view?, so no text is set while
 * the fragment has no view.
 */
package com.zentevik.bz.shot.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.data.BaziRelations
import com.zentevik.bz.shot.util.data.DeLingUtils
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils

fun CSSeniorInfoFragment.initKotlinWidget(baziInfo: CSBasicModel?) {

    // A null model returns before any view or field changes, so mModel and the screen keep their
    // earlier state.
    if (baziInfo == null) return

    val isFuncOff = FuncSwitchUtils.isFuncSwitchOff()
    this.view?.findViewById<ConstraintLayout>(R.id.viewQiYunContent)?.isVisible = !isFuncOff // 关闭功能 - 起运功能
    this.view?.findViewById<ConstraintLayout>(R.id.viewShenShaContent)?.isVisible = !isFuncOff // 关闭功能 - 神煞功能
    this.view?.findViewById<TextView>(R.id.tvIntelligentSiZhu)?.isVisible = !isFuncOff // 关闭功能 - 智能四柱

    mModel = baziInfo
    tianGan = mModel.baZi.siZhuTianGan
    diZhi = mModel.baZi.siZhuDiZhi
    setNaYin(mModel.baZi.naYinYear)

    // Called only once mModel, tianGan, diZhi and the NaYin value hold the new data.
    invokeRefreshVip()

    // Each relation text falls back to this string when its computed value is empty.
    val def = "无"

    this.view?.findViewById<TextView>(R.id.tvHeavenlyStem)?.apply {
        var tianGanRelations: CharSequence = BaziRelations.getTianGanRelations(tianGan)
        if (tianGanRelations.isEmpty())
            tianGanRelations = def
        text = tianGanRelations
    }
    this.view?.findViewById<TextView>(R.id.tvEarthlyBranches)?.apply {
        var diZhiRelations: CharSequence = BaziRelations.getDiZhiRelations(diZhi)
        if (diZhiRelations.isEmpty())
            diZhiRelations = def
        text = diZhiRelations
    }
    val relationsSb = SpanUtils()
    val listOnSiZhu = baziInfo.baZiListOnSiZhu
    // Only pillars that have a non-empty restrictive relation add an entry, and each entry is
    // tianGan, diZhi, relation and a comma.
    for (baziListOnSiZhuModel in listOnSiZhu) {
        val relation: String = SiZhuLiuTongRelationsUtils.getRestrictiveRelation(baziListOnSiZhuModel.tianGan, baziListOnSiZhuModel.diZhi)
        if (relation.isNotEmpty()) {
            relationsSb.append(baziListOnSiZhuModel.tianGan)
            relationsSb.append(baziListOnSiZhuModel.diZhi)
            relationsSb.append(relation)
            relationsSb.append(",")
        }
    }
    this.view?.findViewById<TextView>(R.id.tvZhengZhu)?.apply {
        // Removes the comma left after the last entry. For example, entries A and B build "A,B,"
        // and this shows "A,B".
        var relations: CharSequence = relationsSb.create().removeSuffix(",")
        if (relations.isEmpty())
            relations = def
        text = relations
    }

    this.view?.findViewById<TextView>(R.id.tvSolarTerms)?.apply {
        text = "起运：${mModel.daYunDesc}"
    }
    // Each of these rows is made visible only when its value is present and is never hidden here.
    // A row that was shown for an earlier model therefore stays visible.
    if (!TextUtils.isEmpty(mModel.jiaoYun)) {
        this.view?.findViewById<TextView>(R.id.tvJiaoYun)?.visibility = View.VISIBLE
        this.view?.findViewById<TextView>(R.id.tvJiaoYun)?.apply {
            text = "交运：${mModel.jiaoYun}"
        }
    }
    if (!TextUtils.isEmpty(mModel.kongWang)) {
        this.view?.findViewById<TextView>(R.id.tvKongWang)?.visibility = View.VISIBLE
        this.view?.findViewById<TextView>(R.id.tvKongWang)?.apply {
            text = mModel.kongWang
        }
    }
    val diZhiMonth = mModel.baZi.diZhiMonth
    // 司令
    val monthTianGan = BaziRelations.getMonthTianGan(diZhiMonth, mModel.baZi.day)
    if (!TextUtils.isEmpty(monthTianGan)) {
        val sb = SpanUtils().apply {
            append("司令：")
            append(monthTianGan)
            setForegroundColor(ContextCompat.getColor(requireContext(), BaziHelper.getElementColorByStem(monthTianGan)))
        }
        this.view?.findViewById<TextView>(R.id.tvSiLing)?.text = sb.create()
        this.view?.findViewById<TextView>(R.id.tvSiLing)?.visibility = View.VISIBLE
    }
    // 空亡
    if (mModel.baZi.xunKongDay.isNotEmpty()) {
        // This runs after the kongWang text above, so when both values are present the xunKongDay
        // text replaces it.
        this.view?.findViewById<TextView>(R.id.tvKongWang)?.apply {
            text = "${mModel.baZi.xunKongDay}空亡（日）"
        }
        this.view?.findViewById<TextView>(R.id.tvKongWang)?.visibility = View.VISIBLE
    }
    // 得令
    val deLings = DeLingUtils.getDeLing(mModel.baZi.diZhiMonth).split("；")
    // Indexes 0 through 4 below require the split to give at least five parts, one for each
    // tvDeLing view.
    if (deLings.isEmpty()) {
        this.view?.findViewById<LinearLayout>(R.id.viewDeLing)?.visibility = View.GONE
    } else {
        this.view?.findViewById<LinearLayout>(R.id.viewDeLing)?.visibility = View.VISIBLE
        invokeSetTextBackground(this.view?.findViewById<TextView>(R.id.tvDeLing1), deLings[0])
        invokeSetTextBackground(this.view?.findViewById<TextView>(R.id.tvDeLing2), deLings[1])
        invokeSetTextBackground(this.view?.findViewById<TextView>(R.id.tvDeLing3), deLings[2])
        invokeSetTextBackground(this.view?.findViewById<TextView>(R.id.tvDeLing4), deLings[3])
        invokeSetTextBackground(this.view?.findViewById<TextView>(R.id.tvDeLing5), deLings[4])
    }

    // Both limits are set on mAdapterBasic1 before the adapter receives its list.
    mAdapterBasic1.setLineCount(mModel.maxCangGanValue())
    mAdapterBasic1.setMaxShenShaValue(mModel.maxShenShaValue())

    // Uses the same rule as DaYunClickListener: the last index whose daYunYear is not after the
    // current year, or 0 if none match.
    var toIndex = 0
    for ((index, baziDaYunYearModel) in mModel.daYunYearMap.withIndex()) {
        if (DateUtils.getCurrentYear().compareTo(baziDaYunYearModel.daYunYear) >= 0) {
            toIndex = index
        }
    }

    val dateList: MutableList<BaZiListOnSiZhuModel> = ArrayList()
    if (mModel.daYunYearMap.isNotEmpty()) {
        this.view?.findViewById<LinearLayout>(R.id.viewDaYun)?.visibility = View.VISIBLE
        mAdapterDaYun.setList(mModel.daYunYearMap)
        // Indexing with toIndex is reached only when the list is non-empty, so index 0 always
        // exists here.
        dateList.add(0, mModel.daYunYearMap[toIndex].yunPaiPanData)
    } else {
        this.view?.findViewById<LinearLayout>(R.id.viewDaYun)?.visibility = View.GONE
    }
    // Inserting at 0 after the DaYun pillar puts the title first. The order is dateTitleModel,
    // then the current DaYun pillar if there is one, then every pillar of baZiListOnSiZhu.
    dateList.add(0, dateTitleModel)
    dateList.addAll(mModel.baZiListOnSiZhu)

    this.view?.findViewById<RecyclerView>(R.id.rvComposingStick1)?.apply {
        // Span count equals the list size, so each item takes one column and the whole list sits
        // in one row. For example, a title, a DaYun pillar and four pillars give six columns.
        layoutManager = GridLayoutManager(requireContext(), dateList.size)
    }
    mAdapterBasic1.setList(dateList)
    this.view?.findViewById<RecyclerView>(R.id.rvComposingStick2)?.apply {
        layoutManager = GridLayoutManager(requireContext(), dateList.size)
    }
    mAdapterBasic2.setList(dateList)

    // Selecting is skipped when there are no DaYun entries, since index 0 would then point at
    // nothing.
    if (mModel.daYunYearMap.isNotEmpty()) {
        mAdapterDaYun.selectPosition(toIndex)
        selectDaYun(toIndex)
        invokeUpdateSuiYun()
    }

    invokeInitShenSha()
    invokeInitBirthplace()
    invokeInitXiYongShen()
    invokeBindListeners()
}
