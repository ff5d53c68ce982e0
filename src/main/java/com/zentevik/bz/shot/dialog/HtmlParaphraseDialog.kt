/*
 * Shows a bottom sheet with a title and an explanation parsed from HTML, or a fixed placeholder
 * text when the content string is empty. Its close icon dismisses the sheet, and its feedback link
 * opens the feedback screen.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.FeedbackCenterActivity
import com.zentevik.bz.shot.bottomsheet.BaseBottomSheetDialog
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_html_shensha.*

class HtmlParaphraseDialog(private val mContext: Context, private var mTitle: String, private var mContent: String) : BaseBottomSheetDialog(mContext) {
    override val contentViewId: Int
        get() = R.layout.dialog_html_shensha

    override fun initView() {
        tvShenShaTitle.text = mTitle
        // Only a zero-length string gets the placeholder; whitespace-only content still goes
        // through the HTML parser.
        if (mContent.isEmpty()) {
            tvShenShaContent.text = "暂无更多解释"
        } else {
            // The flag-taking fromHtml overload exists only from API 24 (N), so older devices use
            // the single-argument form.
            val html: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(mContent);
            }
            tvShenShaContent.text = html
        }

        ivShenShaClose.singleClick {
            dismiss()
        }
        tvSSErrorFeedback.singleClick {
            FeedbackCenterActivity.start(mContext)
        }
    }
}
