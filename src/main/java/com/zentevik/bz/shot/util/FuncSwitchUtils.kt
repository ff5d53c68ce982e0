/*
 * Holds the server-side feature switches and limits free use of functions for non-VIP users.
 * fetchSwitchConfig fills the shared switchData and posts an event; until it succeeds, every
 * boolean switch reads false, the pay methods read 1 and the referer is empty. checkFuncUsable and
 * isWithinLimit combine those switches with the locally stored VIP state, and recordFuncUse bumps
 * a per-function counter in the FuncSwitchConfig preferences. checkUserVip reconciles the local
 * VIP flag with the server and may show one of two dialogs that share a single showing flag.
 */
package com.zentevik.bz.shot.util

import com.blankj.utilcode.util.ActivityUtils
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.dialog.VipExpireDialog
import com.zentevik.bz.shot.entity.SwitchSetData
import com.zentevik.bz.shot.entity.SwitchSetModel
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.model.ApiModel
import com.zentevik.bz.shot.loginAndVip.ui.VipCenterActivity
import com.zentevik.bz.shot.user.UserManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp

object FuncSwitchUtils {
    /**
     * Null until fetchSwitchConfig gets a 200 reply; each getter below falls back to a default
     * while it is null.
     */
    private var switchData: SwitchSetData? = null

    @JvmStatic
    fun isShowUpdateVersion():Boolean{
        return this.switchData?.is_show_update_version?:false
    }

    /**
     * 查询是否还是会员
     */
    @JvmStatic
    fun checkUserVip(){
        var request = RxHttp.postForm("api/userIsVip")
        request.add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .asClass(ApiModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                if(it.code ==200){
                    val apiInfo = it.obj
                    // Only a mismatch acts. If the user is VIP locally but the server sends 0, the
                    // user is cleared and the expiry dialog is shown. If the user is non-VIP
                    // locally but the server sends 1, the returned info is saved and the result
                    // dialog is shown.
                    if(UserManager.getInstance().isVip() && apiInfo.isVip == 0){
                        UserManager.getInstance().clearUser()
                        showVipExpireDialog()
                    }else if(!UserManager.getInstance().isVip() && apiInfo.isVip==1){
                        UserManager.getInstance().saveUser(apiInfo)
                        showVipResultTipsDialog()
                    }
                }else if(it.code == -1){
                    // A reply code of -1 clears the stored user without showing a dialog.
                    UserManager.getInstance().clearUser()
                }
            }

    }

    /**
     *展示会员过期弹窗，弹窗显示期间不重复展示
     */
    private var bTimeExpireShowing =false
    @JvmStatic
    fun showVipExpireDialog(){
        // bTimeExpireShowing is shared with showVipResultTipsDialog, so while either dialog is up
        // the other is skipped; only the dialog's button resets it.
        if(!bTimeExpireShowing){
            bTimeExpireShowing=true
            val context = ActivityUtils.getTopActivity()
            // The button opens the VIP center from the activity that was on top when the dialog
            // was built.
            VipExpireDialog(context, R.drawable.ic_vip_expire,"您的会员已失效，请重新开通","开通会员"){_,dialog->
                bTimeExpireShowing=false
               VipCenterActivity.start(context)
            }.show()

        }
    }
    /**
     *展示会员开通结果弹窗
     */
    @JvmStatic
    fun showVipResultTipsDialog(){
        if(!bTimeExpireShowing){
            bTimeExpireShowing=true
            val context = ActivityUtils.getTopActivity()
            val content = context.getString(R.string.text_vip_result_tips)
            VipExpireDialog(context, R.drawable.ic_vip_expire,content,"刷新结果"){_,dialog->
                bTimeExpireShowing=false
                dialog.dismiss()
                EventBus.getDefault().post(EventBusBean(99998))
            }.show()

        }
    }




    @JvmStatic
    fun recordFuncUse(functionName:String){
        // VIP users never consume the free quota, so nothing is counted for them.
        if(UserManager.getInstance().isVip()){
            return
        }
        // Each function gets its own key; a name X is stored under "FuncUseCountX".
        val spName = "FuncUseCount"+functionName
        var funcUseC = getPrefs().getInt(spName,0)
        // In VIP-required mode the count stays unchanged, because checkFuncUsable refuses non-VIP
        // use there regardless of the count.
        if(!isVipRequired()){//仅在非强制vip模式下使用
            funcUseC++
            getPrefs().putInt(spName, funcUseC)
        }
    }

    @JvmStatic
    fun checkFuncUsable(functionName:String):Boolean{
        // This also covers the time before fetchSwitchConfig succeeds, since isShowFunc is false
        // then.
        if (!isShowFunc()){//关闭模式永远可用
            return true
        }
        // checkUserVip only starts an asynchronous request, so the isVip check below reads the
        // local state from before the reply.
        checkUserVip()
        if(UserManager.getInstance().isVip()){
            return true
        }
        val spName = "FuncUseCount"+functionName
        var funcUseC = getPrefs().getInt(spName,0)
      // Non-VIP users get one free use per function. A count of 0 returns true, and after
      // recordFuncUse raises it to 1 the result is false. In VIP-required mode the result is
      // always false.
      return if(isVipRequired() || funcUseC>=1){
            false
        }else{
          true
      }
    }

    @JvmStatic
    fun isWithinLimit(useCount:Int,asrLine:Int):Boolean{
        if (!isShowFunc()){
            return true
        }
        checkUserVip()
        if(UserManager.getInstance().isVip()){
            return true
        }
        // Same gating as checkFuncUsable, but the caller supplies the count: useCount 2 with
        // asrLine 3 passes, while 3 with 3 fails.
        return useCount<asrLine
    }


    /**
     * 拉取接口配置
     */
    @JvmStatic
    fun fetchSwitchConfig() {
        var request = RxHttp.postForm("api/switch/getSwitchValueByParam")
        request.add("appid", "YOUR_APP_ID")
            .add("channel", App.getContext().getString(R.string.app_channel))
            .add("versionCode", 379)
            .add("userId", UserManager.getInstance().getUserId())
            .add("packageName", "com.zentevik.bz.shot")
            .asClass(SwitchSetModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bzModel ->
                if (bzModel.code == 200) {
                    // Replaces the whole switch set; a non-200 reply keeps the previous one. The
                    // event is posted only after the new switches are stored, so its subscribers
                    // read updated values.
                    switchData = bzModel.data
                    EventBus.getDefault().post(EventBusBean(99996))

                }
            }
    }
    private fun getPrefs(): SpHelper {
        // A new SpHelper is built on each call; all counters live in the FuncSwitchConfig store.
        return SpHelper(App.getContext(), "FuncSwitchConfig")
    }
    /**
     * 是否控制权限
     */
    fun isFuncSwitchOff():Boolean{
        return !isShowFunc()
    }
    /**
     * 是否显示功能模块
     */
    @JvmStatic
    fun isShowFunc(): Boolean {
        return switchData?.is_show_func?:false
    }

    /**
     * 仅强制Vip
     */
    private fun isVipRequired(): Boolean {
        return switchData ?.if_need_vip?:false
    }

    /**
     * 是否含合盘
     */
    @JvmStatic
    fun hasHePan(): Boolean {
        // The feature flags from here down each read one field of switchData and report false
        // until it is loaded.
        return switchData?.is_have_he_pan?:false
    }
    /**
     * 是否显示合盘分析逐句释义
     */
    @JvmStatic
    fun isShowHePanParaphrase(): Boolean {
        return switchData?.is_show_he_pan_paraphrase?:false
    }
    /**
     * 是否显示排盘报告
     */
    @JvmStatic
    fun hasPaiPanReport(): Boolean {
        return switchData?.is_have_pai_pan_report?:false
    }

    /**
     * 是否显示排盘报告详细解析
     */
    @JvmStatic
    fun hasPaiPanReportDetail(): Boolean {
        return switchData?.is_have_pai_pan_report_detail?:false
    }
    /**
     * 是否显示排盘Vip栏点击
     */
    @JvmStatic
    fun hasPaiPanVip(): Boolean {
        return switchData?.is_have_pai_pan_vip?:false
    }

    /**
     * 是否显示骨重
     */
    @JvmStatic
    fun isShowGuZhong(): Boolean {
        return switchData?.is_show_gu_zhong?:false
    }
    /**
     * 是否显示古法每时详解
     */
    @JvmStatic
    fun isShowHourDetail(): Boolean {
        return switchData?.is_show_hour_detail?:false
    }

    /**
     * 是否显示个人日历
     */
    @JvmStatic
    fun isShowPersonCalender(): Boolean {
        return switchData?.is_show_person_calender?:false
    }
    /**
     * 是否显示八字转卡片
     */
    @JvmStatic
    fun isShowBaZiLibraryChild(): Boolean {
        return switchData?.is_show_ba_zi_library_child?:false
    }
    /**
     * 是否显示八字卡片库
     */
    @JvmStatic
    fun isShowBaZiLibrary(): Boolean {
        return switchData?.is_show_ba_zi_library?:false
    }
    /**
     * 是否显示八字吉日诊断
     */
    @JvmStatic
    fun isShowLuckyDay(): Boolean {
        return switchData?.is_show_lucky_day?:false
    }
    /**
     * 是否显示结婚神煞算法说明
     */
    @JvmStatic
    fun isShowInstall(): Boolean {
        return switchData?.is_show_install?:false
    }
    /**
     * 是否显示古籍专栏
     */
    @JvmStatic
    fun isShowAncientBook(): Boolean {
        return switchData?.is_show_ancient_book?:false
    }

    /**
     * 支付方式，默认为1
     */
    fun getPayMethod(): Int {
        return switchData?.payMethod?:1
    }

    /**
     * 支付Referer，未配置时为空字符串
     */
    fun getPayReferer(): String {
        return switchData?.payReferer?:""
    }

    /**
     * 微信支付方式，默认为1
     */
    fun getWxPayMethod(): Int {
        return switchData?.wxPayMethod?:1
    }

}
