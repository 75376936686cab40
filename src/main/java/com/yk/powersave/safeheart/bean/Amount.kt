/*
 * isselect is the only mutable field, defaults to false, and counts in equals.
 */
package com.yk.powersave.safeheart.bean

data class Amount(
    val amount: String, val productId: String, val tag: String, val count: Int, val coin:Int,
    var isselect: Boolean = false
)
