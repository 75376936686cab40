/*
 * Mutable holder: the Int flags start at 0, and the nullable strings and risk start null until
 * set.
 */
package com.yk.powersave.safeheart.bean

class TokenBean{
    var isNewbieGuide : Int = 0
    var isBoundPhone : Int = 0

    var isVip : Int = 0
    var vipEndTime: String ?= null

    var wxNumber: String ?= null

    var token: String ?= null

    var risk: Risk ?= null

    var globalBlack : Int = 0

    var useDays : Int = 0
}
