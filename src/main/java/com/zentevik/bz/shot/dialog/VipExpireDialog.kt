/*
 * Fills the notice from its constructor arguments and keeps it on screen until the user taps the
 * button or the close icon.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import com.zentevik.bz.shot.R
import kotlinx.android.synthetic.main.dialog_vip_expire.*

/** A VIP notice: an icon, a text and one button that runs [onClick]; the close icon only closes. */
class VipExpireDialog(
    context: Context,
    @DrawableRes private val icon: Int,
    private val content: String,
    private val btnText: String,
    private val onClick: (View, VipExpireDialog) -> Unit
) : Dialog(context, R.style.PrivacyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_expire)
        // Back and outside taps do not close it.
        setCancelable(false)
        ivIcon.setImageResource(icon)
        tvContent.text = content
        tvConfirm.text = btnText
        // The button does not dismiss the dialog itself; onClick receives the dialog so it can
        // decide whether to close it.
        tvConfirm.setOnClickListener { onClick(it, this) }
        ivClose.setOnClickListener { dismiss() }
    }
}
