/*
 * Mutable holder of four nullable strings, each null until assigned.
 */
package com.yk.powersave.safeheart.bean

class Risk {
    var bindingWx: String? = null
    var firstReward: String? = null
    var innit : String? = null

    var withdrawal: String? = null

}
