/*
 * Checks whether a stored millisecond timestamp is over 3,600,000 ms (one hour) or over 60,000 ms
 * (one minute) old; 0 counts as already expired.
 */
package com.yk.powersave.safeheart.util

/**
 * 多少分钟后
 */
object OverOneHourUtils {

    fun isOutOneHour(mili: Long): Boolean {
        return if (mili == 0L) true else System.currentTimeMillis() - mili > 1 * 60 * 60 * 1000
    }

    fun isOutOneMinute(mili: Long): Boolean {
        return if (mili == 0L) true else System.currentTimeMillis() - mili > 1* 60 * 1000
    }
}
