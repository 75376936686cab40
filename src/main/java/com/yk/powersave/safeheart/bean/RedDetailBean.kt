/*
 * Data holder with read-only, non-null properties; every one except currTime, which defaults to
 * zero, must be passed at construction.
 */
package com.yk.powersave.safeheart.bean

data class RedDetailBean(
    val cashInfo: CashInfo,
    val checkInAward: Int,
    val totalCheckInDays: Int,
    val coinInfo: CoinInfo,
    val currDay: String,
    val firstAward: Int,
    val redPacketInfo: RedPacketInfo,
    val welfareInfo: WelfareInfo,
    val firstUserPopup: Int,
    val currTime: Int = 0,
    val firstUserCash: Double,
    val limitRedStart: String,
    val dailyTaskActive: List<HundredRedPacketTask>
)
