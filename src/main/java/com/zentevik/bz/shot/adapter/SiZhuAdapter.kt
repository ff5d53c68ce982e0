/*
 * Binds one pillar column: the title, the stem and branch characters coloured through BaziHelper,
 * their two labels, and a height for the stem and branch blocks taken from the shared line counts.
 */
package com.zentevik.bz.shot.adapter

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.DensityUtils
import com.zentevik.bz.shot.entity.SCSiZhuModel
import com.zentevik.bz.shot.util.BaziHelper

class SiZhuAdapter : BaseCaseAdapter<SCSiZhuModel, BaseViewHolder>(R.layout.item_sc_sizhu) {

    /**
     * The caller sets these before binding. Rows already on screen keep their old heights until
     * they are bound again.
     */
    var tianGanLines = 1
    var diZhiLines = 1
    override fun convert(holder: BaseViewHolder, item: SCSiZhuModel) {
        holder.setText(R.id.tv_sizhu_title,item.title)

        holder.setText(R.id.tv_gan,item.tianGan)
        holder.setTextColor(R.id.tv_gan, ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.tianGan)))
        holder.setText(R.id.tv_tg_sx,item.zhuXin)

        holder.setText(R.id.tv_zhi,item.diZhi)
        holder.setTextColor(R.id.tv_zhi, ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.diZhi)))
        holder.setText(R.id.tv_diZhi_sx,item.fuXin)

        val llTianGan = holder.getView<LinearLayout>(R.id.ll_tianGan)
        val llDiZhi = holder.getView<LinearLayout>(R.id.ll_diZhi)
        // With more than one line the height is lines × dp2px(16) + lines × dp2px(1), so 3 lines
        // gives 3 × dp2px(16) + 3 × dp2px(1). One line, zero or fewer gives dp2px(24).
        val tgHeight=if(tianGanLines>1)tianGanLines*DensityUtils.dp2px(context, 16f)+tianGanLines*DensityUtils.dp2px(context, 1f) else DensityUtils.dp2px(context, 24f)
        llTianGan.layoutParams.height = tgHeight

        val dzHeight = if(diZhiLines>1)diZhiLines*DensityUtils.dp2px(context, 16f)+diZhiLines*DensityUtils.dp2px(context, 1f) else DensityUtils.dp2px(context, 24f)
        llDiZhi.layoutParams.height = dzHeight
    }
}
