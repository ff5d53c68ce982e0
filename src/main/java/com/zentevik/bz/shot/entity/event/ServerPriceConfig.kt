package com.zentevik.bz.shot.entity.event

import java.io.Serializable

/** Answer of api/bsServerConfigApi/getAppServerConfig: the price of a paid service. */
class ServerPriceConfigResp {
    var code: Int = 0
    var msg: String = ""
    var data: ServerPriceConfigModel? = null
}

/** A paid service (serverType 5: one 案例解析) and its price in yuan; handed to the pay screen. */
class ServerPriceConfigModel : Serializable {
    var serverType: String = ""
    var serverName: String = ""
    /**
     * Text as sent, printed after ¥.
     */
    var price: String = ""
}
