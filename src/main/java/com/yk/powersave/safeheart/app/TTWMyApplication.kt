/*
 * Sets up the app process. It installs multidex, stores the application context for static access,
 * initialises MMKV and gives each non-main process its own WebView data directory. The rest of the
 * setup (Koin, sounds, the YSky SDK, Umeng and a notification) runs only in the process named
 * basePackage. Umeng starts only once the agreement is recorded and registers this class for
 * activity callbacks. Those callbacks track resumed activities and stop the repeating toast loop
 * when an ad SDK activity pauses.
 */
package com.yk.powersave.safeheart.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast
import androidx.multidex.MultiDex
import app.di.appModules
import app.risk.AgreementPrefs
import com.talrevo.base.YSky
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.yuts.YIActivityUtil
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.yk.powersave.safeheart.ser.Notify
import com.blankj.utilcode.util.AppUtils
import com.yk.powersave.safeheart.util.ChannelUtil
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.SoundUtils
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates

class TTWMyApplication : YBastApp(), Application.ActivityLifecycleCallbacks {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    companion object {
        /**
         * This is assigned in onCreate. Reading it earlier throws, because Delegates.notNull
         * rejects access before assignment.
         */
        var CONTEXT by Delegates.notNull<Context>()
        @JvmStatic
        fun getAppContext() = CONTEXT
    }

    fun stopToastLoop() {
        toastHandler.removeCallbacksAndMessages(null)
    }

    private var toast: Toast? = null// 提示内容

    /**
     * Bound to the main looper. Message 100 shows the current toast and reposts itself a second
     * later, so it repeats until the callbacks are removed.
     */
    private val toastHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

                // 循环显示提示
                100 -> {
                    // Any queued 100 is dropped first so repeated triggers never stack into
                    // several loops.
                    removeMessages(100)
                    toast?.show()
                    sendEmptyMessageDelayed(100, 1000)
                }
            }
        }
    }

    private val basePackage = "com.yk.powersave.safeheart"

    fun getProcessName(context: Context?): String? {
        // From API 28 the platform gives the name directly; hosts whose cmdline is not the
        // process name (e.g. a JVM) still report it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        // Before API 28 the name is read from /proc/self/cmdline. Characters at or below space,
        // such as NULs, are trimmed from both ends, and any failure yields null.
        try {
            val file = File("/proc/self/cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            return mBufferedReader.use { reader -> reader.readLine().trim { it <= ' ' } }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        // Android P rejects one WebView data directory shared by several processes, so every
        // process other than the main one gets a suffix of its own name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            val packageName = packageName
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // Secondary processes stop here, so the SDKs below start only in the main process.
        if (!TextUtils.equals(
                basePackage, getProcessName(this)
            )
        ) return
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@TTWMyApplication)
            modules(appModules)
        }
        SoundUtils.init(this)
        initSdk()
        // Without a recorded agreement, initUmeng is skipped in this launch, and with it the
        // activity callbacks.
        if (AgreementPrefs.isAgreed()) {
            initUmeng()
        }
        Notify.showNotification(this)
    }

    private fun initSdk() {
        // The channel is stored under dst_chl in MMKV before the YSky config is built from the
        // same channel, package and version name.
        MmkvUtil.set("dst_chl", ChannelUtil.getChannel(this))
        val configs = YConfigs()
        configs.appSource_2 = "axsdw"
        configs.appChannel_2 = ChannelUtil.getChannel(this)
        configs.appPackage_2 = packageName
        configs.appVersion_2 = AppUtils.getAppVersionName()
        configs.setDebug(true)
        configs.blackAppType_2 = "YOUR_BLACK_APP_TYPE"
        configs.clazzName_2 = "$packageName.rec.LockReceiver"
        YSky.init(configs)
    }

    fun initUmeng() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)

        // This is the only place this class registers for lifecycle callbacks, so the overrides
        // below run only after Umeng is initialised.
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        YIActivityUtil.getInstance().addActivity(activity)
    }

    /**
     * 广告 SDK 的页面暂停时停止循环提示
     */
    override fun onActivityPaused(activity: Activity) {
        // Matching is by class-name prefix of the ad SDK packages. Pausing any other activity
        // leaves the toast loop running.
        val name = activity.javaClass.name
        if (name.startsWith("com.qq.e")
            || name.startsWith("com.bytedance.sdk.openadsdk")
            || name.startsWith("com.kwad.sdk")
            || name.startsWith("com.baidu.mobads")
            || name.startsWith("com.anythink.basead.ui")
        ) {
            stopToastLoop()
            if (toast != null) {
                toast?.cancel()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }


}
