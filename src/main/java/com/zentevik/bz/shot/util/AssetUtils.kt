package com.zentevik.bz.shot.util

import com.zentevik.bz.shot.App

/** Files shipped in the app's assets. */
object AssetUtils {
    /** The whole text (UTF-8) of the asset at [path], e.g. "json_data/cs_report_example.json". */
    @JvmStatic
    fun readAsset(path: String): String =
        App.getContext().assets.open(path).use { it.readBytes().toString(Charsets.UTF_8) }
}
