/*
 * Every field is mutable and defaults to null, so readers must null-check each.
 */
package com.yk.powersave.safeheart.bean

data class Barrage(
    var barrageType: String? = null,
    var dataList: MutableList<BarrageBean>? = null,
    var token: String? = null
)
