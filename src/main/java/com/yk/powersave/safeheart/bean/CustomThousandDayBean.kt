/*
 * Names a group of day tasks; the task list may be null, and null is its default.
 */
package com.yk.powersave.safeheart.bean

data class CustomThousandDayBean(
    val name: String = "",
    val dayTaskList: List<CustomDayTaskBean>? = null
)
