/*
 * Row model for a multi-type list adapter. itemType is fixed at construction and selects the row
 * type, while the mutable fields hold a barrage message's sender, content, type and answer flags.
 */
package com.yk.powersave.safeheart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class IdiomsBean(itemType: Int) : MultiItemEntity {
    override val itemType: Int = itemType


    var  nick: String? = null

    /*图像*/
    var  pic: String? = null

    /* 弹幕类型
     */
    var  barrageType: Int = 0

    /* 弹幕值
     */
    var  barrageValue: String? = null

    var isReaOpen = false

    /* 是否答对
     */
    var isAnswer = false

    /* 是否自己
     */
    var isUser = false

    /* 弹幕文字类型
     */
    var barrageValueType = 0
}
