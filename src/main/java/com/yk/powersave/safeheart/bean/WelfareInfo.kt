/*
 * Immutable welfare result; isFirst defaults to 1, others to 0, while five fields, welfare among
 * them, have no default.
 */
package com.yk.powersave.safeheart.bean

data class WelfareInfo(
    //是否首次领取福利：0非1是
    val isFirst: Int = 1,
    //剩余摇一摇次数
    val shackAwardCount: Int,
    //首次领取奖励金额
    val shackFirstAward: Int = 0,
    //领取福利奖励
    val shackWelfareAward: Int = 0,
    //领取奖励金币
    val welfare: Int,
    //领取奖励人民币
    val welfareRMB: Double,
    val bean: Int = 0,
    val beanRMB: Double,
    val shackExtAward: ShackExtAward
)
