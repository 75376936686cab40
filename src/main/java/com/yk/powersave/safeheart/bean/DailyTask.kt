/*
 * Holds one entry's task list together with its days value, its status and an isNow flag.
 */
package com.yk.powersave.safeheart.bean

data class DailyTask(
    val days: Int,
    val isNow: Boolean,
    val status: Int,
    val taskList: List<Task>
)
