/*
 * Immutable award value; equality, hashing and copy come from the data class.
 */
package com.yk.powersave.safeheart.bean

data class HundredRedPacketAward(
        val userId: Int,//用户id
        val redPacket: Int,//红包金额
        val redPacketRMB: Double,//红包人民币金额
        val awardRedPacket: String//红包信息描述
)
