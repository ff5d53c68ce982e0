package com.zentevik.bz.shot.user

import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R

/** Whether this channel shows the customer-service contact, and the contact. */
object HuaweiErrorHelper {
    @JvmStatic
    val showCustomerService: Boolean
        get() = App.getContext().resources.getBoolean(R.bool.show_customer_service)

    @JvmStatic
    val customerServiceQq: String
        get() = App.getContext().getString(R.string.customer_service_qq)
}
