/*
 * Holds read-only cash counts and amounts with a nested CashTask; amounts are strings, counts are
 * Ints, and nothing has a default.
 */
package com.yk.powersave.safeheart.bean

data class CashInfo(
    val awardCashStart: String,
    val awardVideoAmount: String,
    val awardVideoCnt: Int,
    val cashQuestionCnt: Int,
    val cashQuestionDouble: Int,
    val cashTask: CashTask,
    val cashQuestionAmount: String,
    val turntableCount: Int,
    val todayFlipCnt: Int,
    val cashAwardCnt: Int,
    val cashWithdrawal: String
)
