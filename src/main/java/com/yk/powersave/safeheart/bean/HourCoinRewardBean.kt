/*
 * Mutable reward holder whose three fields start at fixed default numbers.
 */
package com.yk.powersave.safeheart.bean

class HourCoinRewardBean {
    var index: Int = 7
    var rewardInt: Int = 1
    var coin: Int = 666
}
