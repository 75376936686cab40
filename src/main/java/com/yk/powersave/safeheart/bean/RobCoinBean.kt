/*
 * Mutable holder of a status and index, both starting at 1.
 */
package com.yk.powersave.safeheart.bean

class RobCoinBean {

    var rabStatus = 1
    var index = 1
    var hhMMStr: String? = null//几点
}
