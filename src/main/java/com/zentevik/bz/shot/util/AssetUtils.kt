package com.zentevik.bz.shot.util

import com.zentevik.bz.shot.App

/** Reads the app's assets. */
object AssetUtils {
    /** The text of the asset at [path] (UTF-8), or "" when it cannot be read. */
    @JvmStatic
    fun readAsset(path: String): String = try {
        App.getContext().assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
    } catch (e: Exception) {
        ""
    }
}
