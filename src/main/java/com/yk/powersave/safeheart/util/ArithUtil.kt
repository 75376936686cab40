/*
 * Divides two doubles through BigDecimals built from their decimal strings, rounding half up to
 * scale places, which is ten by default.
 */
package com.yk.powersave.safeheart.util

import java.math.BigDecimal
import java.math.RoundingMode

object ArithUtil {
    private const val DEF_DIV_SCALE = 10

    /** 精确除法，scale 为保留的小数位数 */
    fun div(v1: Double, v2: Double, scale: Int = DEF_DIV_SCALE): Double =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()
}
