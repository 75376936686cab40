/*
 * Generic server response wrapper whose apiData unwraps the payload.
 */
package com.yk.powersave.safeheart.net

/**
 * 对应服务器返回数据结构，[code] ，[message] 字段为固定字段，对应code,message。[data]字段为result字段，
 * 当然，具体需要看您的业务了，字段名称及字段个数根据情况具体定制。
 */

data class TTWApiResult<T>(val code: Int, val message: String, var data: T){

    /**
     * Returns data only when code is 200. Any other code throws TTWApiException with the server's
     * code and message. A 200 with null data returns null cast to T.
     */
    fun apiData():T{
        if (code == 200) {
            data?.let { return it }
        } else {
            throw TTWApiException(code, message)
        }
        @Suppress("UNCHECKED_CAST")
        return null as T
    }
}
