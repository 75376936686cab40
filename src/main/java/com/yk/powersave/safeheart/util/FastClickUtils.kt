/*
 * Debounces clicks with one process-wide timestamp: a click counts only when at least 1000 ms have
 * passed since the last counted click, and that click becomes the new reference.
 */
package com.yk.powersave.safeheart.util

object FastClickUtils {
    private const val MIN_CLICK_DELAY_TIME = 1000
    private var lastClickTime = 0L

    /** 距上次有效点击超过 1 秒才算一次正常点击 */
    fun isNormalClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now
            return true
        }
        return false
    }
}
