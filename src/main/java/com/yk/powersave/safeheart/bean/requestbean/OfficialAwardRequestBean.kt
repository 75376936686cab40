/*
 * Immutable request body that holds one device id string.
 */
package com.yk.powersave.safeheart.bean.requestbean

data class OfficialAwardRequestBean(val deviceId: String)
