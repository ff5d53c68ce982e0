/*
 * Renders install guide steps, each with a step number, title, content and an optional image, and
 * hides whichever parts the model leaves empty.
 */
package com.zentevik.bz.shot.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.InstallGuideModel

class InstallGuideAdapter : BaseQuickAdapter<InstallGuideModel, BaseViewHolder>(R.layout.item_install_guide) {
    override fun convert(holder: BaseViewHolder, item: InstallGuideModel) {
        holder.run {
            setText(R.id.ivStepNum, item.stepNum)
            setText(R.id.tvStepTitle, item.title)
            setText(R.id.tvStepContent, item.content)
            // A drawableRes of -1 marks a step with no image. The image view is then hidden
            // instead of keeping a picture from a recycled row.
            if (item.drawableRes != -1){
                setImageResource(R.id.toolBarLikeImg, item.drawableRes)
                setGone(R.id.toolBarLikeImg, false)
            }
            else{
                setGone(R.id.toolBarLikeImg, true)
            }
            // The title layout and the content view are hidden on their own whenever their text is
            // null or empty.
            setGone(R.id.layStepTitle, TextUtils.isEmpty(item.title))
            setGone(R.id.tvStepContent, TextUtils.isEmpty(item.content))
        }
    }
}
