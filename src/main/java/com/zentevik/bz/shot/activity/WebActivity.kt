package com.zentevik.bz.shot.activity

import android.content.Context
import android.webkit.WebView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.util.click.singleClick
import org.jetbrains.anko.startActivity

/** The web pages of the extra functions: type 0 二十八星宿, 1 易经六十四卦 (pages of the app's server). */
class WebActivity : BaseActivity() {

    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity<WebActivity>("type" to type)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun init() {
        val type = intent.getIntExtra("type", 0)
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(if (type == 0) "二十八星宿" else "易经六十四卦")
        topBar.addLeftBackImageButton().singleClick { finish() }
        findViewById<WebView>(R.id.webView).loadUrl(App.getInstance().serverUrl + "m/" + if (type == 0) "xiu28.html" else "gua64.html")
    }
}
