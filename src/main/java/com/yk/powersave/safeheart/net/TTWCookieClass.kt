/*
 * Keeps cookies in memory per host and serves them through one CookieJar. Both save and load lock
 * the map, because OkHttp may call the jar from several threads.
 */
package com.yk.powersave.safeheart.net

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * 进程内保存服务器下发的 cookie，按域名带回
 */
object TTWCookieClass {
    private val cookieStore = HashMap<String, MutableList<Cookie>>()

    private val cookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            synchronized(cookieStore) {
                val list = cookieStore.getOrPut(url.host) { mutableListOf() }
                // A new cookie replaces a stored one of the same name, for example stored a=1 and
                // b=2 plus new a=3 leaves b=2 and a=3.
                list.removeAll { old -> cookies.any { it.name == old.name } }
                list.addAll(cookies)
            }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cookieStore) {
            // Expired cookies are filtered out on read but stay in the list.
            cookieStore[url.host]?.filter { it.expiresAt > System.currentTimeMillis() } ?: emptyList()
        }
    }

    fun getCookieJar(): CookieJar = cookieJar
}
