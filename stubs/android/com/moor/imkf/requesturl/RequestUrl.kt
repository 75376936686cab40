// Stand-in for 7moor's RequestUrl: which of 7moor's server groups the chat talks to.
package com.moor.imkf.requesturl

object RequestUrl {
    const val Tencent_REQUEST = 1

    private var requestType = Tencent_REQUEST

    @JvmStatic
    fun setRequestBasic(type: Int) {
        requestType = type
    }

    @JvmStatic
    fun getRequestBasic(): Int = requestType
}
