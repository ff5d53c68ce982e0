package com.zentevik.bz.shot.dialog

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_multi_chart_table_h5.*
import org.json.JSONObject

class MultiChartTableH5BottomDialog(
    private val mContext: Context,
    val listJsonStr: String
) : BaseBottomSheetDialog(mContext) {
    override val contentViewId: Int
        get() = R.layout.dialog_multi_chart_table_h5

    // Opens the sheet 500dp tall, converted to pixels for the current screen density.
    override val peekHeight: Int
        get() = DensityUtils.dp2px(context, 500f)

    override fun initView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.defaultTextEncodingName = "utf-8"
        // Caching is disabled so the page is loaded fresh each time the sheet opens.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = object : WebViewClient() {
            // Links keep loading in this WebView instead of opening an external browser.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
            }
        }
        // The page data can be injected only after loading finishes, because setCaseListJsonStr
        // must already be defined. The listener comes with the view's own client, so it is set
        // after the client above, which would otherwise replace it.
        webView.setOnPageFinishedListener {
            webView.evaluateJavascript("setCaseListJsonStr('哈哈哈')") { }
            // the JSON text is passed as a quoted, escaped JavaScript string literal
            webView.evaluateJavascript("setCaseListJsonStr(${JSONObject.quote(listJsonStr)})") { }
        }
        // The table page in the assets, which defines setCaseListJsonStr.
        webView.loadUrl("file:///android_asset/web/multi_chart_table.html")
        ivClose.singleClick {
            dismiss()
        }
    }

}
