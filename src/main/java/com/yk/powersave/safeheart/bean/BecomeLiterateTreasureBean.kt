/*
 * Requires four strings; idiom defaults to null and position to 1.
 */
package com.yk.powersave.safeheart.bean

data class BecomeLiterateTreasureBean(
    var paraphrase: String,
    var remark: String,
    var error: String,
    var answer: String,
    var idiom: List<String>? = null,
    var position: Int = 1
)
