/*
 * Shows one of two HTML pages from assets/web in a WebView. The type extra indexes TITLES and
 * PAGES together, so both arrays must stay the same length and order.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_web.*
import org.jetbrains.anko.startActivity

/**
 * The reference pages opened from the tools and the charts: type 0 = 二十八星宿, 1 = 易经六十四卦, each a
 * small page in assets/web.
 */
class WebActivity : BaseActivity() {

    companion object {
        private val TITLES = arrayOf("二十八星宿", "易经六十四卦")
        private val PAGES = arrayOf("xiu28.html", "gua64.html")

        fun start(context: Context, type: Int) {
            context.startActivity<WebActivity>("type" to type)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun init() {
        // A missing extra gives 0, and out-of-range values are clamped, e.g. 5 becomes 1 and -1
        // becomes 0, so both array lookups stay in bounds.
        val type = intent.getIntExtra("type", 0).coerceIn(0, 1)
        topBar.setTitle(TITLES[type])
        topBar.addLeftBackImageButton().singleClick { finish() }
        webView.loadUrl("file:///android_asset/web/" + PAGES[type])
    }

    override fun doOnBackPressed() {
        // Back first steps through the WebView's own history and leaves the screen only once there
        // is none.
        if (webView.canGoBack()) webView.goBack() else super.doOnBackPressed()
    }
}
