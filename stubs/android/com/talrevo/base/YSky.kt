// Stand-in for the talrevo SDK's entry point YSky: keeps the app's configs where the app reads them and
// makes the device fingerprint locally (the SDK's server can't be had).
package com.talrevo.base

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.luck.config.AppSettings
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.ybuts.ThreadUtils
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils
import java.security.MessageDigest

object YSky {

    /** MMKV key of the flag "this device is on the black list" (false unless something sets it). */
    const val IS_BLACK_DEVICE = "is_black_device"

    private var configs: YConfigs? = null

    /**
     * Keeps the configs and stores them under the MMKV keys AppSettings reads (app_source, app_channel, …)
     * through AppSettings.saveConfigs, the SDK's config mirror.
     */
    @JvmStatic
    fun init(configs: YConfigs) {
        this.configs = configs
        AppSettings.getInstance().saveConfigs(configs)
    }

    /**
     * Makes the fingerprint (MD5 of the build fingerprint, the Android id and the package), stores it
     * under "fingerprint" and calls back on the main thread.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getFingerprint(callBack: YOkCallBack?) {
        val androidId = Settings.Secure.getString(YBastApp.yApp.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val source = Build.FINGERPRINT + "|" + androidId + "|" + getPkg()
        val digest = MessageDigest.getInstance("MD5").digest(source.toByteArray())
        YMmkvUtils.set("fingerprint", digest.joinToString("") { "%02x".format(it) })
        if (callBack != null) {
            ThreadUtils.runOnUiThread(Runnable { callBack.finish() })
        }
    }

    /** The package the app gave in its configs, else its own. */
    @JvmStatic
    fun getPkg(): String = configs?.getAppPackage() ?: YBastApp.yApp.packageName
}
