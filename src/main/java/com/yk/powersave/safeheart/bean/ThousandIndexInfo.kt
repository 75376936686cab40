/*
 * Immutable holder for daily tasks, a hidden task and limit figures; every field is required, and
 * none has a default.
 */
package com.yk.powersave.safeheart.bean

data class ThousandIndexInfo(
    //领取红包开始时间
    val awardRedStart: String,
    val currDay: String,
    val currTime: Int,
    //每日任务
    val dailyTaskList: List<DailyTask>,
    //隐藏任务
    val hideTaskInfo: HideTaskInfo,
    val limitDays: Int,
    val limitRedPacket: Int,
    val limitRedPacketRMB: Double,
    val progress: Int
)
