/*
 * Permission helpers for Xiaomi and vivo devices. The go and request methods build an explicit
 * settings intent and pass it to startOrDetails, which falls back to the app details screen.
 * Status readers either call AppOpsManager.checkOpNoThrow by reflection with MIUI op codes, or
 * query vivo content providers for this package's row, using stock Android checks as the fallback.
 * The vivo and MIUI readers catch failures and return a default value.
 */
package com.yk.powersave.safeheart.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

/**
 * 各厂商(小米、vivo)权限页的跳转与权限状态读取
 */
object AppRomutils {

    /** 小米：锁屏显示、后台弹出界面 的 AppOps 编号 */
    private const val OP_SHOW_WHEN_LOCKED = 10020
    private const val OP_BACKGROUND_START_ACTIVITY = 10021

    /**
     * vivo 权限管理页，打不开时进应用详情
     */
    fun goVivoMainager(activity: Activity) {
        // Both the packagename extra key and the component belong to the vivo permission manager.
        // Where that activity is missing, startActivity throws and the details page opens instead.
        val intent = Intent()
        intent.putExtra("packagename", activity.packageName)
        intent.component = ComponentName(
            "com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
        )
        startOrDetails(activity, intent)
    }

    /**
     * 小米权限编辑页，打不开时进应用详情
     */
    fun goMiMainager(activity: Activity) {
        // The action, extra key and component all target the MIUI security center. Where they do
        // not resolve, startActivity throws and startOrDetails falls back.
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.putExtra("extra_pkgname", activity.packageName)
        intent.component = ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        startOrDetails(activity, intent)
    }

    /**
     * 悬浮窗权限设置页
     */
    fun requestFloatPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI opens the overlay screen on this app's entry.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            startOrDetails(activity, intent)
        } else {
            // There is no overlay settings action below API 23, so the app details page opens.
            startOrDetails(activity, detailsIntent(activity))
        }
    }

    /**
     * Below API 23 overlays need no runtime grant, so this returns true.
     */
    fun checkFloatPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context)
        }
        return true
    }

    /**
     * vivo 悬浮窗状态：0 已允许，1 未允许；读不到厂商数据时按系统的判断
     */
    fun getFloatPermissionStatus(context: Context): Int {
        // The first provider is queried first and the second only when that gives null. Each
        // provider uses its own column name, taken as written.
        val state = queryVivo(context, "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp", "currentlmode")
            ?: queryVivo(context, "content://com.vivo.permissionmanager.provider.permission/float_window_apps", "currentmode")
        if (state != null) {
            return state
        }
        // Maps the stock check onto the same codes: granted gives 0, otherwise 1.
        return if (checkFloatPermission(context)) 0 else 1
    }

    /**
     * Returns false both when the op is denied and when the reflective call fails.
     */
    fun canShowLockView(context: Context): Boolean = checkMiuiOp(context, OP_SHOW_WHEN_LOCKED)

    fun canBackgroundStart(context: Context): Boolean = checkMiuiOp(context, OP_BACKGROUND_START_ACTIVITY)

    /**
     * vivo 后台弹出界面：0 已允许，1 未允许
     */
    fun getvivoBgStartActivityPermissionStatus(context: Context): Int =
        queryVivo(context, "content://com.vivo.permissionmanager.provider.permission/start_bg_activity", "currentstate") ?: 1

    /**
     * vivo 锁屏显示：0 已允许，1 未允许
     */
    fun getVivoLockStatus(context: Context): Int =
        queryVivo(context, "content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action", "currentstate") ?: 1

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // PowerManager.isIgnoringBatteryOptimizations exists from API 23; older versions have
            // no such restriction and report true.
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }
        return true
    }

    /**
     * 当前动态壁纸是否是本应用的
     */
    fun isBzEnabled(context: Context): Boolean {
        return try {
            // wallpaperInfo is null while a static image wallpaper is set, so the comparison gives
            // false.
            WallpaperManager.getInstance(context).wallpaperInfo?.packageName == context.packageName
        } catch (e: Throwable) {
            // 壁纸服务不可用（或系统缺少相关类）时按未开启处理
            false
        }
    }

    private fun detailsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))

    /**
     * If the details page also fails to open, the failure is ignored and the call returns with no
     * screen opened.
     */
    private fun startOrDetails(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            try {
                activity.startActivity(detailsIntent(activity))
            } catch (e: Exception) {
            }
        }
    }

    private fun checkMiuiOp(context: Context, op: Int): Boolean {
        return try {
            val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The int overload is not public API, so it is looked up by reflection; a missing
            // method lands in the catch and gives false.
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            // Only MODE_ALLOWED counts, so every other mode gives false.
            method.invoke(ops, op, context.applicationInfo.uid, context.packageName) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns null when the provider is missing, the query throws, there is no row for this
     * package, or the column is absent.
     */
    private fun queryVivo(context: Context, uri: String, column: String): Int? {
        return try {
            // The rows are filtered to this package, and use closes the cursor even when reading
            // it throws.
            context.contentResolver.query(Uri.parse(uri), null, "pkgname = ?", arrayOf(context.packageName), null)?.use {
                if (it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
