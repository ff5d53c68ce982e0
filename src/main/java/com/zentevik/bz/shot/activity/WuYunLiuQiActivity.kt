/*
 * Shows a reading for one chosen date: the date is kept as a "yyyy年MM月dd日" string, split into
 * year, month and day, posted to a server endpoint, and the reply is drawn into styled text blocks
 * and a list. init sets today's date and makes the first request, and onViewReady then opens the
 * date picker; each picked date rewrites the string and requests again. The last successful reply
 * is kept so that the four description buttons can open detail pages. The request and the picker
 * both parse currentDate, so its format must not change.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.ColonPairAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.WuYunLiuQiModel
import com.zentevik.bz.shot.entity.WuYunLiuQiResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_wu_yun_liu_qi.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class WuYunLiuQiActivity : BaseActivity() {

    private var adapter: ColonPairAdapter? = null
    /**
     * Both requestWuYunLiuQi and showDatePicker split this on 年, 月 and 日 and index pieces 0 to 2,
     * so it must keep that exact format. init sets it before the first use.
     */
    private var currentDate: String = ""
    /**
     * Stays null until the first reply with code 200. Later failed replies or errors leave the
     * previous value and the views that were drawn from it.
     */
    private var model: WuYunLiuQiModel? = null

    companion object {
        /**
         * Opens this screen only for a logged-in user; otherwise it shows the login screen. The
         * safe call does nothing when context is null.
         */
        fun start(context: Context?, clickType: String) {
            if (UserManager.getInstance().isLogin()) {
                context?.startActivity<WuYunLiuQiActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    /**
     * 请求五运六气
     */
    private fun requestWuYunLiuQi() {
        showLoading("正在加载")
        // 将“yyyy年MM月dd日”拆分为年、月、日
        val datas = currentDate.replace("年", ".").replace("月", ".").replace("日", ".").split(".")
        RxHttp.postForm("api/baZi/getWuYunLiuQi")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("year", datas[0])
            .add("month", datas[1])
            .add("day", datas[2])
            .asClass(WuYunLiuQiResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                // On any other code the server message is toasted and the screen keeps its earlier
                // content.
                if (it.code == 200) {
                    model = it.obj
                    bindContent(it.obj)
                } else {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                }
            }, {
                // The error path only hides the loading indicator and shows nothing to the user.
                hideLoading()
            })
    }

    private fun initRecyclerView() {
        adapter = ColonPairAdapter()
        rvWuYun.layoutManager = LinearLayoutManager(this)
        rvWuYun.adapter = adapter
    }

    /**
     * Fills three text blocks and the list from one reply. In each block a label and a value are
     * joined, with the colour set between them.
     */
    private fun bindContent(model: WuYunLiuQiModel) {
        tvHarmoniousCalendar.text = model.nongLi

        SpanUtils().let {
            it.append("中 中运（岁运）：")
            it.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            it.append(model.zhongYun)
            it.appendLine()

            it.append("上 客气（全年）司天之气：")
            it.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            it.append(model.siTian)
            it.appendLine()

            it.append("下 客气（后半年）在泉之气：")
            it.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            it.append(model.zaiQuan)
            tvYearYunQi.text = it.create()
        }

        SpanUtils().let {
            it.append("运气主从：")
            it.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            it.append(model.yunQiZhuCong)
            it.appendLine()

            it.append("运气顺逆：")
            it.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            it.append(model.yunQiShunNi)
            it.appendLine()

            it.append("运气同化：")
            it.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            it.append(model.yunQiTonHua)

            tvYunQi.text = it.create()
        }

        // Empty pieces are dropped, so a trailing or doubled ';' adds no blank rows. For example,
        // "a;;b;" gives two items.
        val wuyunOutputList = ArrayList<String>()
        for (wuyunString in model.wuyun.split(";")) {
            if (wuyunString.isNotEmpty()) {
                wuyunOutputList.add(wuyunString)
            }
        }
        adapter?.setList(wuyunOutputList)

        SpanUtils().let {
            for (line in model.liuqi.split("\n")) {
                val keyValue = line.split(":", limit = 2)
                // A line with no ':' splits into one piece and is skipped. A value may hold further
                // ':'s.
                if (keyValue.isNotEmpty()) {
                    if (keyValue.size >= 2) {
                        it.append(keyValue[0] + "：")
                        it.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        it.append(keyValue[1])
                        // Every kept line ends with a line break, so this block ends with a
                        // trailing newline, unlike the two blocks above.
                        it.appendLine()
                    }
                }
            }
            tvLiuQi.text = it.create()
        }
    }

    override fun getLayoutId() = R.layout.activity_wu_yun_liu_qi

    override fun init() {
        topBar.apply {
            setTitle("五运六气")
            addLeftBackImageButton().singleClick {
                finish()
            }
            val rightBtn = addRightTextButton("报错", R.id.topbar_sigin)
            BaziHelper.setRightDrawable(mContext, rightBtn, R.drawable.baocuo)
            rightBtn.singleClick {
                FeedbackCenterActivity.start(mContext)
            }
        }

        // This must run before requestWuYunLiuQi, which parses currentDate.
        currentDate = DateUtils.getCurrentDate("yyyy年MM月dd日")
        tvCurrentDate.text = currentDate

        // The adapter is created before the request, so the asynchronous reply has a list to fill.
        initRecyclerView()
        requestWuYunLiuQi()

        //编辑按钮监听
        tvCurrentDate.singleClick {
            showDatePicker()
        }

        //描述按钮监听
        tvYearDesc.singleClick {
            // Before a successful load, model is null and the page gets the fallback text instead.
            WuYunLiuQiDetailActivity.launch(
                mContext,
                "全年运气解析",
                model?.yearAnalysis ?: "暂无更多"
            )
        }
        tvYunQiDesc.singleClick {
            WuYunLiuQiDetailActivity.launch(
                mContext,
                "运气解析",
                model?.yunqiAnalysis ?: "暂无更多"
            )
        }
        tvWuYunDesc.singleClick {
            WuYunLiuQiDetailActivity.launch(
                mContext,
                "五运解析",
                model?.wuyunAnalysis ?: "暂无更多"
            )
        }
        tvLiuQiDesc.singleClick {
            WuYunLiuQiDetailActivity.launch(
                mContext,
                "六气解析",
                model?.liuqiAnalysis ?: "暂无更多"
            )
        }
    }

    override fun onViewReady() {
        // post waits until the top bar has been laid out, so the picker opens over a ready screen
        // after the first request for today.
        topBar.post {
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        DatePicker(mActivity).apply {
            cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            cancelView.setTextSize(16f)
            okView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
            okView.setTextSize(16f)
        }.let { picker ->
            picker.wheelLayout.apply {
                setDateMode(DateMode.YEAR_MONTH_DAY)
                setDateFormatter(UnitDateFormatter())
                // The picker only offers dates between 1900-02-01 and 2099-12-31.
                setRange(DateEntity.target(1900, 2, 1), DateEntity.target(2099, 12, 31)) // 设置日期范围
            }
            // This uses the same split as the request. toInt turns zero-padded pieces such as "03"
            // into 3.
            val defaultDate = currentDate.replace("年", ".").replace("月", ".").replace("日", ".").split(".")
            picker.wheelLayout.setDefaultValue(
                DateEntity.target(
                    defaultDate[0].toInt(), defaultDate[1].toInt(),
                    defaultDate[2].toInt()
                )
            )
            picker.setOnDatePickedListener { year, month, day ->
                val monthText = String.format("%02d", month)
                // Padding keeps the rebuilt string in the same form as the initial one; for
                // example, month 3 and day 7 become "03" and "07".
                val dayText = String.format("%02d", day)
                currentDate = "$year" + "年" + monthText + "月" + dayText + "日"
                tvCurrentDate.text = currentDate
                // Each pick starts a new request. A slow earlier reply can still arrive and redraw
                // the screen.
                requestWuYunLiuQi()
            }
            picker.wheelLayout.setResetWhenLinkage(false)
            picker.show()
        }
    }
}
