// Stand-in for Anko (org.jetbrains.anko, not served): the helpers the app calls, written from its callers.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        // Anko stores any CharSequence and throws an AnkoException for other types; here a
        // CharSequence that is not a String, Serializable or Parcelable throws, as an
        // IllegalArgumentException.
        params.forEach { (key, value) ->
            when (value) {
                null -> intent.putExtra(key, null as java.io.Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is java.io.Serializable -> intent.putExtra(key, value)
                is android.os.Parcelable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        ctx.startActivity(intent)
    }
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper()) f() else android.os.Handler(android.os.Looper.getMainLooper()).post { f() }
}

fun Context.toast(message: CharSequence): android.widget.Toast =
    android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).apply { show() }

var android.view.View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setBackgroundResource(v)
