/*
 * Shows a five-element icon for each string after dropping its first character when the string has
 * two or more characters. A two-character entry ending in 木 shows icon_wx_mu, while a lone 木 is
 * matched as is. A name that matches none of the five sets no image.
 */
package com.zentevik.bz.shot.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R

class WuXingAdapter : BaseCaseAdapter<String, BaseViewHolder>(R.layout.item_item_bazi_wu_xing_icon) {
    override fun convert(helper: BaseViewHolder, item: String) {
        var wuXingName = item
        // 去掉首字，只留五行名
        if(wuXingName.length >= 2) {
            wuXingName = wuXingName.substring(1, item.length)
        }
        
        val wuXingRes = when(wuXingName) {
            "金" -> R.mipmap.icon_wx_jin
            "木" -> R.mipmap.icon_wx_mu
            "水" -> R.mipmap.icon_wx_shui
            "火" -> R.mipmap.icon_wx_huo
            "土" -> R.mipmap.icon_wx_tu
            else -> -1
        }
        
        if(wuXingRes != -1) {
            helper.setImageResource(R.id.iv, wuXingRes)
        }
    }
}
