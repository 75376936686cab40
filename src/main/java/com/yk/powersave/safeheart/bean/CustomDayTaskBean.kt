/*
 * Describes one day task; its state stays mutable and its Drawable image may be null.
 */
package com.yk.powersave.safeheart.bean

import android.graphics.drawable.Drawable

data class CustomDayTaskBean(
    val name: String = "", // 标题
    val completeCount: Int = 0, // 完成次数
    var state: Int = 0,
    val image: Drawable? = null
)
