/*
 * Holds a name and a tip, both of which default to empty strings.
 */
package com.yk.powersave.safeheart.bean

data class CustomCollectMoneyItemBean(
    val name: String = "",
    val tip: String = ""
)
