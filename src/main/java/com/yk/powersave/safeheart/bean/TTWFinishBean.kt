/*
 * List entity whose item type, fixed at construction, lets a multi-item adapter choose its view.
 */
package com.yk.powersave.safeheart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class TTWFinishBean(override val itemType: Int) : MultiItemEntity {
    var itemId: Int? = null

    var pos: String? = null

    override fun toString(): String {
        // Yields text such as "null==2" until itemId is assigned.
        return "$itemId==$itemType"
    }
}
