/*
 * Renders one gan-zhi row with a wrapping set of shen-sha name items; tapping an item opens an
 * HtmlParaphraseDialog with that entry's name and paraphrase. The items are inflated into a
 * FlexboxLayout on every bind. Each gets its own ShenShaClickListener, which filters out repeat
 * taps using a click time stored on the view.
 */
package com.zentevik.bz.shot.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.dialog.HtmlParaphraseDialog
import com.zentevik.bz.shot.entity.SeniorShenShaChildModel
import com.zentevik.bz.shot.entity.ShenShaDataModel
import com.zentevik.bz.shot.util.click.getClickTime
import com.zentevik.bz.shot.util.click.setClickTime

class SeniorShenShaChildAdapter : BaseCaseAdapter<SeniorShenShaChildModel, BaseViewHolder>(R.layout.item_senior_shen_sha_child) {
    override fun convert(holder: BaseViewHolder, item: SeniorShenShaChildModel) {
        holder.run {
            setText(R.id.tvGanZhi, item.tianGanDiZhi)
            val flGroupContainer = getView<FlexboxLayout>(R.id.flGroupContainer)
            //添加按钮
            flGroupContainer.removeAllViews()
            item.shenShaVoList.forEach {
                // It is inflated with no parent, so the layout's root params are not applied;
                // addView then gives the view the flexbox's default params.
                val view = LayoutInflater.from(context).inflate(R.layout.item_composign_cases_shensha, null, false)
                val tvShenShaName = view.findViewById<TextView>(R.id.tvShenShaName)
                tvShenShaName.text = it.shenShaName
                tvShenShaName.setOnClickListener(ShenShaClickListener(tvShenShaName,
                    400L,
                    this@SeniorShenShaChildAdapter,
                    it))
                flGroupContainer.addView(view)
            }
        }
    }

    /**
     * Click handler that filters out repeat taps. It reads and writes the last click time on
     * target, not on the view passed to onClick.
     */
    class ShenShaClickListener(
        private val target: View,
        private val delayMillis:Long,
        private val adapter: SeniorShenShaChildAdapter,
        private val model: ShenShaDataModel,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            val lastClickTime = target.getClickTime()
            // A tap counts only if more than delayMillis have passed since the last accepted one.
            // With 400 ms, a second tap at 300 ms is ignored and one at 401 ms opens the dialog.
            // Checkable targets skip the time check.
            if (now - lastClickTime > delayMillis || target is Checkable) {
                target.setClickTime(now)
                HtmlParaphraseDialog(adapter.context, model.shenShaName, model.shenShaParaphrase).show()
            }
        }
    }
}
