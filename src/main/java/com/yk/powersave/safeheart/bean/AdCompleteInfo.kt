/*
 * Read-only task record holding the daily cap, progress, completion and award flags, display texts
 * and type; taskAward accepts any value.
 */
package com.yk.powersave.safeheart.bean

data class AdCompleteInfo(
    val dayMaxCount: Int,
    val isAward: Boolean,
    val isComplete: Boolean,
    val progress: Int,
    val taskAward: Any,
    val taskBtnName: String,
    val taskIcon: String,
    val taskId: Int,
    val taskName: String,
    val taskSubName: String,
    val taskType: Int
)
