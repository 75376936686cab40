/*
 * Immutable request body that holds one integer task id.
 */
package com.yk.powersave.safeheart.bean.requestbean

data class TaskIdRequestBean(val taskId: Int)
