/*
 * Maps lunar day names and stem/branch characters to numbers, five-element names and resource ids,
 * and holds the fixed tables that category, hour and tab screens read by index. Element colour
 * lookups first reduce a character to its element with getElementOfStem, then pick an id. The
 * show*Dialog helpers open a tip dialog with a listener that carries the same type and image list,
 * and that listener decides what the dialog's left button does. checkUpdate configures the update
 * library in one chain, and UpdateViewConfigurator then attaches a debounced click handler to the
 * custom layout's link view.
 */
package com.zentevik.bz.shot.util

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.activity.CSReportDetailTabActivity
import com.zentevik.bz.shot.activity.InstallGuideActivity
import com.zentevik.bz.shot.dialog.FuncTipsDialog
import com.zentevik.bz.shot.dialog.FuncTipsExampleDialog
import com.zentevik.bz.shot.dialog.FuncTipsVipDialog
import com.zentevik.bz.shot.entity.CommonModel
import com.zentevik.bz.shot.track.AppTracker
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.loginAndVip.ui.MineFragment
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import update.UpdateAppUtils

object BaziHelper {


    /**
     * Accepts only the thirty exact two-character day names, for example "廿三" → 23, and throws
     * IllegalArgumentException for anything else, including an empty or "卅" style name.
     */
    @JvmStatic
    fun parseChineseDay(chineseDay: String): Int {
        return when (chineseDay) {
            "初一" -> 1
            "初二" -> 2
            "初三" -> 3
            "初四" -> 4
            "初五" -> 5
            "初六" -> 6
            "初七" -> 7
            "初八" -> 8
            "初九" -> 9
            "初十" -> 10
            "十一" -> 11
            "十二" -> 12
            "十三" -> 13
            "十四" -> 14
            "十五" -> 15
            "十六" -> 16
            "十七" -> 17
            "十八" -> 18
            "十九" -> 19
            "二十" -> 20
            "廿一" -> 21
            "廿二" -> 22
            "廿三" -> 23
            "廿四" -> 24
            "廿五" -> 25
            "廿六" -> 26
            "廿七" -> 27
            "廿八" -> 28
            "廿九" -> 29
            "三十" -> 30
            else -> throw IllegalArgumentException("无效的农历日: $chineseDay")
        }
    }

    /**
     * Each pair of stems shares one element, and branches map one by one, for example "巳" → "火".
     * Any other string, including an empty one, falls back to "土" instead of failing.
     */
    fun getElementOfStem(value: String): String {
        return when (value) {
            "甲", "乙" -> "木"
            "丙", "丁" -> "火"
            "戊", "己" -> "土"
            "庚", "辛" -> "金"
            "壬", "癸" -> "水"
            "子" -> "水"
            "丑" -> "土"
            "寅" -> "木"
            "卯" -> "木"
            "辰" -> "土"
            "巳" -> "火"
            "午" -> "火"
            "未" -> "土"
            "申" -> "金"
            "酉" -> "金"
            "戌" -> "土"
            "亥" -> "水"
            else -> "土" // 默认返回土元素
        }
    }

    // 五行对应的颜色资源id
    @JvmStatic
    fun getElementColorByStem(text: String): Int {
        // Goes through the stem/branch lookup, so "寅" resolves to "木" and returns the 木 id, while
        // an unknown character gets the 土 id.
        return when (getElementOfStem(text)) {
            "木" -> 2131099738
            "火" -> 2131099735
            "土" -> 2131099734
            "金" -> 2131099736
            "水" -> 2131099737
            else -> 2131099701
        }
    }

    /**
     * Takes an element character directly rather than a stem or branch, so passing "甲" here
     * reaches the else id.
     */
    fun getElementColor(text: String): Int {
        return when (text) {
            "土" -> 2131099734
            "火" -> 2131099735
            "水" -> 2131099737
            "木" -> 2131099738
            "金" -> 2131099736
            else -> 2131099701
        }
    }

    /**
     * 根据天干地支获取对应的五行资源id，未匹配时返回 -1
     */
    fun getElementTextColor(text: String): Int {
        // Uses the same stem/branch reduction as getElementColorByStem, but returns a different id
        // set per element.
        when (getElementOfStem(text)) {
            "土" -> return 2131624038
            "火" -> return 2131624061
            "水" -> return 2131624181
            "木" -> return 2131624182
            "金" -> return 2131624066
            else -> return -1
        }
    }

    /**
     * Replaces all four compound drawables with one at its intrinsic size on the left, so any
     * existing top, right or bottom icon is cleared.
     */
    fun setLeftDrawable(context: Context, textView: TextView, iconId: Int, color: Int? = null) {
        val drawable = ContextCompat.getDrawable(context, iconId)
        // 3dp is converted to pixels for the current density before use as the icon-to-text gap.
        val dpToPx = DensityUtils.dp2px(context, 3f)
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        textView.compoundDrawablePadding = dpToPx
        // setTextSize with a bare float is in sp, so this also overrides any size set in XML.
        textView.textSize = 14f
        // Without a colour the text keeps its own (on a top bar, the theme's text-button colour).
        if (color != null) textView.setTextColor(color)
    }

    /**
     * Clears the left, top and bottom drawables, and leaves padding, size and colour untouched.
     */
    fun setRightDrawable(context: Context, textView: TextView, iconId: Int) {
        val drawable = ContextCompat.getDrawable(context, iconId)
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    // 性别映射: "男" -> 0, 其余 -> 1
    fun getSexCode(mSex: String): Int {
        // The match is exact, so "女", an empty string or any other value all give 1. getGenderName
        // reverses this, 0 ↔ "男".
        return if (TextUtils.equals("男", mSex)) 0 else 1
    }

    /**
     * 需要单个例子显示时
     */
    fun showSingleExampleDialog(mContext: Context, exampleImg: Int = -1, type: Int = 1001) {
        // A single id is wrapped so the same ArrayList instance goes to both the dialog and its
        // listener. With the default -1, that list holds just -1.
        val list = arrayListOf(exampleImg)
        FuncTipsDialog.showDialog(mContext, list, SingleExampleTipListener(type, mContext, list))
    }

    /**
     * 需要添加多个例子显示时
     */
    fun showExampleDialog(mContext: Context, listExampleImg: List<Int>, type: Int = 1001) {
        FuncTipsDialog.showDialog(mContext, listExampleImg, ExampleTipListener(type, mContext, listExampleImg))
    }

    /**
     * 需要添加 1。带 会员 2.多个例子显示时
     */
    fun showVipExampleDialog(mContext: Context, listExampleImg: List<Int>, vipTipContent: String, type: Int = 1001, isBuy: Boolean = true) {
        // The image list goes only to the listener, and the VIP dialog itself shows just the text
        // and the isBuy flag.
        FuncTipsVipDialog.showDialog(mContext, vipTipContent, isBuy, VipTipListener(type, mContext, listExampleImg))
    }

    /**
     * 处理带Vip 的 tip 点击
     */
    fun handleVipAccess(mContext: Context) {
        // A logged-in user is reported and the 我的 tab shows the VIP state the server gave (no
        // local grant); otherwise the login screen opens and no VIP state changes.
        if (UserManager.getInstance().isLogin) {
            AppTracker.getInstance().report()
            MineFragment.updateVipStatus(UserManager.getInstance().isVip)
        } else {
            LoginIndexActivity.start(mContext, false)
        }
    }

    /**
     * Only the left button is handled here. It shares the exact list the dialog was given, unlike
     * the two listeners below, which pass a fresh mutable copy.
     */
    class SingleExampleTipListener(private val type: Int, private val context: Context, private val imgList: ArrayList<Int>) : FuncTipsDialog.TipListener {
        override fun doLeftEvent(dialog: FuncTipsDialog) {
            // 类型 1002 打开报告详情，其余类型展示示例图
            if (type == 1002) {
                CSReportDetailTabActivity.start(context, "", 0, true)
            } else {
                FuncTipsExampleDialog.showDialog(context, imgList)
            }
        }
    }

    class ExampleTipListener(private val type: Int, private val context: Context, private val imgList: List<Int>) : FuncTipsDialog.TipListener {
        override fun doLeftEvent(dialog: FuncTipsDialog) {
            // 类型 1002 打开报告详情，其余类型展示示例图
            if (type == 1002) {
                CSReportDetailTabActivity.start(context, "", 0, true)
            } else {
                // toMutableList makes a new list, so the example dialog never holds the caller's
                // List.
                FuncTipsExampleDialog.showDialog(context, imgList.toMutableList())
            }
        }
    }


    /**
     * Same routing as ExampleTipListener, but bound to the VIP dialog's listener type.
     */
    class VipTipListener(private val type: Int, private val context: Context, private val imgList: List<Int>) : FuncTipsVipDialog.TipListener {
        override fun doLeftEvent(dialog: FuncTipsVipDialog) {
            // 类型 1002 打开报告详情，其余类型展示示例图
            if (type == 1002) {
                CSReportDetailTabActivity.start(context, "", 0, true)
            } else {
                FuncTipsExampleDialog.showDialog(context, imgList.toMutableList())
            }
        }
    }

    /**
     * 获取男女性别
     */
    fun getGenderName(sex: Int): String {
        // Any value other than 0 is treated as "女", so out-of-range codes do not fail.
        return if (sex == 0) "男" else "女"
    }


    /**
     * categoryNames, categoryIcons and almanacItemsList are parallel and each has six entries.
     * Index 3, for example, pairs "出行", the fourth icon id and the list starting "会亲".
     */
    val categoryNames = arrayListOf("热门", "姻缘", "装修置业", "出行", "开光祈福", "祭祀安葬")
    val categoryIcons = arrayListOf(2131624086, 2131624088, 2131624087, 2131624089, 2131624084, 2131624085)
    val almanacItemsList = arrayListOf(
        arrayListOf("嫁娶", "置产", "入宅", "起基", "上梁", "纳财"),
        arrayListOf("嫁娶", "纳婿", "订盟", "纳采", "安床", "求嗣"),
        arrayListOf("置产", "入宅", "起基", "上梁", "造船", "扫舍", "安门", "盖屋", "修造", "作梁", "破屋", "作灶", "掘井"),
        arrayListOf("会亲", "出行", "赴任", "入学"),
        arrayListOf("开光", "祈福", "造庙", "造桥", "酬神", "出火"),
        arrayListOf("祭祀", "安葬", "立碑", "入殓", "塞穴", "修坟", "移柩", "除服", "开生坟", "成服", "破土", "动土", "合寿木")
    )

    /**
     * The twelve two-hour periods are in order from 子, so index i is the i-th period.
     */
    val shichenNames = arrayListOf("子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时")
    /**
     * These three strings are fixed HTML bodies for rule and explanation text, and each is shown
     * as a whole.
     */
    val leapMonthRuleHtml = """<div><h3>计算规则：</h3><label>闰月分割规则：</label> <div>上下半月划分<br>闰月上半月（初一至十五）仍按当月标准计算骨重。<br>闰月下半月（十六至月末）则按次月标准计算骨重。</div><label>示例：</label><div> 闰五月十四日 → 按五月骨重（五钱）计算。 <br>闰五月十六日 → 按六月骨重（一两六钱）计算。</div></div>"""
    val springBirthRuleHtml = """<div><h3>传统农历生肖的起始时间依据：</h3><strong>1.立春为生肖分界点：</strong><div>（1）中国传统的生肖计算以立春节气为起点（公历每年2月3日-5日之间），而非农历正月初一。<br>（2）例如：2025年立春时间节点为2月3日亥时，若出生在2月3日亥时及之前，生肖仍按前一年计算；2月3日亥时之后则为新一年生肖。每一年的立春时间节点均有所差异，具体时间节点视情况而定。</div><strong>2.常见误解说明：</strong><div>（1）部分民俗场景（如本命年习俗）可能以正月初一为起点，但命理推算、八字排盘等场景均严格遵循立春标准。</div><strong>3.APP使用提示（为确保生肖计算结果准确）：</strong><div>（1）请填写公历出生日期，系统将自动匹配立春节点与农历年份。<br>（2）若出生日期接近立春日（如2月3日-5日），建议核对具体时辰，避免跨年误差。</div></div>"""
    val trueSolarTimeHtml = """<div><h3>说明</h3><strong>真太阳时：</strong><div>因地球时区差异，平太阳时（如北京时间）与真实太阳位置存在偏差。真太阳时通过地理经度修正，确保出生时辰与太阳视运动精确对应，避免因时区导致四柱错误。</div><strong>示例：</strong><div>新疆与广州同属东八区，但太阳位置差异可达2小时以上，需用真太阳时重新划分时辰。</div> </div>"""
    /**
     * Each model's first argument equals its position, 0 to 6, so a tab index and its id agree.
     */
    val tabModels = arrayListOf(
        CommonModel(0, "总盘"),
        CommonModel(1, "财运"),
        CommonModel(2, "爱情"),
        CommonModel(3, "亲情"),
        CommonModel(4, "父母"),
        CommonModel(5, "事业"),
        CommonModel(6, "婚姻"),
    )

    //检查更新
    fun checkUpdate(mContext: Context) {
        // Created before the chain so the same config instance is passed to updateConfig below.
        val updateConfig = UpdateConfig()
        // With this flag the download dialog is requested on every check instead of only once.
        updateConfig.alwaysShowDownLoadDialog = true
        val uiConfig = UiConfig(
            uiType = "CUSTOM",
            customLayoutId = 2131493006,
            updateBtnText = "立即下载" // 关键参数：更新按钮文本
        )
        // Each setter is applied before update(), so any setting added after update() is not part of
        // this update call.
        UpdateAppUtils.getInstance().apply {
            apkUrl("https://files.example/app/app-release.apk")
            updateTitle("下载提醒")
            updateConfig(updateConfig)
            updateContent("当前版本因系统限制，暂无法开启全部功能，如需更好体验，请下载最新版本！")
            uiConfig(uiConfig)
            setOnInitUiListener(UpdateViewConfigurator(mContext))
            update()
        }
    }

    /**
     * Called by the update library once it has inflated the custom layout. updateView may be null,
     * and then nothing is set.
     */
    class UpdateViewConfigurator(private val context: Context) : OnInitUiListener {
        override fun onInitUpdateUi(updateView: View?, updateConfig: UpdateConfig, uiConfig: UiConfig) {
            // If the layout lacks tvUpdateAgain the safe calls skip styling and click setup.
            updateView?.findViewById<TextView>(R.id.tvUpdateAgain)?.apply {
                // 添加下划线和抗锯齿
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                // A 400 ms window is used, and the listener reads click times from this same view.
                setOnClickListener(DebouncedClickListener(this, 400L, context))
            }
        }

        /**
         * Throttles taps by timestamp. The time is read from targetView rather than the clicked
         * view v.
         */
        class DebouncedClickListener(
            private val targetView: View,
            private val intervalMillis: Long,
            private val context: Context
        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                // This value is updated only when a click is accepted, so the window runs from the
                // last accepted click.
                val lastClickTime = targetView.getClickTime()

                // For example, with the last accepted click at 1000 ms, a tap at 1300 (300 ≤ 400)
                // is ignored and a tap at 1500 (500 > 400) goes through. Views that are Checkable
                // pass every time.
                if (currentTime - lastClickTime > intervalMillis || targetView is Checkable) {
                    targetView.setClickTime(currentTime)
                    InstallGuideActivity.start(context)

                }
            }
        }


    }


}
