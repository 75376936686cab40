/*
 * Wraps the default MMKV instance with typed getters and setters; set picks the encode overload
 * from the runtime type of the value, so callers can pass any value without choosing one
 * themselves.
 */
package com.yk.powersave.safeheart.util

import com.tencent.mmkv.MMKV

/**
 * 应用的键值存储（MMKV 默认实例）
 */
object MmkvUtil {

    /**
     * Looked up on every access rather than kept, so MMKV has to be initialised before the first
     * call.
     */
    private val kv: MMKV get() = MMKV.defaultMMKV()

    fun set(key: String, value: Any?) {
        when (value) {
            // A null value deletes the key instead of storing anything, and types that are not
            // listed are stored as their toString text, which reads back through getString.
            null -> kv.removeValueForKey(key)
            is String -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }

    fun setInt(key: String, value: Int) = kv.encode(key, value)

    fun getString(key: String): String? = kv.decodeString(key)

    fun getInt(key: String, defaultValue: Int = 0): Int = kv.decodeInt(key, defaultValue)

    fun getLong(key: String): Long = kv.decodeLong(key, 0L)

    fun getBoolean(key: String): Boolean = kv.decodeBool(key, false)

    fun getDouble(key: String): Double = kv.decodeDouble(key, 0.0)
}
