/*
 * Binds one VIP product card. The selected card gets the checked background, and the card shows
 * the price, the original price struck through, the name and the remark.
 */
package com.zentevik.bz.shot.adapter

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.loginAndVip.model.VipGoodsModel

class VipGoodsAdapter : BaseCaseAdapter<VipGoodsModel, BaseViewHolder>(R.layout.item_vip) {

    init {
        // Starting at 0 shows the first product as selected before any choice is made.
        selectedPosition = 0
    }

    override fun convert(helper: BaseViewHolder, item: VipGoodsModel) {
        // Selection is tested against the item's index in the list, found through getItemPosition,
        // not against the holder's position.
        if (getItemPosition(item) == selectedPosition) {
            helper.setBackgroundResource(R.id.item_share_layout, R.drawable.bg_item_vip_goods_checked)
        } else {
            helper.setBackgroundResource(R.id.item_share_layout, R.drawable.bg_item_vip_goods)
        }

        helper.setText(R.id.tv_detail_num, item.productPrice)
        val tvOriginPrice =helper.getView<TextView>(R.id.tv_detail_old_num)
        // Adding the flag with OR leaves it unchanged when the view is bound again.
        tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tv_detail_old_num, "原价:¥"+item.productOriginalPrice)
        helper.setText(R.id.tv_vip_title, item.productName)
        helper.setText(R.id.tv_vip_time, item.remark)
    }
}
