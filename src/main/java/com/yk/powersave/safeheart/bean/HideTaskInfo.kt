/*
 * Holds the check-in days, the withdrawal count and a cash withdrawal value kept as a string.
 */
package com.yk.powersave.safeheart.bean

data class HideTaskInfo(
    val checkInDays: Int,
    val withdrawalCnt: Int,
    val cashWithdrawal: String
)
