/*
 * Retrofit client for a single host type that adds the shared cookie jar to OkHttp and creates the
 * TTWApiService for that host lazily.
 */
package com.yk.powersave.safeheart.net

import okhttp3.OkHttpClient

class RetrofitClientTTW(hostType: Int) : TTWBaseRetrofitClient() {
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(TTWCookieClass.getCookieJar())
    }

    val service by lazy { getService(TTWApiService::class.java, hostType) }

}
