/*
 * Mutable config entry keyed by source, channel and key, with current and last values. Its numeric
 * fields default to 0.
 */
package com.yk.powersave.safeheart.bean

class TTWUpdateBean {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
    var configValue: String? = null
    var createTime: String? = null
    var deleted = 0
    var id = 0
    var lastValues: String? = null
    var name: String? = null
    var remark: String? = null
    var status = 0
    var type = 0
    var updateTime: String? = null
}
