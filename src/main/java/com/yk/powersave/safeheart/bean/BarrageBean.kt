/*
 * Holds one on-screen comment message as a mutable data class; every field has a default, so an
 * empty instance can be built and filled in later.
 */
package com.yk.powersave.safeheart.bean

data class BarrageBean (
    var barrageType: Int=0, //弹幕消息类型
    var barrageValue: String? = null, //弹幕消息正文
    var barrageValueType: Int=0, // 弹幕消息附加类型
    var isUser: Boolean=false,
    var nick: String?=null, //用户昵称
    var pic: String?=null, //用户头像链接
    var barrageTime: String?=null, //弹幕时间
    var expressionUrl: String?=null, //弹幕表情链接
    var barrageValuePre: String? = null,
    var barrageValueAmount: String? = null, //弹幕数量
    var template: Int = 0 //模板类型
)
