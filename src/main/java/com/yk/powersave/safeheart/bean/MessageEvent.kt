/*
 * Event payload with a code string and an event string, both nullable.
 */
package com.yk.powersave.safeheart.bean

class MessageEvent(
        //事件码
        var code: String? = null,
        var event: String? = null
)
