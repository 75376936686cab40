/*
 * Task record where only award, completion and progress are var, so only they change in place.
 */
package com.yk.powersave.safeheart.bean

data class Task(
    val dayMaxCount: Int,
    var isAward: Boolean,
    var isComplete: Boolean,
    var progress: Int,
    val taskAward: String,
    val taskIcon: String,
    val taskId: Int,
    val taskName: String,
    val taskSubName: String,
    val taskType: Int
)
