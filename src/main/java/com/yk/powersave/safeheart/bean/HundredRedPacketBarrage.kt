/*
 * Immutable entry holding an avatar, a nickname and a time, all non-null strings.
 */
package com.yk.powersave.safeheart.bean

data class HundredRedPacketBarrage(
        val headSculpture:String,//头像
        val nickName:String,//用户昵称
        val timed:String//领取时间
)
