/*
 * Immutable value with one integer balance, compared and copied as data.
 */
package com.yk.powersave.safeheart.bean

data class ShakeRedPacketFirstAward(val balance: Int)
