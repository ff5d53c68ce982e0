/*
 * Renders paged feedback history entries: submission time and text, an optional reply block and an
 * optional grid of submitted images. The reply block and the image section are shown or hidden
 * explicitly on every bind, so recycled rows don't inherit visibility from other entries. Images
 * come from a semicolon-separated string that is split and handed to a nested ImageUrlAdapter.
 */
package com.zentevik.bz.shot.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.FeedbackHistoryModel

/**
 * 问题反馈-历史记录
 */
class FeedbackHistoryAdapter :
    BaseCaseAdapter<FeedbackHistoryModel, BaseViewHolder>(R.layout.item_feedback_history),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FeedbackHistoryModel) {
        holder.run {
            setText(R.id.tvTimeKey, "${item.createTime}:")
            setText(R.id.tvSubmitContent, item.contactData)
            val layRep = getView<ConstraintLayout>(R.id.layRep)
            // A null or empty reply hides the whole reply layout; the old text stays in it but is
            // not visible.
            if (TextUtils.isEmpty(item.replyMessage)) {
                layRep.visibility = View.GONE
            } else {
                layRep.visibility = View.VISIBLE
                setText(R.id.tvRepContent, item.replyMessage)
                setText(R.id.tvRepTime, item.replyTime)
                val tvRepCall = getView<TextView>(R.id.tvRepCall)
                tvRepCall.paintFlags = tvRepCall.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            //设置图片地址列表
            var urls = item.imgSrc
            val rvImg = getView<RecyclerView>(R.id.rvImg)
            val tvSubmitImgTitle = getView<TextView>(R.id.tvSubmitImgTitle)
            // Trailing empty pieces are dropped, so "a;b;" yields two URLs. An empty imgSrc splits
            // to one empty string, which is also dropped; the empty array then hides the section.
            val img = urls.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (img.isEmpty()) {
                rvImg.visibility = View.GONE
                tvSubmitImgTitle.visibility = View.GONE
            } else {
                tvSubmitImgTitle.visibility = View.VISIBLE
                rvImg.visibility = View.VISIBLE
                // A new adapter and a three-column grid are created on each bind rather than
                // reused from the recycled view.
                val adapter = ImageUrlAdapter()
                rvImg.layoutManager = GridLayoutManager(context, 3)
                rvImg.adapter = adapter
                adapter.setList(img.asList())
            }
        }
    }
}
