/*
 * Builds Retrofit services over an OkHttp client made fresh for each getService call, with Gson
 * conversion and a base URL from getHost. Interceptors run in the order added: the common
 * parameters, OkHttp's BASIC logger, then the body re-wrapper; handleBuilder lets a subclass
 * change the builder last.
 */
package com.yk.powersave.safeheart.net

import android.annotation.SuppressLint

import com.yk.powersave.safeheart.app.TTWMyApplication
import com.blankj.utilcode.util.AppUtils
import com.yk.powersave.safeheart.util.ChannelUtil
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.MmkvUtil

import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class TTWBaseRetrofitClient {

    open fun getCommonHeadParams(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        var brand = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        val reqtime = System.currentTimeMillis()
        // Digits of the version name joined: "1.2.3" becomes "123", then 123; a name with
        // non-digit parts throws NumberFormatException.
        val versionCode =
            Integer.parseInt(AppUtils.getAppVersionName().replace(".", ""))
        map["brand"] = brand
        map["reqtime"] = reqtime
        map["appSource"] = "axsdw"
        map["reqAppSource"] = "axsdw"
        map["appver"] = versionCode
        map["reqimei"] = ""
        map["channel"] = ChannelUtil.getChannel(TTWMyApplication.CONTEXT) ?: ""
        map["token"] = MmkvUtil.getString("token") ?: ""
        return map
    }

    // 读出响应体后重新包装，便于后续再次读取
    @SuppressLint("BinaryOperationInTimber")
    val mLoggingInterceptor: Interceptor =
        Interceptor { chain ->
            chain.request()
            val t1: Long = System.nanoTime()
            val response = chain.proceed(chain.request())
            val t2: Long = System.nanoTime()
            val mediaType = response.body?.contentType()
            // string() consumes the one-shot body, so it is rebuilt from the text with the same
            // media type; a null body stays null.
            val content = response.body?.string()
            response.newBuilder()
                .body(content?.toResponseBody(mediaType)).build()
        }

    private fun getClient(): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The parameter map is read once here, when the client is built.
        builder.addInterceptor(TTWHttpCommonInterceptor(getCommonHeadParams()))
        builder.addInterceptor(loggingInterceptor)
        builder.addInterceptor(mLoggingInterceptor)
        builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        handleBuilder(builder)
        return builder.build()
    }

    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * @param serviceClass Service接口
     * @param host 传给 getHost 的主机编号
     */

    fun <S> getService(serviceClass: Class<S>, host: Int): S {
        // Each call builds a new client and Retrofit; host only selects the base URL.
        val builder = Retrofit.Builder()
        builder.client(getClient())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.baseUrl(getHost(host))
        return builder.build().create(serviceClass)
    }

    companion object {
        // 设置超时时间
        const val TIME_OUT = 5
    }
}
