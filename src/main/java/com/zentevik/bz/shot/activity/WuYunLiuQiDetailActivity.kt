/*
 * Shows a detail screen with a title bar and one block of text, both read from the launching
 * intent. The companion Launcher is the entry point: it packs the title and text under the "title"
 * and "key_content" extras that init reads back.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_wu_yun_liu_qi_detail.*
import org.jetbrains.anko.startActivity

/**
 * 五运六气详情页
 */
class WuYunLiuQiDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_wu_yun_liu_qi_detail


    override fun init() {
        topBar.setTitle(intent.getStringExtra("title") ?: "解析")
        topBar.addLeftBackImageButton().singleClick(400L) {
            finish()
        }
        val content = intent.getStringExtra("key_content")
        // A null or empty extra falls back to the placeholder text, so a launch without content
        // still shows something.
        tvContent.text = if (content.isNullOrEmpty()) {
            "暂无解析"
        } else {
            content
        }
    }

    companion object Launcher{
        fun launch(context: Context?, title:String, desc:String){
            // A null context makes launch do nothing rather than fail.
            if (context == null) return
            context.startActivity<WuYunLiuQiDetailActivity>(
                "key_content" to desc,
                "title" to title)
        }
    }
}
