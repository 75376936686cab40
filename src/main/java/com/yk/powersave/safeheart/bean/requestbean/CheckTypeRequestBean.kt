/*
 * Immutable request body that holds one integer type value.
 */
package com.yk.powersave.safeheart.bean.requestbean

data class CheckTypeRequestBean(val type: Int)
