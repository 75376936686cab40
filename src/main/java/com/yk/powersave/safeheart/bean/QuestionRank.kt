/*
 * Mutable ranking row holder; every field defaults to zero or null.
 */
package com.yk.powersave.safeheart.bean

data class QuestionRank(
    var award: Int = 0,
    var dateStr: String? = null,
    var nick: String? = null,
    var pic: String? = null,
    var score: Int = 0,
    var scoreRank: Int = 0
)
