/*
 * Carries the mutable fields of a cash withdrawal request: the amount and its type, the product,
 * the Alipay account, the real name and MD5 values.
 */
package com.yk.powersave.safeheart.bean

data class DoCashRequest(
    var withdrawalVia: Int,
    var withdrawalAmount: String, // 提现金额
    var varsign: String,
    var amountType: Int,
    var productId: Int,
    var alipayAccount: String,
    var realName: String,
    var oaidMd5: String,
    var macMd5: String,
    var blackBox: String
)
