/*
 * Hands each gan-zhi model to a FourPillarsChineseEraView, along with a pillar count that is fixed
 * per adapter instance and defaults to 4.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SiZhuGanZhiModel
import com.zentevik.bz.shot.view.FourPillarsChineseEraView

class SiZhuGanZhiAdapter(private val pillarCount: Int = 4) :
    BaseCaseAdapter<SiZhuGanZhiModel, BaseViewHolder>(R.layout.item_si_zhu_gan_zhi) {
    override fun convert(holder: BaseViewHolder, item: SiZhuGanZhiModel) {
        holder.run {
            val pillarsView = getView<FourPillarsChineseEraView>(R.id.ssView)
            pillarsView.setPillarsModel(item, pillarCount)
        }
    }
}
