/*
 * The product list for the pay screens; code 200 marks success.
 */
package com.zentevik.bz.shot.loginAndVip.model

/** Answer of api/vip/getVipGoods. */
class VipGoodsResp {
    var code = 0
    var msg = ""
    var data = ArrayList<VipGoodsModel>()
}
