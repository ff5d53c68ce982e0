/*
 * Converts dp and sp to whole pixels, rounding to the nearest: 10 dp at density 2.75 gives 27.5 +
 * 0.5, which truncates to 28.
 */
package com.zentevik.bz.shot.base

import android.content.Context

/** dp and sp to pixels. */
object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context, sp: Float): Int = (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}
