package com.yk.powersave.safeheart.bean

/**
 * Unlike HundredRedPacketTask, taskAward here is a String rather than an Int.
 */
data class HundredRedPacketProfitRecord(
        val id: Int,//当前任务id
        val userId: Int,//用户id
        val targetValue: Int,//目标值
        val targetType: Int,//目标类型
        val note: String,//任务类型名
        val time: String,//任务时间
        val progress: Int,//任务完成进度
        val dayMaxCount: Int,//任务每日最大完成次数
        val taskAward: String,//任务奖励
        val isComplete: Boolean,//任务是否完成
        val isAward: Boolean//任务是否领取奖励
)
