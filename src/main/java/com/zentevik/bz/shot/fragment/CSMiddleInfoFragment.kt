/*
 * Displays a saved chart read from preferences: a CSBasicModel stored as JSON is parsed off the
 * main thread, then its dates, stem and branch relations and palace values fill text views, and
 * two five-column grids receive a title row followed by the model's pillar rows. The three
 * adapters are created in initViews before the background load starts, because the Main-thread
 * block later writes into them. When the ancient-book section is enabled, loadAncientBooks posts
 * the model's day stem and month branch and fills a third list from the response. Gated entries
 * either show example dialogs or set funcType and call dispatchFunction, and openSelectedFunc
 * launches the activity that funcType names. mModel is lateinit and is assigned only after the
 * stored JSON parses, so the GeJu launch and loadAncientBooks rely on that load having finished.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.CSGeJuDetailActivity
import com.zentevik.bz.shot.activity.IntelligentSiZhuTabActivity
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.adapter.BaZiFuXingAdapter
import com.zentevik.bz.shot.adapter.BaZiZangGanAdapter
import com.zentevik.bz.shot.adapter.QiongTongBaoAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.bottomsheet.TabFragment
import com.zentevik.bz.shot.dialog.FuncTipsExampleVipDialog
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.QiongTongBaoJianResp
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.BaziHelper
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.click.ClickGuard
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime
import com.zentevik.bz.shot.util.data.BaziRelations
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CSMiddleInfoFragment : BaseFragment() {

    /**
     * Empty means openSelectedFunc does nothing; the click handlers set it to
     * "funcIntelligentSiZhu" or "funcGeJu" just before calling dispatchFunction.
     */
    private var funcType = ""

    private lateinit var mAdapterInfo1: BaZiZangGanAdapter;
    private lateinit var mAdapterInfo2: BaZiFuXingAdapter;

    /**
     * Mirrors the vernacular switch for VIP users and is passed to mAdapterQTBJ to show or hide
     * translations.
     */
    private var isVernacularChinese = false

    /**
     * Assigned only when the stored JSON parses to a non-null model; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mModel: CSBasicModel
    private lateinit var mAdapterQTBJ: QiongTongBaoAdapter

    /**
     * Builds the header row, flagged as a title, that carries each column label; it is placed at
     * index 0 of the grid list so the labels appear before the pillar rows.
     */
    private fun createTitleRow(): BaZiListOnSiZhuModel{
        val item = BaZiListOnSiZhuModel()

        item.setTitle(true)
        item.setTitle("日期")
        item.setTianGan("天干")
        item.setZhuXin("主星")
        item.setDiZhi("地支")
        item.setZangGan("藏干")
        item.setFuXin("副星")
        item.setXinYun("星运")
        item.setKongWang("空亡")
        item.setNaYin("纳音")
        item.setShenSha("神煞")

        return item;
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_cs_middle_info;
    }

    override fun initViews() {
        // The 28-star and 64-trigram sections are shown only when the app's extra functions are
        // enabled.
        if (App.getInstance().isExtraFuncEnabled()){
            requireView().findViewById<LinearLayout>(R.id.view28Star).visibility = View.VISIBLE;
            requireView().findViewById<LinearLayout>(R.id.view64Trigram).visibility = View.VISIBLE;
        }else{
            requireView().findViewById<LinearLayout>(R.id.view28Star).visibility = View.GONE;
            requireView().findViewById<LinearLayout>(R.id.view64Trigram).visibility = View.GONE;
        }

        // The GeJu section is hidden whenever the function switch is off, independent of VIP
        // state.
        if (FuncSwitchUtils.isFuncSwitchOff()){
            requireView().findViewById<LinearLayout>(R.id.viewSiZhuGeJu).visibility = View.GONE;
        }else{
            requireView().findViewById<LinearLayout>(R.id.viewSiZhuGeJu).visibility = View.VISIBLE;
        }


        // These must run before the coroutine below, since its Main block calls setRowCount and
        // setList on the lateinit adapters.
        initQiongTongBaoList();
        initCangGanList();
        initShenShaList();

        // Reading preferences and parsing JSON run on the IO dispatcher. Every view and adapter
        // update below is moved back to Main. The load is tied to the view, so it is dropped if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch (Dispatchers.IO){
            // With nothing stored the default empty string is parsed; Gson then yields null and
            // the Main block returns early.
            val modelJson = SpHelper(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
            val model = Gson().fromJson(modelJson, CSBasicModel::class.java)

            withContext(Dispatchers.Main){
                // Returning here leaves mModel unassigned and every view at its layout default.
                if (model==null)return@withContext

                mModel = model;

                // VIP status only turns the switch on while the function is shown. If this changes
                // the switch state, the listener from initClickListeners handles it; that listener
                // already exists because this block waits for the main thread, which is still
                // running initViews.
                isVernacularChinese = if(FuncSwitchUtils.isShowFunc()) UserManager.getInstance().isVip() else false;
                view?.findViewById<SwitchCompat>(R.id.switchVernacularChinese)?.isChecked = isVernacularChinese;

                // loadAncientBooks is called only after mModel is assigned, because it reads the
                // day stem and month branch from it.
                if(FuncSwitchUtils.isShowAncientBook()) {
                    view?.findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian)?.visibility = View.VISIBLE;
                    loadAncientBooks()
                }else{
                    view?.findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian)?.visibility = View.GONE;
                }
                view?.findViewById<TextView>(R.id.tvCalenderDate)?.text = "阳历："+model.dateFormat
                view?.findViewById<TextView>(R.id.tvZodiac)?.text = "生肖：" + model.animal;
                view?.findViewById<TextView>(R.id.tvLunarCalenderDate)?.text ="农历：" + model.getBaZi().lunarDateFormat


                // An empty relation string is replaced by "无" so the field never shows blank.
                view?.findViewById<TextView>(R.id.tvHeavenlyStem)?.text = BaziRelations
                    .getTianGanRelations(model.getBaZi().siZhuTianGan)
                    .ifEmpty { "无" }

                view?.findViewById<TextView>(R.id.tvEarthlyBranches)?.text = BaziRelations
                    .getDiZhiRelations( model.getBaZi().siZhuDiZhi)
                    .ifEmpty { "无" }

                // Collects each pillar whose stem and branch have a restrictive relation as stem,
                // branch and relation followed by a comma. With two matching pillars the text is
                // "AaR1,BbR2," before the trailing comma is removed; with none it is empty and
                // becomes "无".
                val zhengZhuSp = SpanUtils()
                for(baZiItem in model.baZiListOnSiZhu){
                    val zhengZhu = SiZhuLiuTongRelationsUtils.getRestrictiveRelation(baZiItem.tianGan, baZiItem.diZhi)
                    if (zhengZhu.isNotEmpty()) {
                        zhengZhuSp.append(baZiItem.tianGan)
                        zhengZhuSp.append(baZiItem.diZhi)
                        zhengZhuSp.append(zhengZhu)
                        zhengZhuSp.append(",")
                    }
                }
                view?.findViewById<TextView>(R.id.tvZhengZhu)?.text = zhengZhuSp.create().removeSuffix(",").ifEmpty { "无" }


                // Both grids size their zang-gan rows from the same maximum, so their rows line
                // up; the second grid also gets the shen-sha row count.
                mAdapterInfo1.setRowCount(model.maxCangGanValue());
                mAdapterInfo2.setRowCount(model.maxCangGanValue());
                mAdapterInfo2.setShenShaRows(model.maxShenShaValue());

                // One list instance feeds both adapters, so adapter position 0 is the title row
                // and position n is model.baZiListOnSiZhu[n - 1].
                val list = mutableListOf<BaZiListOnSiZhuModel>();
                list.add(createTitleRow())
                list.addAll(model.baZiListOnSiZhu)
                mAdapterInfo1.setList(list);
                mAdapterInfo2.setList(list);
                view?.findViewById<TextView>(R.id.tvConstellation)?.text = "星座：" + model.xinZuo;
                view?.findViewById<TextView>(R.id.tvTaiYuan)?.text = "胎元："+model.getBaZi().taiYuan;
                view?.findViewById<TextView>(R.id.tvTaiXi)?.text = "胎息：" + model.getBaZi().taiXi;
                view?.findViewById<TextView>(R.id.tvMingGong)?.text = "命宫："+model.getBaZi().mingGong;
                view?.findViewById<TextView>(R.id.tvShenGong)?.text = "身宫：" + model.getBaZi().shenGong;
            }
        }

        // Registered synchronously, before the posted Main block can run.
        initClickListeners();
    }
    override fun onViewReady() {
        super.onViewReady()

        // Posting queues openSelectedFunc on the UI thread, so it runs after the current callback
        // instead of inside onViewReady.
        requireView().findViewById<TextView>(R.id.tvIntelligentSiZhu).post {
            openSelectedFunc()
        }
    }
    private fun initClickListeners() {

        // Each click handler ignores repeated clicks within 400 ms
        requireView().findViewById<TextView>(R.id.tvSearch28Star).paintFlags = requireView().findViewById<TextView>(R.id.tvSearch28Star).getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG;
        val tvSearch28Star = requireView().findViewById<TextView>(R.id.tvSearch28Star)
        tvSearch28Star.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The Checkable branch lets views that implement Checkable skip the 400 ms window; for
            // others only the time check applies.
            if (currentTimeMillis - tvSearch28Star.getClickTime() > 400L || tvSearch28Star is Checkable) {
                tvSearch28Star.setClickTime(currentTimeMillis)
                // WebActivity receives 0 here and 1 from the 64-trigram link.
                WebActivity.start(mContext, 0);
            }
        }

        requireView().findViewById<TextView>(R.id.tvSearch64).paintFlags = requireView().findViewById<TextView>(R.id.tvSearch64).getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG;
        val tvSearch64 = requireView().findViewById<TextView>(R.id.tvSearch64)
        tvSearch64.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvSearch64.getClickTime() > 400L || tvSearch64 is Checkable) {
                tvSearch64.setClickTime(currentTimeMillis)
                WebActivity.start(mContext, 1);
            }
        }

        val tvIntelligentSiZhu = requireView().findViewById<TextView>(R.id.tvIntelligentSiZhu)
        tvIntelligentSiZhu.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvIntelligentSiZhu.getClickTime() > 400L || tvIntelligentSiZhu is Checkable) {
                tvIntelligentSiZhu.setClickTime(currentTimeMillis)
                // These images are what the example and VIP-tip dialogs show when the function
                // cannot be used.
                val exampleList = arrayListOf(R.mipmap.activity_intelligent_sizhu_first, R.mipmap.activity_intelligent_sizhu_second, R.mipmap.activity_intelligent_sizhu_template);
                // Three outcomes: function hidden shows examples, shown but not VIP shows the VIP
                // tips dialog, VIP sets funcType and dispatches.
                if(!FuncSwitchUtils.isShowFunc()){
                    BaziHelper.showExampleDialog(mContext,  exampleList);
                }else{
                    if(!UserManager.getInstance().isVip()){
                        FuncTipsExampleVipDialog.showDialog(mContext, exampleList);
                    }else{
                        // funcType is stored before dispatchFunction so that openSelectedFunc can
                        // later tell which activity to open.
                        funcType = "funcIntelligentSiZhu";
                        dispatchFunction();
                    }
                }
            }
        }


        val tvGeJu = requireView().findViewById<TextView>(R.id.tvGeJu)
        tvGeJu.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvGeJu.getClickTime() > 400L || tvGeJu is Checkable) {
                tvGeJu.setClickTime(currentTimeMillis)
                val exampleList = arrayListOf(R.mipmap.activity_gejus_first, R.mipmap.activity_gejus_second);

                if(!FuncSwitchUtils.isShowFunc()){
                    BaziHelper.showExampleDialog(mContext,  exampleList);
                }else{
                    if(!UserManager.getInstance().isVip()){
                        FuncTipsExampleVipDialog.showDialog(mContext, exampleList);
                    }else{
                        funcType = "funcGeJu";
                        dispatchFunction();
                    }
                }
            }
        }



        // The switch stays on only for VIP users while the feature is shown. In every other case
        // it is forced back to off; that reset calls this listener again with isChecked false,
        // which shows nothing.
        requireView().findViewById<SwitchCompat>(R.id.switchVernacularChinese).setOnCheckedChangeListener { _, isChecked ->
            if(!FuncSwitchUtils.isShowFunc()){
                if (isChecked) BaziHelper.showSingleExampleDialog(mContext, R.mipmap.help_activity_single_second)
                requireView().findViewById<SwitchCompat>(R.id.switchVernacularChinese).isChecked = false;
            }else{
                if(UserManager.getInstance().isVip()) {
                    // Only this VIP path changes isVernacularChinese; the other paths leave it and
                    // the adapter untouched.
                    isVernacularChinese = isChecked;
                    mAdapterQTBJ.setTranslateVisible(isVernacularChinese)
                }else{
                    // A non-VIP user turning the switch on triggers dispatchFunction before the
                    // switch is reset.
                    if (isChecked) dispatchFunction();
                    requireView().findViewById<SwitchCompat>(R.id.switchVernacularChinese).isChecked = false;
                }
            }
        }
    }

    /**
     * Any funcType other than the two known values, including the empty default, opens nothing.
     */
    private fun openSelectedFunc(){
        if(funcType=="funcIntelligentSiZhu"){
            IntelligentSiZhuTabActivity.launch(mContext)
        }else if (funcType == "funcGeJu"){
            // A missing or empty key_id means the chart came from a solar time, so the launch uses
            // mModel's solar time and the split-zi-shi flag, which defaults to true when absent.
            val celebrityId = arguments?.getString("key_id")?:""
            if (TextUtils.isEmpty(celebrityId)){
                val isSplitZiShi = arguments?.getBoolean("key_is_split_zi_shi", true) ?: true
                CSGeJuDetailActivity.launchBySolarTime(mContext, mModel.getSolarTime(), isSplitZiShi)
            }else{
                CSGeJuDetailActivity.launchByCelebrityId(mContext, celebrityId)
            }
        }
    }

    companion object {
        /**
         * Packs the inputs into the fragment arguments; within this class only key_id and
         * key_is_split_zi_shi are read, both in openSelectedFunc.
         */
        fun newInstance(name: String, sex: String, baZiCelebrityId: String = "", isSplitZiShi: Boolean): TabFragment {
            val args = Bundle()
            args.putString("key_name", name)
            args.putString("key_sex", sex)
            args.putString("key_id", baZiCelebrityId)
            args.putBoolean("key_is_split_zi_shi", isSplitZiShi)
            val fragment = CSMiddleInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * RxLife.toMain(this) delivers results on the main thread and ties the request to this
     * fragment's lifecycle. A 200 code shows the section and fills mAdapterQTBJ; any other code or
     * an error hides it.
     */
    private fun loadAncientBooks() {
            RxHttp.postForm("api/baZi/getAncientBooksData")
                .add("appid", "YOUR_APP_ID")
                .add("tianGanDay", mModel.getBaZi().tianGanDay)
                .add("diZhiMonth", mModel.getBaZi().getDiZhiMonth())
                .asClass(QiongTongBaoJianResp::class.java)
                .to(RxLife.toMain(this))
                .subscribe({ resp ->
                    if (resp.getCode() == 200) {
                        requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian).visibility = View.VISIBLE;
                        mAdapterQTBJ.setList(resp.getObj())
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian).visibility = View.GONE;
                    }
                }, { _ ->
                    requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian).visibility = View.GONE;
                })
    }


    /**
     * Five spans per row; with a title row and four pillar entries, the five items fill exactly
     * one grid row.
     */
    private fun initCangGanList() {
        mAdapterInfo1 = BaZiZangGanAdapter();
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick1).layoutManager = GridLayoutManager(mContext, 5);
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick1).adapter = mAdapterInfo1;

        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.consecutineScrollerLayout).scrollToChild(requireView().findViewById<RecyclerView>(R.id.rvComposingStick1));

        // Marking the grid sticky keeps it pinned while the ConsecutiveScrollerLayout scrolls;
        // checkLayoutChange makes the layout pick up the changed params.
        val layoutParams = requireView().findViewById<RecyclerView>(R.id.rvComposingStick1).layoutParams as ConsecutiveScrollerLayout.LayoutParams;
        layoutParams.isSticky = true;
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick1).layoutParams = layoutParams;

        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.consecutineScrollerLayout).checkLayoutChange();
    }

    /**
     * Rows come from the shared list, so a child click at position 0 refers to the title row.
     */
    private fun initShenShaList() {
        mAdapterInfo2 = BaZiFuXingAdapter();
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick2).layoutManager = GridLayoutManager(mContext, 5);
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick2).adapter = mAdapterInfo2;

        mAdapterInfo2.addChildClickViewIds(R.id.btnXinYun);
        mAdapterInfo2.setOnItemChildClickListener { _, view, position ->
            if(ClickGuard.isRapidClick())  return@setOnItemChildClickListener
            // The xin-yun explanation dialog opens only when extra functions are enabled;
            // otherwise the tap does nothing.
            if (App.getInstance().isExtraFuncEnabled()) {
                val item = mAdapterInfo2.getItem(position)
                NounParaphraseDialog(mContext, if (view.id==R.id.btnXinYun) item.xinYun else "星运",  if (view.id==R.id.btnXinYun)  item.paraphrase else "暂无更多").show()
            }
        }
    }


    /**
     * A vertical list that stays empty until loadAncientBooks succeeds.
     */
    private fun initQiongTongBaoList() {
        mAdapterQTBJ = QiongTongBaoAdapter();
        requireView().findViewById<RecyclerView>(R.id.rvQiongTongBaoJian).layoutManager = LinearLayoutManager(mContext);// 初始化布局管理器
        requireView().findViewById<RecyclerView>(R.id.rvQiongTongBaoJian).adapter = mAdapterQTBJ;
    }
}
