package com.yk.powersave.safeheart.bean

/**
 * 密码本里的一条：TTWPasswordAdapter 按 type 选图标（0 网页、1 微信、2 QQ、3 其他）
 */
class PasswordInfo {
    var type = 0
    /** 备注 */
    var remarks: String? = null
    /** 账号 */
    var name: String? = null
    var password: String? = null
}
