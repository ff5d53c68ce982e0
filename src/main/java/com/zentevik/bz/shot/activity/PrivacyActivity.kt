/*
 * Shows a policy or agreement document in a WebView, chosen by the integer "type" extra. Types 0
 * and 3 ask the server for a page path and load that page from the server URL. On a non-200 code
 * or an error they set isFail2Load and load a bundled asset instead. Other types load a bundled
 * asset directly. After a page finishes, injectPageInfo passes device, app and VIP details into it
 * through JavaScript functions the page is expected to define. For type 0 this happens only after
 * the fallback, so the server page receives nothing.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.loginAndVip.model.ChannelIdConfig
import com.zentevik.bz.shot.loginAndVip.model.PolicyInfoModel
import com.zentevik.bz.shot.util.FuncSwitchUtils
import com.zentevik.bz.shot.util.SpanUtils
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

 class PrivacyActivity : BaseActivity() {

    /**
     * Read from the intent in init. The when block there maps each value to a title and a page.
     */
    private var type = 0
    /**
     * Marks that the local fallback asset was loaded, so the page-finished listener knows to
     * inject values for type 0.
     */
    private var isFail2Load = false


    companion object Launcher{
        @JvmStatic
        fun start(context:Context?, type:Int){
            // A null context returns without doing anything.
            if (context==null) return
            context.startActivity<PrivacyActivity>("type" to type)
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    private fun loadPolicyInfo() {
        showLoading("加载中...")
        // Only types 0 and 3 reach this method. Type 3 posts to the SDK info endpoint and type 0
        // to the policy endpoint, and both send the same two form fields.
        RxHttp.postForm(if (type == 3) "api/getPrivateSdkInfo" else "api/getPolicyInfo").apply {
            add("umengid", "com.zentevik.bz.shot")
            add("channelId", ChannelIdConfig.getValue())
        }.asParser(object : SimpleParser<PolicyInfoModel>() {}).to(RxLife.toMain(this)).subscribe(Consumer{
            hideLoading()
            println("onNext: $it")
            if (it.code==200){
                // The URL is the server URL, then "m/", then pageUrl. For example, a pageUrl of
                // "a.html" loads the server URL followed by "m/a.html".
                webView.loadUrl("${App.getInstance().getServerUrl()}m/${it.obj.pageUrl}")
            }else{
                isFail2Load=true
                loadFallbackPage()
            }
        }, Consumer{
            hideLoading()
            isFail2Load = true
            println("onError: ${it.printStackTrace()}")
            loadFallbackPage()
        })
    }
     /**
      * 构建权益描述信息
      */
     private fun buildVipDescription() : String{
         // Lists the base items first, then adds optional items according to the feature switches.
         // Every item ends with a comma, so the result always ends in one. The text is placed
         // inside single quotes in a JavaScript call.
         return SpanUtils().apply {
             append("万年历，五运六气解析，专业排盘，高级罗盘，基础排盘，")
             if (App.getInstance().isExtraFuncEnabled()){
                 append("四柱查询，二十八星宿，易经六十四卦，")
             }
             if (FuncSwitchUtils.hasPaiPanReport()) {
                 append("案例解析(三次使用权限)，")
             }
             if (FuncSwitchUtils.hasHePan()){
                 append("合盘，")
             }

         }.create().toString()
     }
    private fun loadFallbackPage() {
        if (type == 3) webView.loadUrl("file:///android_asset/policy_sdk_list.html")
        else webView.loadUrl("file:///android_asset/privacy_policy.html")
    }

    private fun injectPageInfo() {
        // Each call invokes a function of the same name in the loaded page. The empty callbacks
        // ignore whatever the page returns.
        webView.evaluateJavascript("setOSVersion('${Build.VERSION.RELEASE}')") {}
        webView.evaluateJavascript("setAppVersion('3.7.9')") {}
        webView.evaluateJavascript("setPhoneModel('${Build.MODEL}')") {}
        webView.evaluateJavascript("setPhoneBrand('${Build.BRAND}')") {}
        webView.evaluateJavascript("setSDKVersion('${Build.VERSION.SDK_INT}')") {}
        webView.evaluateJavascript("setCompany('${getString(R.string.company_cn)}')"){}
        webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')"){}
        webView.evaluateJavascript("setVipContent('${buildVipDescription()}')"){}

        // The extra contact line is added only when the channel string resource equals this one
        // value.
        if ("xiaomi"==getString(R.string.channel)){
            webView.evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')"){}
        }
    }





     override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        type = intent.getIntExtra("type", 0)
        webView.settings.defaultTextEncodingName = "UTF-8"
        // Type 0 injects only when the fallback asset was loaded. Every other type injects after
        // each page finishes.
        webView.setOnPageFinishedListener {
            if (type == 0) {
                if (isFail2Load) injectPageInfo()
            } else {
                injectPageInfo()
            }
        }
        webView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack()
                return@setOnKeyListener true
            }
            false
        }
        // Types 0 and 3 fetch their page from the server, while 2 and 4 to 7 use bundled assets.
        // Any other value, including 1, shows the user agreement.
        when (type) {
            0 -> {
                topBar.setTitle("隐私政策")
                loadPolicyInfo()
            }
            3 -> {
                topBar.setTitle("第三方信息共享清单")
                loadPolicyInfo()
            }
            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            4 -> {
                topBar.setTitle("用户资料信息")
                webView.loadUrl("file:///android_asset/policy_user_info.html")
            }
            5 -> {
                topBar.setTitle("用户身份信息")
                webView.loadUrl("file:///android_asset/policy_user_id_card_info.html")
            }
            6 -> {
                topBar.setTitle("用户服务内容信息")
                webView.loadUrl("file:///android_asset/policy_user_service_info.html")
            }
            7 -> {
                topBar.setTitle("设备信息")
                webView.loadUrl("file:///android_asset/policy_user_device_info.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    override fun doOnBackPressed() {
        // Back steps through the WebView's history first and closes the screen only when there is
        // none left.
        if (webView.canGoBack()){
            webView.goBack()
        }else{
            super.doOnBackPressed()
        }
    }
}
