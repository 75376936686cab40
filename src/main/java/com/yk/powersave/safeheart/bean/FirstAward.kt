/*
 * Holds a balance as a Long, which starts at zero when it is omitted.
 */
package com.yk.powersave.safeheart.bean

data class FirstAward(
    var balance: Long = 0
)
