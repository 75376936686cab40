// Stand-in for Tencent MMKV (com.tencent:mmkv): the real AAR ships only Android native libraries, so this
// keeps the same key-value calls on top of SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.io.File

class MMKV private constructor(private val mmapID: String, private val prefs: SharedPreferences) {

    fun mmapID(): String = mmapID

    fun encode(key: String, value: Boolean): Boolean = put { putBoolean(key, value) }

    fun encode(key: String, value: Int): Boolean = put { putInt(key, value) }

    fun encode(key: String, value: Long): Boolean = put { putLong(key, value) }

    fun encode(key: String, value: Float): Boolean = put { putFloat(key, value) }

    // SharedPreferences has no double, so the bits go in as a long
    fun encode(key: String, value: Double): Boolean = put { putLong(key, java.lang.Double.doubleToRawLongBits(value)) }

    fun encode(key: String, value: String?): Boolean =
        if (value == null) removeValueForKey(key).let { true } else put { putString(key, value) }

    fun encode(key: String, value: Set<String>?): Boolean =
        if (value == null) removeValueForKey(key).let { true } else put { putStringSet(key, HashSet(value)) }

    fun encode(key: String, value: ByteArray?): Boolean =
        if (value == null) removeValueForKey(key).let { true } else put { putString(key, toBase64(value)) }

    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) {
            removeValueForKey(key)
            return true
        }
        val parcel = Parcel.obtain()
        return try {
            value.writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            put { putString(key, toBase64(bytes)) }
        } finally {
            parcel.recycle()
        }
    }

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean =
        when (val v = prefs.all[key]) {
            is Boolean -> v
            is Int -> v != 0
            is String -> v.toBoolean()
            else -> defaultValue
        }

    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0): Int =
        when (val v = prefs.all[key]) {
            is Int -> v
            is Long -> v.toInt()
            is Float -> v.toInt()
            is Boolean -> if (v) 1 else 0
            is String -> v.toIntOrNull() ?: defaultValue
            else -> defaultValue
        }

    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0L): Long =
        when (val v = prefs.all[key]) {
            is Long -> v
            is Int -> v.toLong()
            is Float -> v.toLong()
            is String -> v.toLongOrNull() ?: defaultValue
            else -> defaultValue
        }

    @JvmOverloads
    fun decodeFloat(key: String, defaultValue: Float = 0f): Float =
        when (val v = prefs.all[key]) {
            is Float -> v
            is Int -> v.toFloat()
            is Long -> v.toFloat()
            is String -> v.toFloatOrNull() ?: defaultValue
            else -> defaultValue
        }

    @JvmOverloads
    fun decodeDouble(key: String, defaultValue: Double = 0.0): Double =
        when (val v = prefs.all[key]) {
            is Long -> java.lang.Double.longBitsToDouble(v)
            is Float -> v.toDouble()
            is Int -> v.toDouble()
            is String -> v.toDoubleOrNull() ?: defaultValue
            else -> defaultValue
        }

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? =
        when (val v = prefs.all[key]) {
            null -> defaultValue
            is String -> v
            is Set<*> -> defaultValue
            else -> v.toString()
        }

    @JvmOverloads
    fun decodeStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? =
        prefs.getStringSet(key, null)?.let { HashSet(it) } ?: defaultValue

    @JvmOverloads
    fun decodeBytes(key: String, defaultValue: ByteArray? = null): ByteArray? {
        val text = prefs.all[key] as? String ?: return defaultValue
        return fromBase64(text) ?: defaultValue
    }

    @JvmOverloads
    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>, defaultValue: T? = null): T? {
        val bytes = decodeBytes(key) ?: return defaultValue
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            creator.createFromParcel(parcel)
        } catch (e: Exception) {
            defaultValue
        } finally {
            parcel.recycle()
        }
    }

    fun containsKey(key: String): Boolean = prefs.contains(key)

    fun allKeys(): Array<String> = prefs.all.keys.toTypedArray()

    fun count(): Long = prefs.all.size.toLong()

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun removeValuesForKeys(keys: Array<String>) {
        val editor = prefs.edit()
        keys.forEach { editor.remove(it) }
        editor.apply()
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }

    /**
     * Hands the edit to apply(), which writes to disk later, and always returns true; real MMKV
     * writes into its memory-mapped file at once, so a value there outlives a crash right after
     * the call, which here it may not.
     */
    private inline fun put(block: SharedPreferences.Editor.() -> Unit): Boolean {
        val editor = prefs.edit()
        editor.block()
        editor.apply()
        return true
    }

    private fun toBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun fromBase64(text: String): ByteArray? =
        try {
            Base64.decode(text, Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            null
        }

    companion object {
        private const val DEFAULT_MMAP_ID = "mmkv.default"

        private var appContext: Context? = null
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        /**
         * Must run once (in Application.onCreate) before any instance is asked for. Returns the
         * storage folder, as the real library does.
         */
        @JvmStatic
        fun initialize(context: Context): String {
            val app = context.applicationContext ?: context
            appContext = app
            // Nothing is stored under this folder in this stub: each instance lives in the
            // SharedPreferences file named after its mmapID, while the real library keeps its
            // files here.
            val dir = File(app.filesDir, "mmkv").absolutePath
            rootDir = dir
            return dir
        }

        @JvmStatic
        fun getRootDir(): String? = rootDir

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID(DEFAULT_MMAP_ID)

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV {
            val context = appContext
                ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            synchronized(instances) {
                return instances.getOrPut(mmapID) {
                    MMKV(mmapID, context.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
                }
            }
        }
    }
}
