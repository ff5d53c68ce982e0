/*
 * Binds the info row of the four-pillar chart: the xinYun, kongWang, naYin and xun text from the
 * model. Header rows get black 14sp styling. On data rows, when UserManager reports a VIP user,
 * the xinYun text is underlined.
 */
package com.zentevik.bz.shot.adapter

import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.user.UserManager

class BaZiXunAdapter : BaseCaseAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_four_columns_bazi_info) {


    private fun styleTitleView(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        textView.setTextSize(14f)
    }

    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {

        val tvxinyun = holder.getView<TextView>(R.id.tv_bazi_xinyun)
        val tvkongwang = holder.getView<TextView>(R.id.tv_bazi_kongwang)
        val tvnayin = holder.getView<TextView>(R.id.tv_bazi_nayin)
        val tvxun = holder.getView<TextView>(R.id.tv_bazi_xun)

        tvxinyun.text = item.xinYun
        tvkongwang.text = item.kongWang
        tvnayin.text = item.naYin
        tvxun.text = item.xun

        if (item.isTitle()) {
            styleTitleView(tvxinyun)
            styleTitleView(tvkongwang)
            styleTitleView(tvnayin)
            styleTitleView(tvxun)
        } else {
            // The flags are OR-ed into the view's existing paint flags, so anti-aliasing and
            // underlining are added without clearing any flags already set.
            if (UserManager.getInstance().isVip) {
                tvxinyun.paintFlags = (tvxinyun.paintFlags
                        or Paint.ANTI_ALIAS_FLAG
                        or Paint.UNDERLINE_TEXT_FLAG)
            }
        }

    }


}
