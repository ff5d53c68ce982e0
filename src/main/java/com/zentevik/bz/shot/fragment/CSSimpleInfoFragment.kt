/*
 * Shows a stored chart result as one tabbed page. initViews reads the model JSON from preferences
 * on an IO coroutine and parses it with Gson into mModel, then fills every view on the main
 * thread. The five-element tabs, the 称骨 block and the 得令 row all read mModel, so they run only
 * after that assignment. The VIP tip is refreshed when the load finishes, when the page becomes
 * visible, when the view is created and on user events. needsVipCheck carries a refresh over until
 * the view exists.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.dialog.HtmlParaphraseDialog
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.loginAndVip.model.UserEvent
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.MathUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import com.zentevik.bz.shot.util.data.DeLingUtils
import com.zentevik.bz.shot.view.DualColorRatioProgressBar
import com.zentevik.bz.shot.view.FuncTipsVipView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class CSSimpleInfoFragment : BaseFragment() {

    /**
     * Assigned only inside the load coroutine, and only when parsing gives a non-null model.
     * refreshChengGu, changeWuXingMode and refreshDeLing read it without checking, so they must
     * run only after that assignment.
     */
    private lateinit var mModel: CSBasicModel
    /**
     * Defaults to "男" until the load coroutine copies "key_sex" from the arguments. refreshChengGu
     * passes it through BaziHelper.getSexCode.
     */
    private var sex = "男"
    /**
     * Set when a VIP user is shown this page before its view is inflated. onViewCreated consumes
     * it.
     */
    private var needsVipCheck = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_cs_simple_info
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending refresh is dropped together with the view, so a later visibility change has to
        // request it again.
        needsVipCheck = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the deferred refresh now that the tip view can be found, then clears the flag so it
        // runs once. updateVipUnlock reads no model data, so it may run before the load finishes.
        if (needsVipCheck) {
            updateVipUnlock()
            needsVipCheck = false
        }
    }

    /**
     * Acts only when the page turns visible for a VIP user. It uses the presence of
     * viewDaYunOpenVip as the sign that the view is inflated. If the view is there, the tip
     * refreshes at once; if not, the refresh is deferred to onViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && UserManager.getInstance().isVip()) {
            if (view?.findViewById<View>(R.id.viewDaYunOpenVip) != null) {
                updateVipUnlock()
            } else {
                needsVipCheck = true
            }
        }
    }

    /**
     * Assumes the view exists, because of the view!! calls. bindClickListeners runs synchronously
     * at the end, usually before the load coroutine completes. That is why listeners that read
     * mModel must check that it is initialized.
     */
    override fun initViews() {
        if (App.getInstance().isExtraFuncEnabled()) {
            view!!.findViewById<LinearLayout>(R.id.view28Star).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.view64Trigram).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.view28Star).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.view64Trigram).visibility = View.GONE
        }

        // The five-element title and its content are hidden or shown together from the same switch
        // value.
        val isFuncOff = FuncSwitchUtils.isFuncSwitchOff()
        view!!.findViewById<TextView>(R.id.tvWuXingTitle).visibility = if (isFuncOff) View.GONE else View.VISIBLE
        view!!.findViewById<ConstraintLayout>(R.id.viewWuXingContent).visibility = if (isFuncOff) View.GONE else View.VISIBLE

        // The stored model JSON is read and parsed off the main thread. All view work is then
        // posted back to Main, because views may only be touched there; the load is tied to the
        // view, so it is dropped if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // An empty string is the default when nothing is stored. Gson returns null for empty
            // input, which leads to the toast branch below.
            val modelJson = SpHelper(
                mContext,
                "sp_name_cs_detail_data"
            ).getString("key_composing_stick_model", "")
            val csModel = Gson().fromJson(modelJson, CSBasicModel::class.java)

            val bundle = arguments
            // Written on the IO thread. It is read again only inside the withContext(Main) block,
            // which runs after this assignment.
            sex = bundle?.getString("key_sex") ?: "男"

            withContext(Dispatchers.Main) {
                view!!.findViewById<TextView>(R.id.tvName).text = "姓名：${bundle?.getString("key_name")}"
                view!!.findViewById<TextView>(R.id.tvSex).text = "性别：$sex"

                // On a null model only the name and sex are filled. mModel stays uninitialized, so
                // none of the model-driven helpers run.
                if (csModel == null) {
                    Toast.makeText(requireActivity(), "未获取到排盘结果", Toast.LENGTH_SHORT).show()
                    return@withContext
                }
                // mModel is lateinit and is only assigned here. The tab listener is set below; the
                // lunar-month switch and ZodiacClickListener check that it is set before reading
                // it.
                mModel = csModel

                //农历
                view?.findViewById<TextView>(R.id.tvLunarDate)?.run {
                    text = "农历：${mModel.baZi.lunarDateFormat}"
                }

                // 生肖
                view?.findViewById<TextView>(R.id.tvZodiac)?.run {
                    text = "生肖：${mModel.animal}"
                }

                //阳历
                view?.findViewById<TextView>(R.id.tvSolarCalendar)?.run {
                    text = "阳历：${mModel.dateFormat}"
                }

                // 出生节气
                val spanUtils = SpanUtils()
                spanUtils.append("出生节气：")
                if (!TextUtils.isEmpty(mModel.beforeJieQiName)) {
                    spanUtils.append("生于${mModel.beforeJieQiName}后")
                    spanUtils.append(mModel.beforeJieQiCountDay)
                    spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_oriange_dark))
                    spanUtils.append("天，")
                }
                if (!TextUtils.isEmpty(mModel.afterJieQiName)) {
                    spanUtils.append("${mModel.afterJieQiName}前")
                    spanUtils.append(mModel.afterJieQiCountDay)
                    spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_oriange_dark))
                    spanUtils.append("天")
                }
                val solarTerms = spanUtils.create()
                view?.findViewById<TextView>(R.id.tvSolarTerms)?.run {
                    visibility = if (TextUtils.isEmpty(solarTerms.toString())) View.GONE else View.VISIBLE
                    text = solarTerms
                }

                // 最近的节日
                SpanUtils().run {
                    append("最近的节日：")
                    if (!TextUtils.isEmpty(mModel.beforeJieRiName)) {
                        append("${mModel.beforeJieRiName}已过")
                        append(mModel.beforeJieRiCountDay)
                        setForegroundColor(ContextCompat.getColor(mContext, R.color.color_oriange_dark))
                        append("天，")
                    }
                    if (!TextUtils.isEmpty(mModel.afterJieRiName)) {
                        append("${mModel.afterJieRiName}剩余")
                        append(mModel.afterJieRiCountDay)
                        setForegroundColor(ContextCompat.getColor(mContext, R.color.color_oriange_dark))
                        append("天")
                    }
                    val festival = create()
                    view?.findViewById<TextView>(R.id.tvFestival)?.run {
                        visibility = if (TextUtils.isEmpty(festival.toString())) View.GONE else View.VISIBLE
                        text = festival
                    }
                }

                // 星座
                view?.findViewById<TextView>(R.id.tvConstellation)?.run {
                    text = "星座：${mModel.xinZuo}"
                }

                // 胎元
                view?.findViewById<TextView>(R.id.tvTaiYuan)?.run {
                    text = "胎元：${mModel.baZi.taiYuan}"
                }

                // 胎息
                view?.findViewById<TextView>(R.id.tvTaiXi)?.run {
                    text = "胎息：${mModel.baZi.taiXi}"
                }

                // 命宫
                view?.findViewById<TextView>(R.id.tvMingGong)?.run {
                    text = "命宫：${mModel.baZi.mingGong}"
                }

                // 身宫
                view?.findViewById<TextView>(R.id.tvShenGong)?.run {
                    text = "身宫：${mModel.baZi.shenGong}"
                }

                // 空亡
                view?.findViewById<TextView>(R.id.tvKongWang)?.run {
                    text = "空亡：${mModel.baZi.xunKongYear} ${mModel.baZi.xunKongMonth} ${mModel.baZi.xunKongDay} ${mModel.baZi.xunKongHour}"
                }

                // 会员解锁提示
                updateVipUnlock()

                // 日主
                view?.findViewById<TextView>(R.id.tvRiZhuValue)?.text = mModel.baZiOpinion.riZhu

                // 阴阳
                view?.findViewById<TextView>(R.id.tvYinYangValue)?.text = mModel.baZiOpinion.yinYang

                // 旺衰
                view?.findViewById<TextView>(R.id.tvShuaiWangValue)?.text = mModel.baZiOpinion.wangSuai

                // 格局
                view?.findViewById<TextView>(R.id.tvGeJuValue)?.text = mModel.baZiOpinion.geJu

                // Any exception in this block resets the ratio bar to 0 and 0 in the catch below.
                // The two percentage labels are not touched there.
                try {
                    val tongDang = mModel.baZiOpinion.accomplice.toInt()
                    val yiDang = mModel.baZiOpinion.differentAccomplice.toInt()
                    // Each share is count divided by the Double total, then given to
                    // MathUtils.roundPercent with scale 100.0 and 0 digits, then truncated to Int.
                    // For example, 3 and 1 give a total of 4.0 and shares of 0.75 and 0.25 before
                    // rounding.
                    val tongDangPrecent = (tongDang + yiDang).toDouble()
                        .let { tongDang / it }
                        .let { MathUtils.roundPercent(it, 100.0, 0) }
                        .toInt()
                    val yiDangPrecent = (tongDang + yiDang).toDouble()
                        .let { yiDang / it }
                        .let { MathUtils.roundPercent(it, 100.0, 0) }
                        .toInt()

                    view!!.findViewById<TextView>(R.id.tvTongDangPercent).text = "同党 ${tongDangPrecent}%"
                    view!!.findViewById<TextView>(R.id.tvYiDangPercent).text = "异党 ${yiDangPrecent}%"

                    // The bar gets the raw counts, not the rounded percentages.
                    view!!.findViewById<DualColorRatioProgressBar>(R.id.progressBarWXSystem)
                        .setRatios(mModel.baZiOpinion.accomplice.toInt(), mModel.baZiOpinion.differentAccomplice.toInt())
                } catch (e: Exception) {
                    // 解析失败时比例置零
                    view!!.findViewById<DualColorRatioProgressBar>(R.id.progressBarWXSystem).setRatios(0, 0)
                }

                // 五行能量
                refreshWuXingTabs()
                changeWuXingMode(0)

                // 得令
                refreshDeLing()

                // 闰月
                if (mModel.baZi.nongLiMonth.contains("闰")) {
                    view!!.findViewById<TextView>(R.id.tvRunYueDesc).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<TextView>(R.id.tvRunYueDesc).visibility = View.GONE
                }

                // 称骨
                refreshChengGu()
            }
        }

        bindClickListeners()
    }

    // 绑定点击监听
    private fun bindClickListeners() {

        // 28星宿设置
        view!!.findViewById<TextView>(R.id.tvSearch28Star).run {
            // The underline and anti-alias flags are added to the existing paint flags, so other
            // flags already set are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        // Each link uses a 400 ms click interval, tracked per view through setClickTime and
        // getClickTime.
        view!!.findViewById<TextView>(R.id.tvSearch28Star).setOnClickListener(
            Click28StarListener(view!!.findViewById(R.id.tvSearch28Star), 400, this)
        )

        // 64卦设置
        view!!.findViewById<TextView>(R.id.tvSearch64).run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        view!!.findViewById<TextView>(R.id.tvSearch64).setOnClickListener(
            Click64TrigramListener(view!!.findViewById(R.id.tvSearch64), 400, this)
        )

        // 生肖设置
        view!!.findViewById<TextView>(R.id.tvZodiac).setOnClickListener(
            ZodiacClickListener(view!!.findViewById(R.id.tvZodiac), 400, this)
        )

        // 闰月
        view!!.findViewById<TextView>(R.id.tvRunYueDesc).setOnClickListener(
            RunYueClickListener(view!!.findViewById(R.id.tvRunYueDesc), 400, this)
        )

        // 开关
        view!!.findViewById<SwitchCompat>(R.id.switchRunYue).setOnCheckedChangeListener { buttonView, isChecked ->
            // 更新状态后重新绑定称骨
            if (::mModel.isInitialized) refreshChengGu()
        }
    }

    /**
     * Positions 0, 1 and 2 of the three titles match the branches of changeWuXingMode. Reselecting
     * the current tab does nothing.
     */
    private fun refreshWuXingTabs() {
        view!!.findViewById<SegmentTabLayout>(R.id.tabLayoutWuXing).run {
            setTabData(arrayOf("五行能量", "五行个数", "藏干数"))
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    changeWuXingMode(position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
        }
    }

    /**
     * Needs the year stem and branch plus the lunar month, day and hour. The month value "*"
     * counts as missing. If any value is missing, the whole 骨重 block is hidden and the calculator
     * is not called.
     */
    private fun refreshChengGu() {
        val tiangan = mModel.baZi.tianGanYear
        val dizhi = mModel.baZi.diZhiYear
        val month = mModel.baZi.nongLiMonth
        val day = mModel.baZi.nongLiDay
        val hour = mModel.baZi.nongLiHour

        if (TextUtils.isEmpty(tiangan)
            || TextUtils.isEmpty(dizhi)
            || TextUtils.isEmpty(month)
            || TextUtils.equals(month, "*")
            || TextUtils.isEmpty(day)
            || TextUtils.isEmpty(hour)
        ) {
            view?.findViewById<ConstraintLayout?>(R.id.viewGuZhong)?.visibility = View.GONE
            return
        }

        // The stem and branch are joined into one two-character string, for example "甲" and "子"
        // give "甲子". The result is read through its "zhong" and "desc" keys.
        val chengGu = DeLingUtils.getChengGu(
            tiangan + dizhi,
            month,
            day,
            hour,
            // The switch is "闰月按本月": off applies the leap-month split rule, on does not.
            view?.findViewById<SwitchCompat>(R.id.switchRunYue)?.isChecked != true,
            BaziHelper.getSexCode(sex)
        )

        // The weight goes on the first line and the description on the second.
        view?.findViewById<TextView?>(R.id.tvChengGuContent)?.text = "重量  ${chengGu.get("zhong")}\n${chengGu.get("desc")}"
        // Even with valid data, the block is shown only when FuncSwitchUtils.isShowGuZhong allows
        // it.
        view?.findViewById<ConstraintLayout?>(R.id.viewGuZhong)?.visibility =
            if (FuncSwitchUtils.isShowGuZhong()) View.VISIBLE else View.GONE
    }

    /**
     * Refills the same five text rows and five bars for one of three views. Position 0 shows
     * energy percentages on a fixed scale of 100. Position 1 shows counts on a fixed scale of 8.
     * Position 2 shows hidden-stem counts scaled to cangGanTotal. Any other position changes
     * nothing. For example, a wood energy of 30 shows "30% " plus the wood name, with the bar at
     * 30 of 100.
     */
    private fun changeWuXingMode(position: Int) {
        when (position) {
            0 -> {
                // 五行能量
                view?.findViewById<TextView>(R.id.tvGoldValue)?.run {
                    text = "${mModel.baZiOpinion.jingEnergy}% ${mModel.baZiOpinion.jingName}"
                }
                view?.findViewById<TextView>(R.id.tvWoodValue)?.run {
                    text = "${mModel.baZiOpinion.muEnergy}% ${mModel.baZiOpinion.muName}"
                }
                view?.findViewById<TextView>(R.id.tvWaterValue)?.run {
                    text = "${mModel.baZiOpinion.shuiEnergy}% ${mModel.baZiOpinion.shuiName}"
                }
                view?.findViewById<TextView>(R.id.tvFireValue)?.run {
                    text = "${mModel.baZiOpinion.huoEnergy}% ${mModel.baZiOpinion.huoName}"
                }
                view?.findViewById<TextView>(R.id.tvEarthValue)?.run {
                    text = "${mModel.baZiOpinion.tuEnergy}% ${mModel.baZiOpinion.tuName}"
                }
                view?.findViewById<ProgressBar>(R.id.progressBarGold)?.max = 100
                view?.findViewById<ProgressBar>(R.id.progressBarWood)?.max = 100
                view?.findViewById<ProgressBar>(R.id.progressBarWater)?.max = 100
                view?.findViewById<ProgressBar>(R.id.progressBarFire)?.max = 100
                view?.findViewById<ProgressBar>(R.id.progressBarEarth)?.max = 100
                view?.findViewById<ProgressBar>(R.id.progressBarGold)?.progress = mModel.baZiOpinion.jingEnergy
                view?.findViewById<ProgressBar>(R.id.progressBarWood)?.progress = mModel.baZiOpinion.muEnergy
                view?.findViewById<ProgressBar>(R.id.progressBarWater)?.progress = mModel.baZiOpinion.shuiEnergy
                view?.findViewById<ProgressBar>(R.id.progressBarFire)?.progress = mModel.baZiOpinion.huoEnergy
                view?.findViewById<ProgressBar>(R.id.progressBarEarth)?.progress = mModel.baZiOpinion.tuEnergy
            }

            1 -> {
                // 五行个数
                view?.findViewById<TextView>(R.id.tvGoldValue)?.run {
                    text = "${mModel.baZiOpinion.jingCount}个 ${mModel.baZiOpinion.jingName}"
                }
                view?.findViewById<TextView>(R.id.tvWoodValue)?.run {
                    text = "${mModel.baZiOpinion.muCount}个 ${mModel.baZiOpinion.muName}"
                }
                view?.findViewById<TextView>(R.id.tvWaterValue)?.run {
                    text = "${mModel.baZiOpinion.shuiCount}个 ${mModel.baZiOpinion.shuiName}"
                }
                view?.findViewById<TextView>(R.id.tvFireValue)?.run {
                    text = "${mModel.baZiOpinion.huoCount}个 ${mModel.baZiOpinion.huoName}"
                }
                view?.findViewById<TextView>(R.id.tvEarthValue)?.run {
                    text = "${mModel.baZiOpinion.tuCount}个 ${mModel.baZiOpinion.tuName}"
                }
                view?.findViewById<ProgressBar>(R.id.progressBarGold)?.max = 8
                view?.findViewById<ProgressBar>(R.id.progressBarWood)?.max = 8
                view?.findViewById<ProgressBar>(R.id.progressBarWater)?.max = 8
                view?.findViewById<ProgressBar>(R.id.progressBarFire)?.max = 8
                view?.findViewById<ProgressBar>(R.id.progressBarEarth)?.max = 8
                view?.findViewById<ProgressBar>(R.id.progressBarGold)?.progress = mModel.baZiOpinion.jingCount
                view?.findViewById<ProgressBar>(R.id.progressBarWood)?.progress = mModel.baZiOpinion.muCount
                view?.findViewById<ProgressBar>(R.id.progressBarWater)?.progress = mModel.baZiOpinion.shuiCount
                view?.findViewById<ProgressBar>(R.id.progressBarFire)?.progress = mModel.baZiOpinion.huoCount
                view?.findViewById<ProgressBar>(R.id.progressBarEarth)?.progress = mModel.baZiOpinion.tuCount
            }

            2 -> {
                // 藏干数
                view?.findViewById<TextView>(R.id.tvGoldValue)?.run {
                    text = "${mModel.baZiOpinion.jingCangGanCount}个 ${mModel.baZiOpinion.jingName}"
                }
                view?.findViewById<TextView>(R.id.tvWoodValue)?.run {
                    text = "${mModel.baZiOpinion.muCangGanCount}个 ${mModel.baZiOpinion.muName}"
                }
                view?.findViewById<TextView>(R.id.tvWaterValue)?.run {
                    text = "${mModel.baZiOpinion.shuiCangGanCount}个 ${mModel.baZiOpinion.shuiName}"
                }
                view?.findViewById<TextView>(R.id.tvFireValue)?.run {
                    text = "${mModel.baZiOpinion.huoCangGanCount}个 ${mModel.baZiOpinion.huoName}"
                }
                view?.findViewById<TextView>(R.id.tvEarthValue)?.run {
                    text = "${mModel.baZiOpinion.tuCangGanCount}个 ${mModel.baZiOpinion.tuName}"
                }
                // In this mode the bar maximum comes from the model. For example, a total of 10
                // and a metal count of 3 fill 3 of 10. An exception is only printed, and the bars
                // keep whatever was set before it.
                try {
                    val maxCount = mModel.baZiOpinion.cangGanTotal
                    view?.findViewById<ProgressBar>(R.id.progressBarGold)?.max = maxCount
                    view?.findViewById<ProgressBar>(R.id.progressBarWood)?.max = maxCount
                    view?.findViewById<ProgressBar>(R.id.progressBarWater)?.max = maxCount
                    view?.findViewById<ProgressBar>(R.id.progressBarFire)?.max = maxCount
                    view?.findViewById<ProgressBar>(R.id.progressBarEarth)?.max = maxCount
                    view?.findViewById<ProgressBar>(R.id.progressBarGold)?.progress = mModel.baZiOpinion.jingCangGanCount
                    view?.findViewById<ProgressBar>(R.id.progressBarWood)?.progress = mModel.baZiOpinion.muCangGanCount
                    view?.findViewById<ProgressBar>(R.id.progressBarWater)?.progress = mModel.baZiOpinion.shuiCangGanCount
                    view?.findViewById<ProgressBar>(R.id.progressBarFire)?.progress = mModel.baZiOpinion.huoCangGanCount
                    view?.findViewById<ProgressBar>(R.id.progressBarEarth)?.progress = mModel.baZiOpinion.tuCangGanCount
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Looks up the 得令 text for the month branch and splits it on the full-width "；". The five rows
     * are filled from parts 0 to 4, so the text must split into at least five parts. Each part
     * must also be non-empty, because bindDeLingItem takes its first character.
     */
    private fun refreshDeLing() {
        val deLingStr = DeLingUtils.getDeLing(mModel.baZi.diZhiMonth)
        val deLing = deLingStr.split("；")
        if (deLing.isEmpty()) {
            view?.findViewById<View?>(R.id.viewDeLing)?.visibility = View.GONE
            return
        }
        // 显示
        view?.findViewById<View?>(R.id.viewDeLing)?.visibility = View.VISIBLE
        bindDeLingItem(view?.findViewById<TextView?>(R.id.tvDeLing1), deLing.get(0))
        bindDeLingItem(view?.findViewById<TextView?>(R.id.tvDeLing2), deLing.get(1))
        bindDeLingItem(view?.findViewById<TextView?>(R.id.tvDeLing3), deLing.get(2))
        bindDeLingItem(view?.findViewById<TextView?>(R.id.tvDeLing4), deLing.get(3))
        bindDeLingItem(view?.findViewById<TextView?>(R.id.tvDeLing5), deLing.get(4))
    }

    /**
     * The first character of the item selects the background colour through
     * BaziHelper.getElementColor. The whole item is shown as the text.
     */
    private fun bindDeLingItem(view: TextView?, deLing: String) {
        view?.text = deLing
        view?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                BaziHelper.getElementColor(deLing.substring(0, 1))
            )
        )
    }

    /**
     * The checks run in this order, so a hidden function shows the version tip even to a VIP user.
     * Otherwise VIP status or hasPaiPanVip hides the tip. Everyone else sees the VIP tip.
     */
    private fun updateVipUnlock() {
        if (!FuncSwitchUtils.isShowFunc()) {
            view?.findViewById<FuncTipsVipView?>(R.id.viewVipUnlock)?.run {
                visibility = View.VISIBLE
                setDialogType(TYPE_VERSION_TIP)
            }
            return
        }

        if (UserManager.getInstance().isVip() || FuncSwitchUtils.hasPaiPanVip()) {
            view?.findViewById<FuncTipsVipView?>(R.id.viewVipUnlock)?.visibility = View.GONE
            return
        }

        view?.findViewById<FuncTipsVipView?>(R.id.viewVipUnlock)?.run {
            visibility = View.VISIBLE
            setDialogType(TYPE_VIP_TIP)
        }
    }

    companion object {
        /**
         * The two argument keys are the ones initViews reads back. The fragment is returned as a
         * TabFragment.
         */
        fun newInstance(name: String, sex: String): TabFragment {
            val fragment = CSSimpleInfoFragment()
            val bundle = Bundle()
            bundle.putString("key_name", name)
            bundle.putString("key_sex", sex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Accepts a click only if more than interval milliseconds have passed since the time stored on
     * the view, or always when the view is Checkable. Only accepted clicks update the stored time.
     * For example, with 400 ms, clicks at 1000 and 1300 accept only the first, and a click at 1500
     * is accepted. It opens WebActivity with 0.
     */
    private class Click28StarListener(
        private val view: View,
        private val interval: Long,
        private val fragment: CSSimpleInfoFragment
    ) : View.OnClickListener {


        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getClickTime() > interval || view is Checkable) {
                view.setClickTime(currentTime)
                WebActivity.start(fragment.mContext, 0)
            }
        }
    }

    /**
     * Same click interval rule as the 28-star link, but it opens WebActivity with 1.
     */
    private class Click64TrigramListener(
        private val view: View,
        private val interval: Long,
        private val fragment: CSSimpleInfoFragment
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getClickTime() > interval || view is Checkable) {
                view.setClickTime(currentTime)
                WebActivity.start(fragment.mContext, 1)
            }
        }
    }

    /**
     * Same click interval rule. It shows the zodiac animal as the dialog title with
     * BaziHelper.springBirthRuleHtml as the content.
     */
    private class ZodiacClickListener(
        private val view: View,
        private val interval: Long,
        private val fragment: CSSimpleInfoFragment
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getClickTime() > interval || view is Checkable) {
                // The click time is stored before the model check, so a tap before loading still
                // starts a new interval.
                view.setClickTime(currentTime)
                // Reads fragment.mModel, so the tap does nothing until the model has been loaded.
                if (!fragment::mModel.isInitialized) return
                HtmlParaphraseDialog(
                    fragment.mContext,
                    fragment.mModel.animal,
                    BaziHelper.springBirthRuleHtml
                ).show()
            }
        }
    }

    /**
     * Same click interval rule. It shows a fixed "闰月" title with BaziHelper.leapMonthRuleHtml.
     */
    private class RunYueClickListener(
        private val view: View,
        private val interval: Long,
        private val fragment: CSSimpleInfoFragment
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getClickTime() > interval || view is Checkable) {
                view.setClickTime(currentTime)
                HtmlParaphraseDialog(
                    fragment.mContext,
                    "闰月",
                    BaziHelper.leapMonthRuleHtml
                ).show()
            }
        }
    }

    /**
     * Handled on the main thread, so views can be changed here. Only events that arrive while the
     * user is VIP refresh the tip; other events leave it as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        if (UserManager.getInstance().isVip()) {
            updateVipUnlock()
        }
    }
}
