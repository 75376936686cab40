/*
 * Mutable holder for coin record data: two coin totals plus an optional list of record entries,
 * with every field defaulting to zero, false or null until assigned.
 */
package com.yk.powersave.safeheart.bean

class HourCoinRecordBean {

    var ttlRobCoin: Int = 0
    var todayRobCoin: Int = 0

    /**
     * Null until set, so callers must handle a missing list.
     */
    var list: List<ListBean>? = null

    class ListBean {
        var addTime: String? = null
        var appSource: String? = null
        var channel: String? = null
        var currentAmonut: Int = 0
        var deviceId: String? = null
        var id: Int = 0
        var isRed: Boolean = false
        var note: String? = null
        var targetId: Int = 0
        var targetType: Int = 0
        var targetValue: Int = 0
        var uid: Int = 0
        var updateTime: String? = null
    }


}
