/*
 * Mutable data holder with an amount list that defaults to empty, three integer counters that
 * start at 0 and two nullable strings.
 */
package com.yk.powersave.safeheart.bean

class WithdrawConfig {
    var amountList: MutableList<Amount> = mutableListOf()
    var todayWithdrawal: Int = 0
    var tomorrowAward: Int = 0
    var coin: Int = 0
    var coinRMB: String? = null
    var cash: String? = null
}
