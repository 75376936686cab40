// Stand-in for the talrevo SDK's YMmkvUtils: typed reads and writes on MMKV's default instance.
package com.talrevo.base.yuts

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object YMmkvUtils {

    private val kv: MMKV
        get() = MMKV.defaultMMKV()

    /**
     * Stores by the value's own type. A null value removes the key; types MMKV has no slot for
     * are stored as their toString().
     */
    @JvmStatic
    fun set(key: String, value: Any?) {
        when (value) {
            null -> kv.removeValueForKey(key)
            is String -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is ByteArray -> kv.encode(key, value)
            is Parcelable -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }

    @JvmStatic
    fun getString(key: String): String = getString(key, "")

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String =
        kv.decodeString(key, defaultValue) ?: ""

    @JvmStatic
    fun getInt(key: String): Int = getInt(key, 0)

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = kv.decodeInt(key, defaultValue)

    @JvmStatic
    fun getBoolean(key: String): Boolean = getBoolean(key, false)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = kv.decodeBool(key, defaultValue)

    @JvmStatic
    fun setParcelable(key: String, value: Parcelable?) {
        kv.encode(key, value)
    }

    @JvmStatic
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? = kv.decodeParcelable(key, clazz)
}
