package com.zentevik.bz.shot.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The dialogs of the decision wheel. */
object DialogHelper {
    /** Shows where the wheel of the theme [title] stopped. */
    fun showResult(activity: Activity?, title: String, result: String?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity).setTitle(title).setMessage(result).setPositiveButton("确定", null).show()
    }
}
