/*
 * Row model for a multi-type list adapter. itemType is set once at construction, while the barrage
 * text, sender details, template, avatar-frame URL and open flag stay mutable.
 */
package com.yk.powersave.safeheart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class NewBarrageBean(itemType: Int) : MultiItemEntity {
    override val itemType: Int = itemType

    /**
     * 弹幕值
     */
    var barrageValue: String? = null
    /**
     * 昵称
     */
    var nick: String? = null
    /**
     * 头像
     */
    var pic: String? = null
    /**
     * 弹幕文字类型
     */
    var barrageValueType = 0
    var isOpen = false
    /**
     * 消息模板类型
     */
    var template = 0
    /**
     * 头像框
     */
    var expressionUrl: String? = null
}
