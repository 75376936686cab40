package com.yk.powersave.safeheart.bean

/**
 * Every field is non-null, so all twelve values must be supplied at construction.
 */
data class HundredRedPacketTask(
        val taskId: Int,//当前任务id
        val taskType: Int,//任务类型
        val targetUrl: String,//跳转链接
        val taskName: String,//任务名
        val taskSubName: String,//任务标题
        val taskBtnName: String,//按钮名
        val taskIcon: String,//任务图标
        val progress: Int,//任务完成进度
        val dayMaxCount: Int,//任务每日最大完成次数
        val taskAward: Int,//任务奖励
        val isComplete: Boolean,//任务是否完成
        val isAward: Boolean//任务是否领取奖励
)
