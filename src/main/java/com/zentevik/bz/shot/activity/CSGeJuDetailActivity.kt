/*
 * Shows a server-computed chart result, requested either by a celebrity id or by a solar time
 * taken from the launching intent. init sets up the back button, starts the request and attaches
 * click listeners. A response with code 200 goes to bindGeJuData, which stores the model and fills
 * the text views, the radar, the ratio bar and three styled description blocks. geJuModel is the
 * only state shared between the response callback and the value click handler. The circulation
 * summary is posted to the four-pillars view, so it runs on a later main-loop pass after
 * setListSiZhu has been given the list.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.HtmlParaphraseDialog
import com.zentevik.bz.shot.entity.GeJuModel
import com.zentevik.bz.shot.entity.GeJuResp
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.MathUtils
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.click.singleClick
import com.zentevik.bz.shot.view.DualColorRatioProgressBar
import com.zentevik.bz.shot.view.FiveElementsRadarView
import com.zentevik.bz.shot.view.FourPillarsCirculationView
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

@SuppressLint("")
class CSGeJuDetailActivity : BaseActivity() {

    /**
     * Stays null until a code-200 response is bound, so the value click handler shows a waiting
     * toast instead of the dialog until then.
     */
    private var geJuModel: GeJuModel? = null

    companion object {

        /**
         * Starts the screen in solar-time mode; requestGeJuData reads these extras only when no
         * non-empty "key_id" extra is present.
         */
        fun launchBySolarTime(context: Context, solarTime: String, isSplitZiShi: Boolean) {
            context.startActivity<CSGeJuDetailActivity>(
                "key_solar_time" to solarTime,
                "key_is_split_zi_shi" to isSplitZiShi
            )
        }

        /**
         * Starts the screen in celebrity mode; a non-empty id takes priority over any solar-time
         * extras.
         */
        fun launchByCelebrityId(context: Context, baZiCelebrityId: String) {
            context.startActivity<CSGeJuDetailActivity>(
                "key_id" to baZiCelebrityId
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cs_ge_ju_detail

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("")
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        backButton.singleClick {
            finish()
        }
        // The response is delivered through RxLife.toMain, so binding happens after init returns
        // and the listeners below are already attached.
        requestGeJuData()
        bindClickListeners()
    }

    private fun requestGeJuData() {
        showLoading("")

        // A missing extra becomes an empty string, so the celebrity request is chosen only for a
        // non-empty id.
        val celebrityId = intent.getStringExtra("key_id") ?: ""
        val request: RxHttpFormParam

        if (!TextUtils.isEmpty(celebrityId)) {
            request = RxHttp.postForm("api/baZi/getBaZiCelebrityOpinion")
                .add("appid", "")
                .add("baZiCelebrityId", celebrityId)
        } else {
            val solarTime = intent.getStringExtra("key_solar_time")
            // With neither an id nor a solar time there is nothing to ask for, so the screen
            // closes. The early return also keeps the unassigned request from being used.
            if (TextUtils.isEmpty(solarTime)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            // The flag defaults to true when absent, so a launch without it sends 1.
            val isSplitZiShi = if (intent.getBooleanExtra("key_is_split_zi_shi", true)) 1 else 0
            request = RxHttp.postForm("api/baZi/getBaZiOpinion")
                .add("appid", "")
                .add("userId", UserManager.getInstance().userId)
                .add("solarTime", solarTime)
                .add("", isSplitZiShi)
        }

        // The body is parsed into GeJuResp and observed on the main thread, with the subscription
        // bound to this activity's lifecycle. Both callbacks hide the loading view. A non-200 code
        // shows the server's message, and a failed request shows a fixed tip.
        request.asClass(GeJuResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                hideLoading()
                if (resp.code == 200) {
                    bindGeJuData(resp.obj)
                } else {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topBar), resp.msg)
                }
            }, { e ->
                hideLoading()
                showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "未获取到格局数据，请退出重试")
            })
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvGeJuValue).singleClick {
            // The field is copied into a local so the null check smart-casts for the dialog below;
            // null text fields fall back to empty strings.
            val model = geJuModel
            if (model == null) {
                Toast.makeText(this, "正在获取格局数据", Toast.LENGTH_SHORT).show()
                return@singleClick
            }
            HtmlParaphraseDialog(
                mContext,
                model.baZiOpinion?.geJu ?: "",
                model.geJuParaphrase ?: ""
            ).show()
        }

        findViewById<TextView>(R.id.tvErrorFeedback).singleClick {
            FeedbackCenterActivity.start(mContext)
        }
    }

    private fun bindGeJuData(model: GeJuModel) {
        geJuModel = model

        findViewById<TextView>(R.id.tvCalenderDate).text = model.solarTime + ""
        findViewById<TextView>(R.id.tvZodiac).text = model.animal + ""
        findViewById<TextView>(R.id.tvLunarCalenderDate).text = model.baZi.lunarDateFormat + ""

        findViewById<FourPillarsCirculationView>(R.id.viewFourPillars).setListSiZhu(model.baZi.siZhuLiuTongList, false)

        val wuXing = BaziHelper.getElementOfStem(model.baZiOpinion.tianGanDay)
        findViewById<TextView>(R.id.tvWuXingMingGe).text = wuXing + ""
        findViewById<TextView>(R.id.tvWuXingMingGe).setTextColor(
            ContextCompat.getColor(mContext, BaziHelper.getElementColor(wuXing))
        )

        findViewById<TextView>(R.id.tvGeJuValue).text = model.baZiOpinion.geJu + ""
        findViewById<TextView>(R.id.tvShuaiWangValue).text = model.baZiOpinion.wangSuai + ""
        findViewById<TextView>(R.id.tvTiaoHouValue).text = model.baZiOpinion.tiaoHouStatus + ""

        findViewById<FiveElementsRadarView>(R.id.viewFiveElementsRadar).setValues(
            model.baZiOpinion.jingEnergy,
            model.baZiOpinion.muEnergy,
            model.baZiOpinion.shuiEnergy,
            model.baZiOpinion.huoEnergy,
            model.baZiOpinion.tuEnergy
        )

        // Both counts arrive as strings. For "3" and "1", total is 4, giving fractions 0.75 and
        // 0.25, which roundPercent then scales to the two labels. A non-numeric value throws
        // NumberFormatException, so the catch sets the bar to 0 and 0 and leaves the percent
        // labels unchanged.
        try {
            val bijie = model.baZiOpinion.accomplice.toInt()
            val jiecai = model.baZiOpinion.differentAccomplice.toInt()
            val total = bijie + jiecai
            val bijiePercent = MathUtils.roundPercent(bijie / total.toDouble(), 100.0, 0).toInt()
            val jiecaiPercent = MathUtils.roundPercent(jiecai / total.toDouble(), 100.0, 0).toInt()
            findViewById<TextView>(R.id.tvTongDangPercent).text = "" + bijiePercent + "%"
            findViewById<TextView>(R.id.tvYiDangPercent).text = "" + jiecaiPercent + "%"
            findViewById<DualColorRatioProgressBar>(R.id.progressBarWXSystem).setRatios(
                model.baZiOpinion.accomplice.toInt(),
                model.baZiOpinion.differentAccomplice.toInt()
            )
        } catch (_: Exception) {
            findViewById<DualColorRatioProgressBar>(R.id.progressBarWXSystem).setRatios(0, 0)
        }

        // The summary has three lines: the day stem followed by its element, the month branch, and
        // the pattern name. The color and click span are set right after the pattern name is
        // appended.
        val mingGeSpan = SpanUtils()
        mingGeSpan.append("")
        mingGeSpan.append(model.baZiOpinion.tianGanDay + wuXing)
        mingGeSpan.appendLine()
        mingGeSpan.append("")
        mingGeSpan.append(model.baZiOpinion.diZhiMonth + "")
        mingGeSpan.appendLine()
        mingGeSpan.append("")
        mingGeSpan.append(model.baZiOpinion.geJu + "")
        mingGeSpan.setForegroundColor(ContextCompat.getColor(mContext, R.color.common_tip_text_color))
        // Tapping the pattern name opens the same dialog as the value label, but it reads the
        // model captured here rather than geJuModel.
        mingGeSpan.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                HtmlParaphraseDialog(
                    mContext,
                    model.baZiOpinion.geJu,
                    model.geJuParaphrase
                ).show()
            }

            // Overriding the draw state replaces the default link look, keeping the tip color and
            // removing the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.common_tip_text_color)
                ds.isUnderlineText = false
            }
        })
        // ClickableSpan only gets taps when LinkMovementMethod is set. A transparent highlight
        // stops a colored box from appearing on press.
        findViewById<TextView>(R.id.tvMingGeDesc).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvMingGeDesc).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.tvMingGeDesc).text = mingGeSpan.create()

        val shuaiWangSpan = SpanUtils()
        shuaiWangSpan.append("" + model.baZiOpinion.wangSuaiDesc + "")
        shuaiWangSpan.append(model.baZiOpinion.wangSuai + "")
        shuaiWangSpan.setForegroundColor(ContextCompat.getColor(mContext, R.color.common_tip_text_color))
        shuaiWangSpan.append(" ")
        shuaiWangSpan.append(model.baZiOpinion.deShiLing)
        shuaiWangSpan.append(" ")
        shuaiWangSpan.append(model.baZiOpinion.deShiDi)
        shuaiWangSpan.append(" ")
        shuaiWangSpan.append(model.baZiOpinion.deShiShi)
        findViewById<TextView>(R.id.tvShuaiWangDesc).text = shuaiWangSpan.create()

        val tiaoHouSpan = SpanUtils()
        tiaoHouSpan.append("")
        tiaoHouSpan.append(model.baZiOpinion.tiaoHouPrimaryGod)
        tiaoHouSpan.appendLine()
        tiaoHouSpan.append("")
        // The touGan and cangGan lines are added only when their text is non-empty. When both are
        // empty, the single fallback segment below is added instead, so that part of the block is
        // never left with nothing.
        if (!TextUtils.isEmpty(model.baZiOpinion.tiaoHouTouGan)) {
            tiaoHouSpan.append("")
            tiaoHouSpan.append(model.baZiOpinion.tiaoHouTouGan)
            tiaoHouSpan.appendLine()
        }
        if (!TextUtils.isEmpty(model.baZiOpinion.tiaoHouCangGan)) {
            tiaoHouSpan.append("")
            tiaoHouSpan.append(model.baZiOpinion.tiaoHouCangGan)
            tiaoHouSpan.appendLine()
        }
        if (TextUtils.isEmpty(model.baZiOpinion.tiaoHouTouGan) &&
            TextUtils.isEmpty(model.baZiOpinion.tiaoHouCangGan)
        ) {
            tiaoHouSpan.append("")
        }
        tiaoHouSpan.append("")
        tiaoHouSpan.append(model.baZiOpinion.tiaoHouStatus + "")
        tiaoHouSpan.setForegroundColor(ContextCompat.getColor(mContext, R.color.common_tip_text_color))
        findViewById<TextView>(R.id.tvTiaoHouDesc).text = tiaoHouSpan.create()

        // Posting defers the summary so it runs after the view has handled the list passed
        // earlier, rather than during this bind.
        findViewById<FourPillarsCirculationView>(R.id.viewFourPillars).post {
            updateLiuTongSummary(this)
        }
    }

    /**
     * The circulation count is bucketed: 9 or more, 7–8, 4–6, and below 4. For example, a count of
     * 7 fails the first test and takes the second branch. The activity is passed in explicitly,
     * and it is the same instance that posted the call.
     */
    private fun updateLiuTongSummary(activity: CSGeJuDetailActivity) {
        val total = activity.findViewById<FourPillarsCirculationView>(R.id.viewFourPillars).countLiuTong
        val value = when {
            total >= 9 -> ""
            total >= 7 -> ""
            total >= 4 -> ""
            else -> ""
        }
        activity.findViewById<TextView>(R.id.tvLiuTongValue).text = "" + value

        // The description states the circulation count and the obstruction count, each on its own
        // line, then ends with the bucket label; the color is set right after that label is
        // appended.
        val desc = SpanUtils()
        desc.append("十组流通关系中，有")
        desc.append(
            activity.findViewById<FourPillarsCirculationView>(R.id.viewFourPillars)
                .countLiuTong.toString()
        )
        desc.appendLine()
        desc.append("")
        desc.append(
            activity.findViewById<FourPillarsCirculationView>(R.id.viewFourPillars)
                .countZhangAi.toString()
        )
        desc.appendLine()
        desc.append("")
        desc.append(value + "")
        desc.setForegroundColor(ContextCompat.getColor(activity.mContext, R.color.common_tip_text_color))
        activity.findViewById<TextView>(R.id.tvLiuTongDesc).text = desc.create()
    }
}
