/*
 * Binds one column of the chart's stem and branch table from a BaZiListOnSiZhuModel and fills six
 * text cells. Title rows get the shared title color and size. Other rows color tianGan and diZhi
 * by element and put an element icon to the right of each.
 */
package com.zentevik.bz.shot.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.util.BaziHelper

class BaZiTianGanAdapter : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.bazi_list_item_one_three) {

    /**
     * The resource id is loaded as a drawable and placed at the right of the text; the nulls clear
     * any drawables set earlier on the other three sides.
     */
    private fun setTitleIcon(tv: TextView, resId: Int) {
        val drawable = ContextCompat.getDrawable(context, resId)
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun setTitleStyle(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.bazi_title))
        tv.textSize = 14f
    }

    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val tv_bazi_title = holder.getView<TextView>(R.id.tv_bazi_title)
        val tv_bazi_tian_gan = holder.getView<TextView>(R.id.tv_bazi_tian_gan)
        val tv_bazi_zhu_xin = holder.getView<TextView>(R.id.tv_bazi_zhu_xin)
        val tv_bazi_dao_zhi = holder.getView<TextView>(R.id.tv_bazi_dao_zhi)
        val tv_bazi_kong_wang = holder.getView<TextView>(R.id.tv_bazi_other3)
        val tv_bazi_na_yin = holder.getView<TextView>(R.id.tv_bazi_other4)
        tv_bazi_title.text = item.title
        tv_bazi_tian_gan.text = item.tianGan
        tv_bazi_zhu_xin.text = item.zhuXin
        tv_bazi_dao_zhi.text = item.diZhi
        tv_bazi_kong_wang.text = item.kongWang
        tv_bazi_na_yin.text = item.naYin

        // Element colors and icons are set only in the else branch, for data rows.
        if (item.isTitle) {
            setTitleStyle(tv_bazi_title)
            setTitleStyle(tv_bazi_tian_gan)
            setTitleStyle(tv_bazi_zhu_xin)
            setTitleStyle(tv_bazi_dao_zhi)
            setTitleStyle(tv_bazi_kong_wang)
            setTitleStyle(tv_bazi_na_yin)
        } else {
            //天干、地支 设置五行颜色
            tv_bazi_tian_gan.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.tianGan)))
            // diZhi is looked up with the same getElementColorByStem helper that tianGan uses.
            tv_bazi_dao_zhi.setTextColor(ContextCompat.getColor(context, BaziHelper.getElementColorByStem(item.diZhi)))

            //天干、地支 设置五行图标
            setTitleIcon(tv_bazi_tian_gan, BaziHelper.getElementTextColor(item.tianGan))
            // The value returned by BaziHelper.getElementTextColor is used here as a drawable
            // resource id.
            setTitleIcon(tv_bazi_dao_zhi, BaziHelper.getElementTextColor(item.diZhi))
        }
    }
}
