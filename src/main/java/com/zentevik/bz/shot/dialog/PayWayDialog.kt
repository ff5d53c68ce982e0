/*
 * Offers two payment buttons; each one closes the dialog and then calls onPay with its fixed
 * method string.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zentevik.bz.shot.R
import kotlinx.android.synthetic.main.dialog_pay_way.*

/** Choose how to pay: [onPay] gets "wxpay" or "alipay". */
class PayWayDialog(context: Context, private val onPay: (String) -> Unit) : Dialog(context, R.style.dialog_center_transparent) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_way)
        // dismiss runs first, so onPay starts with the dialog already gone.
        tvWxPay.setOnClickListener { dismiss(); onPay("wxpay") }
        tvAliPay.setOnClickListener { dismiss(); onPay("alipay") }
    }
}
