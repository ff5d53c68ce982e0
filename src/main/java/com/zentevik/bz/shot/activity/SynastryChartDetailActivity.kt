/*
 * Shows a synastry chart that compares two birth cases side by side: the left and right cases'
 * details, the basic grids, the yearly grids, several detail lists and a tappable relationship
 * text. init checks the id extra and sets up every list adapter, then fills the screen either from
 * a bundled JSON asset on a background thread or from the server through loadHePan; both paths end
 * in applyChartModel, which records the two cases and calls bindChartViews. For a saved chart, a
 * switch button picks a side, a 10001 event brings the new case, and requestSynastryChart rebuilds
 * the chart and puts the old case back if the request fails. The adapters must be created before
 * any binding.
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
import android.widget.Checkable
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.SCDaYunYearAdapter
import com.zentevik.bz.shot.adapter.SCDetailAdapter
import com.zentevik.bz.shot.adapter.SCDetailSimpleAdapter
import com.zentevik.bz.shot.adapter.SCDetailTextAdapter
import com.zentevik.bz.shot.adapter.ShiChenDetailAdapter
import com.zentevik.bz.shot.adapter.SiZhuAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.HtmlParaphraseDialog
import com.zentevik.bz.shot.dialog.MsgDialog
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.dialog.SystemTipsDialog
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.SCDetailItemModel
import com.zentevik.bz.shot.entity.SynastryChartDetailModel
import com.zentevik.bz.shot.entity.SynastryChartDetailResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import kotlinx.android.synthetic.main.activity_synastry_chart_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * Holds the two cases on screen in caseLeft and caseRight, and which side the next picked case
 * replaces.
 */
class SynastryChartDetailActivity : BaseActivity() {
    /**
     * Left-side case, copied from contentLeftMap in applyChartModel and replaced in doEvent; its
     * id, solarTime, sex and caseName are sent as the Left fields of requestSynastryChart.
     */
    private var caseLeft: ComposingStickCaseModel? = null

    private var caseRight: ComposingStickCaseModel? = null

    /**
     * Side the next 10001 event replaces: false for the left case (set by ivSwitchCase), true for
     * the right case (set by ivSwitchCase2).
     */
    private var isChooseRight = false


    companion object {

        // value 是否是示例合盘
        fun start(mContext: Context, hePanId: Long, isExample: Boolean = false) {
            // Only a logged-in user reaches this screen; anyone else goes to LoginIndexActivity
            // instead, and the key_id and key_is_example extras are read back in init.
            if (UserManager.getInstance().isLogin()) {
                mContext.startActivity<SynastryChartDetailActivity>(
                    "key_id" to hePanId,
                    "key_is_example" to isExample
                )
            } else {
                LoginIndexActivity.start(mContext, false)
            }
        }
    }

    private var isExample = false

    /**
     * -1 means no action waits; the switch listeners set 1 or 2, and onViewReady consumes the
     * value once and resets it to -1.
     */
    private var pendingAction = -1

    /**
     * The adapters are lateinit and are created only in init when the id is valid; binding before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var shenShaAdapter: SCDetailTextAdapter


    private lateinit var naYinAdapter: ShiChenDetailAdapter

    private lateinit var siZhuBasicAdapter: SiZhuAdapter

    private lateinit var siZhu2BasicAdapter: SiZhuAdapter

    private lateinit var daYunAdapter: SCDaYunYearAdapter

    private lateinit var daYun2Adapter: SCDaYunYearAdapter

    private lateinit var typeAdapter: SCDetailAdapter

    private lateinit var siZhuAdapter: SCDetailAdapter

    private lateinit var wuXingAdapter: SCDetailSimpleAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_synastry_chart_detail
    }

    override fun onViewReady() {
        super.onViewReady()
        // Posting to topBar defers the check until after the view's current layout pass; both 1
        // and 2 open the same picker with argument 1.
        topBar.post(Runnable {
            if (pendingAction == -1) {
                return@Runnable
            }
            when (pendingAction) {
                1, 2 -> {
                    SelectComposingStickCaseActivity.start(mContext, 1)
                }
            }
            pendingAction = -1
        })
    }

    override fun init() {
        topBar.setTitle("合盘")
            .setTextColor(Color.BLACK)
        val ivBack: View = topBar.addLeftImageButton(R.mipmap.top_back, R.id.ivBack)
        ivBack.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // Debounce: a tap within 400 ms of the last accepted one is ignored unless the view is
            // Checkable; taps at 1000 and 1300 ms differ by 300, so the second does not finish the
            // screen.
            if (nowTime - ivBack.getClickTime() > 400 || ivBack is Checkable) {
                ivBack.setClickTime(nowTime)
                finish()
            }
        }

        // -1 is the default when the extra is missing; any negative id shows the toast and leaves
        // the screen empty, with no adapters set up.
        val id = intent.getLongExtra("key_id", -1)
        if (id < 0) {
            Toast.makeText(this, "未获取到合盘数据", Toast.LENGTH_SHORT).show()
        } else {
            showSystemTips()
            isExample = intent.getBooleanExtra("key_is_example", false)

            // The adapters are created before either load path starts, because both paths bind
            // through them.
            initSiZhuBasicRecycler()
            initSiZhu2Recycler()
            initDaYunRecycler()
            initDaYun2Recycler()
            initTypeRecycler()
            initSiZhuRecycler()
            initWuXingRecycler()
            initShenShaRecycler()
            initNaYinRecycler()

            if (isExample) {
                // Reading the asset and parsing it run on the IO dispatcher, and the view changes
                // go back to Main; lifecycleScope cancels the work if the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    val json = AssetUtils.readAsset("json_data/synastry_chart_example.json")
                    val chartModel =
                        Gson().fromJson(json, SynastryChartDetailModel::class.java)
                    withContext(Dispatchers.Main) {
                        ivExample1.visibility = View.VISIBLE
                        ivExample2.visibility = View.VISIBLE
                        ivExample3.visibility = View.VISIBLE
                        ivExample4.visibility = View.VISIBLE
                        ivExample5.visibility = View.VISIBLE
                        // The id is used here only inside the failure toast.
                        applyChartModel(chartModel, id.toString())
                    }
                }
            } else {
                ivExample1.visibility = View.GONE
                ivExample2.visibility = View.GONE
                ivExample3.visibility = View.GONE
                ivExample4.visibility = View.GONE
                ivExample5.visibility = View.GONE
                // The switch listeners are bound only for a saved chart, so the example screen
                // cannot pick a different case.
                loadHePan(id)
                bindSwitchListeners()
            }
        }
    }


    /**
     * Builds fresh case models holding only id, sex, name and solarTime from each side, which
     * later lets doEvent compare ids; any exception while copying or binding hides the loading
     * state and shows a toast with the id.
     */
    private fun applyChartModel(item: SynastryChartDetailModel, id: String) {
        try {

            caseLeft = ComposingStickCaseModel().apply {
                this.id = item.contentLeftMap.userCaseId
                this.sex = item.contentLeftMap.sex
                this.caseName = item.contentLeftMap.userCaseName
                this.solarTime = item.contentLeftMap.solarTime
            }

            caseRight = ComposingStickCaseModel().apply {
                this.id = item.contentRightMap.userCaseId
                this.sex = item.contentRightMap.sex
                this.caseName = item.contentRightMap.userCaseName
                this.solarTime = item.contentRightMap.solarTime
            }

            bindChartViews(item)
        } catch (e: java.lang.Exception) {
            hideLoading()
            Toast.makeText(this, "数据解析失败:$id", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Also called straight from requestSynastryChart with the server result, which skips
     * applyChartModel, so caseLeft and caseRight stay as the user picked them.
     */
    @SuppressLint("SetTextI18n")
    private fun bindChartViews(item: SynastryChartDetailModel){
        val sex: String = BaziHelper.getGenderName(item.contentLeftMap.sex)
        val sex2: String = BaziHelper.getGenderName(item.contentRightMap.sex)
        tvCaseName.text = item.contentLeftMap.userCaseName
        tvSex.text = "($sex)"
        tvDateTime.text = item.contentLeftMap.solarTime
        tvLunarDateTime.text = item.contentLeftMap.nongLiDate
        tvCaseName2.text = item.contentRightMap.userCaseName
        tvSex2.text = "($sex2)"
        tvDateTime2.text = item.contentRightMap.solarTime
        tvLunarDateTime2.text = item.contentRightMap.nongLiDate
        // Both basic grids get the same line counts from the one model, so the left and right
        // grids size their rows alike.
        siZhuBasicAdapter.tianGanLines = item.maxZhuXinValue()
        siZhuBasicAdapter.diZhiLines = item.maxFuXingValue()
        siZhuBasicAdapter.setList(item.siZhuLeft)

        siZhu2BasicAdapter.tianGanLines = item.maxZhuXinValue()
        siZhu2BasicAdapter.diZhiLines = item.maxFuXingValue()
        siZhu2BasicAdapter.setList(item.siZhuRight)

        val left = item.daYunYearMapLeft
        val right = item.daYunYearMapRight

        // The span count equals the number of entries, so every entry of a side sits on a single
        // row; 10 entries give 10 columns and replace the 8 set in init.
        rvDaYun.layoutManager = GridLayoutManager(mContext, left.size)
        rvDaYun2.layoutManager = GridLayoutManager(mContext, right.size)
        daYunAdapter.setList(left)
        daYun2Adapter.setList(right)
        typeAdapter.setList(item.typeList)
        siZhuAdapter.setList(item.siZhuList)
        wuXingAdapter.setList(item.wuXingList)
        shenShaAdapter.setList(item.shenShaHePanList)
        naYinAdapter.setList(item.naYinList)

        // The block is hidden only when both lists are empty; if either has entries, both text
        // views are rebuilt.
        if (item.correlationsMap.case1.isEmpty() &&
            item.correlationsMap.case2.isEmpty()
        ) {
            viewRelationship.visibility = View.GONE
        } else {
            viewRelationship.visibility = View.VISIBLE

            val sc1 = SpanUtils()
            // Each side's text is cleared first, so an empty side shows none of the last chart's.
            tvRelationship1.text = ""
            // Each entry adds a plain sentence and then a coloured term; the click span captures
            // that entry, so a tap opens HtmlParaphraseDialog with that entry's own shenSha and
            // paraphrase.
            item.correlationsMap.case1.forEach {
                sc1.append("【${it.caseName}】的“${it.baZi}”，是【${it.caseNameAfter}】的")
                sc1.append("“${it.shenSha}”")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.shenShaSCColor))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            HtmlParaphraseDialog(mContext, it.shenSha, it.paraphrase).show()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Overriding the draw state keeps the term in the chart colour and
                            // removes the default link underline.
                            ds.color = ContextCompat.getColor(mContext, R.color.shenShaSCColor)
                            ds.isUnderlineText = false
                        }
                    })
                sc1.create()
                tvRelationship1.text = sc1.create()
                // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
                tvRelationship1.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight, so tapping the term leaves no background flash.
                tvRelationship1.highlightColor = Color.TRANSPARENT
            }


            // Builds the same text for case2 into tvRelationship2, with the same click and colour
            // rules.
            val sc2 = SpanUtils()
            tvRelationship2.text = ""
            item.correlationsMap.case2.forEach {
                sc2.append("【${it.caseName}】的“${it.baZi}”，是【${it.caseNameAfter}】的")
                sc2.append("“${it.shenSha}”")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.shenShaSCColor))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            HtmlParaphraseDialog(mContext, it.shenSha, it.paraphrase).show()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(mContext, R.color.shenShaSCColor)
                            ds.isUnderlineText = false
                        }
                    })
                sc2.create()
                tvRelationship2.text = sc2.create()
                tvRelationship2.movementMethod = LinkMovementMethod.getInstance()
                tvRelationship2.highlightColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * Both switch buttons share the 400 ms debounce, and each records the action and the side
     * before dispatchFunction runs.
     */
    private fun bindSwitchListeners() {
        ivSwitchCase.setOnClickListener { view ->
            val nowTime = System.currentTimeMillis()
            if (nowTime - view.getClickTime() > 400 || view is Checkable) {
                view.setClickTime(nowTime)
                pendingAction = 1
                isChooseRight = false
                dispatchFunction()
            }
        }
        ivSwitchCase2.setOnClickListener { view ->
            val nowTime = System.currentTimeMillis()
            if (nowTime - view.getClickTime() > 400 || view is Checkable) {
                view.setClickTime(nowTime)
                pendingAction = 2
                isChooseRight = true
                dispatchFunction()
            }
        }
    }



    private fun showSystemTips() {
        SystemTipsDialog(mContext).show()
    }

    /**
     * Runs on the main thread; only tag 10001 with a ComposingStickCaseModel payload is handled,
     * and any other tag or payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(baseEvent: EventBusBean) {
        when (baseEvent.tag) {
            10001 -> {
                if (baseEvent.object1 is ComposingStickCaseModel) {
                    val item: ComposingStickCaseModel =
                        baseEvent.object1 as ComposingStickCaseModel
                    if (isChooseRight) {
                        // Picking the same case that is already on this side sends no request.
                        // Only a different id triggers a new synastry chart; if that request
                        // fails, the side's previous case is put back, so the pick can be retried.
                        if (caseRight != null && caseRight!!.id == item.id) {
                            Toast.makeText(this, "信息未更改无需重新合盘", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            // The current case is saved before it is overwritten, so the restore
                            // lambda can roll the side back if the request fails.
                            val previous = caseRight
                            caseRight = item
                            requestSynastryChart { caseRight = previous }
                        }
                    } else {
                        if (caseLeft != null && caseLeft!!.id == item.id) {
                            Toast.makeText(this, "信息未更改无需重新合盘", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            val previous = caseLeft
                            caseLeft = item
                            requestSynastryChart { caseLeft = previous }
                        }
                    }
                }
            }
        }
    }


    /** [restore] runs when the request fails: the screen still shows the chart before the pick. */
    private fun requestSynastryChart(restore: () -> Unit) {
        // The new chart needs both cases; if either is still null, a tip is shown and no request
        // is sent.
        if (caseLeft == null) {
            showTip(topBar, "请先添加合盘命主")
            return
        }
        if (caseRight == null) {
            showTip(topBar, "请先添加合盘命主")
            return
        }
        val dialog = showLoading("正在加载")
        // Posts both cases' id, solar time, sex and name as form fields; the guards above mean the
        // safe calls always find values.
        RxHttp.postForm("api/baZi/createHePanDataOnNew")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("userCaseIdLeft", caseLeft?.id)
            .add("solarTimeLeft", caseLeft?.solarTime)
            .add("sexLeft", caseLeft?.sex)
            .add("userCaseNameLeft", caseLeft?.caseName)
            .add("userCaseIdRight", caseRight?.id)
            .add("solarTimeRight", caseRight?.solarTime)
            .add("sexRight", caseRight?.sex)
            .add("userCaseNameRight", caseRight?.caseName)
            .asClass(SynastryChartDetailResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { baseResp: SynastryChartDetailResp ->
                    hideLoading()
                    dialog.dismiss()
                    // A code of 200 rebinds the screen with the new data and posts
                    // EventBusBean(10003); any other code restores the previous case and shows the
                    // server message.
                    if (baseResp.code == 200) {
                        bindChartViews(baseResp.obj)
                        EventBus.getDefault().post(
                            EventBusBean(
                                10003
                            )
                        )
                    } else {
                        restore()
                        Toast.makeText(this, "分析失败(01)：" + baseResp.msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            ) { throwable: Throwable ->
                restore()
                dialog.dismiss()
                hideLoading()
                Toast.makeText(this, "分析失败(02)：" + throwable.message, Toast.LENGTH_SHORT)
                    .show()
            }
    }

    /**
     * Fetches a saved chart by hePanId; success goes through applyChartModel, so both case fields
     * are set from the server data.
     */
    private fun loadHePan(id: Long) {
        val dialog = showLoading("正在加载...")
        RxHttp.postForm("api/baZi/getUserHePan")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("hePanId", id)
            .asClass(SynastryChartDetailResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                dialog.dismiss()
                if (it.code == 200) {
                    applyChartModel(it.obj, id.toString())
                } else {
                    dialog.dismiss()
                    hideLoading()
                    Toast.makeText(this, "加载失败(01)：" + it.msg, Toast.LENGTH_SHORT).show()
                }
            }, {
                dialog.dismiss()
                hideLoading()
                Toast.makeText(this, "加载失败(02)：" + it.message, Toast.LENGTH_SHORT).show()
            })
    }


    private fun initDaYun2Recycler() {
        daYun2Adapter = SCDaYunYearAdapter()
        // Starts with 8 columns; bindChartViews later sets the span count to the real number of
        // entries.
        rvDaYun2.layoutManager = GridLayoutManager(mContext, 8)
        rvDaYun2.adapter = daYun2Adapter
    }

    private fun initDaYunRecycler() {
        daYunAdapter = SCDaYunYearAdapter()
        rvDaYun.layoutManager = GridLayoutManager(mContext, 8)
        rvDaYun.adapter = daYunAdapter
    }

    private fun initNaYinRecycler() {
        naYinAdapter = ShiChenDetailAdapter()
        rvSCNaYin.layoutManager = LinearLayoutManager(mContext)
        rvSCNaYin.adapter = naYinAdapter
    }

    private fun initShenShaRecycler() {
        shenShaAdapter = SCDetailTextAdapter()
        rvSCShenSha.layoutManager = LinearLayoutManager(mContext)
        rvSCShenSha.adapter = shenShaAdapter
    }

    private fun initSiZhu2Recycler() {
        siZhu2BasicAdapter = SiZhuAdapter()
        // Four columns, one per column of the basic grid for the right case.
        rvSiZhu2.layoutManager = GridLayoutManager(mContext, 4)
        rvSiZhu2.adapter = siZhu2BasicAdapter
    }

    private fun initSiZhuRecycler() {
        siZhuAdapter = SCDetailAdapter()
        rvSCSiZhu.layoutManager = LinearLayoutManager(mContext)
        rvSCSiZhu.adapter = siZhuAdapter
        // Only taps on the ivQuestion child view reach the listener below.
        siZhuAdapter.addChildClickViewIds(R.id.ivQuestion)
        siZhuAdapter.setOnItemChildClickListener { _, view, position ->
            if (!FuncSwitchUtils.isShowHePanParaphrase()) {
                val dialog = MsgDialog(
                    context = mContext,
                    msg = "版本不支持查看，请联系客服！",
                    title = "温馨提示",
                    positive = "我知道了",
                    showNegative = true
                )
                dialog.show()
                return@setOnItemChildClickListener
            }

            val item: SCDetailItemModel = siZhuAdapter.getItem(position)
            when (view.id) {
                // Row 0 never opens an explanation, and rows with an empty paraphrase are skipped.
                R.id.ivQuestion -> if (position > 0 && !TextUtils.isEmpty(item.paraphrase)) {
                    val dialog = NounParaphraseDialog(mContext, item.title, item.paraphrase)
                    dialog.show()
                }
            }
        }
    }

    private fun initSiZhuBasicRecycler() {
        siZhuBasicAdapter = SiZhuAdapter()
        rvSiZhu.layoutManager = GridLayoutManager(mContext, 4)
        rvSiZhu.adapter = siZhuBasicAdapter
    }

    private fun initTypeRecycler() {
        typeAdapter = SCDetailAdapter()
        rvSCBasic.layoutManager = LinearLayoutManager(mContext)
        rvSCBasic.adapter = typeAdapter
        typeAdapter.addChildClickViewIds(R.id.ivQuestion)
        // Uses the same rules as the siZhu list: a switch check first, then an explanation only
        // for rows after 0 that have a paraphrase.
        typeAdapter.setOnItemChildClickListener { _, view, position ->

            if (!FuncSwitchUtils.isShowHePanParaphrase()) {
                val dialog = MsgDialog(
                    context = mContext,
                    msg = "版本不支持查看，请联系客服！",
                    title = "温馨提示",
                    positive = "我知道了",
                    showNegative = true
                )
                dialog.show()
                return@setOnItemChildClickListener
            }

            val item: SCDetailItemModel = typeAdapter.getItem(position)
            when (view.id) {
                R.id.ivQuestion -> if (position > 0 && !TextUtils.isEmpty(item.paraphrase)) {
                    val dialog = NounParaphraseDialog(mContext, item.title, item.paraphrase)
                    dialog.show()
                }
            }
        }
    }

    private fun initWuXingRecycler() {
        // Plain vertical list; its rows come from wuXingList in bindChartViews.
        wuXingAdapter = SCDetailSimpleAdapter()
        rvSCWuXing.layoutManager = LinearLayoutManager(mContext)
        rvSCWuXing.adapter = wuXingAdapter
    }
}
