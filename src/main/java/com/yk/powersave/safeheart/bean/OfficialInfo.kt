/*
 * Mutable data holder for one level entry, every field defaulted.
 */
package com.yk.powersave.safeheart.bean

data class OfficialInfo(
    var active: Boolean = false,
    var awardDateTime: Int = 0,
    var level: Int = 0,
    var levelName: String? = null,
    var score: Int = 0
)
