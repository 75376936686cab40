/*
 * Holds read-only video progress: current and maximum video counts plus a process value.
 */
package com.yk.powersave.safeheart.bean

data class CashTask(
    val maxVideoCnt: Int,
    val nowVideoCnt: Int,
    val process: Int
)
