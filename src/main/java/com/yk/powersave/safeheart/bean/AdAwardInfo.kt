package com.yk.powersave.safeheart.bean

/**
 * 广告奖励数据类。
 * @param awardRedPacket 奖励红包描述。
 * @param redPacket 红包数量。
 * @param redPacketRMB 红包等值人民币金额。
 * @param userId 用户ID。
 */
data class AdAwardInfo(
    val awardRedPacket: String,
    val redPacket: Int,
    val redPacketRMB: Double,
    val userId: Int
)
