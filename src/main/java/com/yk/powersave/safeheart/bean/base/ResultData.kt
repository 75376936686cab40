/*
 * Result type with three nested cases. Success allows a null payload, and the two error cases use
 * Nothing so they fit any ResultData<T> through covariance.
 */
package com.yk.powersave.safeheart.bean.base

/**
 * 接口调用结果：成功带数据，失败带异常或服务器的提示
 */
abstract class ResultData<out T : Any> {
    data class Success<out T : Any>(val data: T?) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
    data class ErrorMessage(val message: String) : ResultData<Nothing>()
}
