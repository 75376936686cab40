/*
 * Mutable holder pairing source and channel with a nullable protocol type and URL.
 */
package com.yk.powersave.safeheart.bean

class TTWAgreeConfig {
    /**
     * 应用来源
     */
    var appSource: String? = null

    /**
     * 渠道
     */
    var channel: String? = null

    var protocolType: Int? = null
    var protocolUrl: String? = null
}
