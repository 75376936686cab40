/*
 * Holds a description with picture and link strings, all non-null.
 */
package com.yk.powersave.safeheart.bean

data class ActiveConfigBean(
    val desc: String,
    val pic: String,
    val url: String
)
