/*
 * Gates the consent dialog on one boolean in a private SharedPreferences file. showPrivacy reads
 * it, and only the positive button writes it, so declining leaves the dialog to appear again on
 * the next call. The positive button does not dismiss the dialog but passes it to the listener,
 * which must close it. The negative button dismisses first and then notifies.
 */
package com.zentevik.bz.shot.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zentevik.bz.shot.R
import kotlinx.android.synthetic.main.dialog_privacy.*

/** The privacy consent asked on the first start; once accepted it is not shown again. */
class PrivacyDialog(context: Context, private val listener: OnClickBottomListener) :
    Dialog(context, R.style.PrivacyDialog) {

    interface OnClickBottomListener {
        fun onPositiveClick(dialog: PrivacyDialog)
        fun onNegtiveClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        // Back and taps outside do not close it, so one of the two buttons must be used.
        setCancelable(false)
        tvPositive.setOnClickListener {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply()
            listener.onPositiveClick(this)
        }
        tvNegative.setOnClickListener {
            dismiss()
            listener.onNegtiveClick()
        }
    }

    companion object {
        private const val SP_NAME = "sp_name_privacy"
        private const val KEY_AGREED = "key_privacy_agreed"

        /** Shows the dialog unless the policy was accepted before; returns true when it shows. */
        @JvmStatic
        fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
            if (activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)) return false
            PrivacyDialog(activity, listener).show()
            return true
        }
    }
}
