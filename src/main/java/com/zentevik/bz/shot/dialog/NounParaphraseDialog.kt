package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.click.singleClick

/** Explains one term of the chart (a 星运, 盖头, 截脚...): its name and text, closed by 知道了. */
class NounParaphraseDialog(context: Context, private val title: String, private val content: String) :
    Dialog(context, R.style.shark_default_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_noun_paraphrase)
        findViewById<TextView>(R.id.tvTitle).text = title
        // Empty content shows "暂无更多" rather than a blank body.
        findViewById<TextView>(R.id.tvContent).text = content.ifEmpty { "暂无更多" }
        findViewById<TextView>(R.id.tvOk).singleClick { dismiss() }
    }
}
