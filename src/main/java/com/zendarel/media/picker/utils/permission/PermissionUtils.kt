package com.zendarel.media.picker.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runs [Callback.havePermission] when every permission is granted; otherwise asks for them (the
 * [reason] says why) and leaves the rest to the user, who may try again once granted.
 */
object PermissionUtils {
    interface Callback {
        fun havePermission()
    }

    @JvmStatic
    fun request(activity: Activity, reason: String, callback: Callback, vararg permissions: String) {
        // An empty permission list counts as all granted, so the callback runs at once.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.havePermission()
        } else {
            android.widget.Toast.makeText(activity, reason, android.widget.Toast.LENGTH_SHORT).show()
            // The grant result is not handled here; the callback only runs on a later call once
            // everything is granted.
            ActivityCompat.requestPermissions(activity, permissions, 1001)
        }
    }
}
