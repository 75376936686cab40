/*
 * Mutable holder of nick, picture and openid strings, each null until assigned.
 */
package com.yk.powersave.safeheart.bean

class WeChatBean {
    var nick: String? = null
    var pic: String? = null
    var wxOpenid2: String? = null
}
