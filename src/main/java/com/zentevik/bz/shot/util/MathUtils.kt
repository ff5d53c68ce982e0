package com.zentevik.bz.shot.util

import java.math.BigDecimal
import java.math.RoundingMode

object MathUtils {
    /** [value] times [multiple], rounded half up to [scale] decimals: roundPercent(0.756, 100.0, 0) = 76.0. */
    @JvmStatic
    fun roundPercent(value: Double, multiple: Double, scale: Int): Double {
        if (value.isNaN() || value.isInfinite()) return 0.0
        return BigDecimal(value * multiple).setScale(scale, RoundingMode.HALF_UP).toDouble()
    }
}
