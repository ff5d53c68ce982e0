package com.zentevik.bz.shot.loginAndVip.model

/** Answer of api/pay/createOrder: the order and whether it was paid (1) or not (0). */
class PayOrderResp {
    var code = 0
    var msg = ""
    var obj = PayOrder()

    class PayOrder {
        var orderId = ""
        // startPay treats only 1 as paid; any other value means not paid.
        var payStatus = 0
    }
}
