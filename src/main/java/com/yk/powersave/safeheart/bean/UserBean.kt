/*
 * Mutable user holder; amounts such as coin, cash and their RMB forms are nullable strings, not
 * numbers.
 */
package com.yk.powersave.safeheart.bean

class UserBean {
    var token: String? = null
    var nick: String? = null
    var pic: String? = null
    var coin: String? = null
    var ingot: String? = null
    var cash: String? = null
    /**
     * Nullable but defaulting to false; a check like == true also covers a null value.
     */
    var isBindWx:Boolean ? = false
    var firstWithdraw:Boolean ?= false
    var firstAward:Boolean ?= false
    var isDesktopAward : Int = 0
    var progress : Int = 0
    var cashWithdraw: String ?= null
    /**
     * Starts at 1, unlike the other Int fields here.
     */
    var level : Int = 1
    var vipLevel : String ? = null
    var coinRMB : String ? = null
    var ingotRMB : String ? = null
    var minWithdrawAmount : String?=null
    var inviteLoginH5Url : String?=null
    var inviteH5Url : String?=null
    var isBindZfb:Boolean ? = false
    var zfbAccount:String?= null
    var zfbName:String ?= null

    var todayCoin :String ?= null
    var checkNick :String ?= null

}
