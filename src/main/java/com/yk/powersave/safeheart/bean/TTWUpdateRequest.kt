/*
 * Carries the same three lookup fields that TTWUpdateBean holds, all nullable.
 */
package com.yk.powersave.safeheart.bean

class TTWUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
