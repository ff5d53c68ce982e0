/*
 * Shows the feedback image picker grid. An item flagged isAdd shows the add-image tile with no
 * delete button. Any other item loads its picked media path through Glide and shows the delete
 * button.
 */
package com.zentevik.bz.shot.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.FeedbackImgModel

/**
 * 问题反馈-添加图片
 */
class FeedbackImgAdapter :
    BaseQuickAdapter<FeedbackImgModel, BaseViewHolder>(R.layout.item_feedback_img) {
    override fun convert(holder: BaseViewHolder, item: FeedbackImgModel) {
        holder.run {
            if (item.isAdd){
                setImageResource(R.id.ivImg, R.mipmap.feedback_img_add)
                setVisible(R.id.ivDel, false)
            }
            else{
                setVisible(R.id.ivDel, true)
                Glide.with(context).load(item.mediaModel.path).into(getView<ImageView>(R.id.ivImg))
            }
        }
    }
}
