/*
 * Mutable holder of two counts, both starting at 0, plus a nullable string.
 */
package com.yk.powersave.safeheart.bean

class TurnDetailBean {
    var turntableCount : Int = 0
    var turntableAwardBox : String ?= null
    var turntableMaxCount : Int = 0
}
