/*
 * Holds the server base URLs and maps a host-type constant to one of them through getHost.
 */
package com.yk.powersave.safeheart.net

/**
 *服务器的区分 正式和测试
 */
const val IS_DEBUG: Boolean = false

//正式---正式服
const val newUrl = "http://app-api.example/"

//正式---测试服
const val debugUrl = "http://t-app-api.example/"

const val BaseJiSuUrl = "https://api.jisuapi.com/"


const val NEW_URL=1

const val ASTRO_FORTUNE_URL=3

fun getHost(hostType: Int):String{
    // Any hostType other than NEW_URL or ASTRO_FORTUNE_URL leaves host unset, so the return throws
    // UninitializedPropertyAccessException.
    lateinit var host:String
    when (hostType) {
        NEW_URL -> host = newUrl
        ASTRO_FORTUNE_URL -> host= BaseJiSuUrl
    }
    return host
}
