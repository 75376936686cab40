/*
 * Immutable sign-in values, where hasCheckIn is held as an Int, not a Boolean.
 */
package com.yk.powersave.safeheart.bean

data class HundredRedPacketSign(
        val cash:Double,//现金收入
        val redPacket:Int,//红包收入
        val hasCheckIn: Int,//是否已签到
        val isNow: Int
)
