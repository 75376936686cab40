package com.yk.powersave.safeheart.bean

/**
 * 红包Info
 */
data class RedPacketInfo(
    val awardRedStart: String,
    val checkInDays: Int = 0,
    val redPacketAwardCnt: Int,
    val redPacket: Int,
    val redPacketRMB: Double,
    val isFirst: Int = 1
)
