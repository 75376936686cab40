/*
 * Reads the device IMEI through TelephonyManager and returns null on Android 10 and later, or when
 * the read throws.
 */
package app.core.base.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.talrevo.base.ybase.YBastApp

/**
 * 设备标识
 */
object DeviceIds {

    /**
     * IMEI。Android 10 起普通应用读不到，没有 READ_PHONE_STATE 权限时也读不到：这两种情况返回 null。
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String? {
        // This is checked first, so no system service lookup happens on versions where the value
        // is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        return try {
            val tm = YBastApp.yApp.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // getImei exists only from API 26, so older versions fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId
        } catch (e: Exception) {
            null
        }
    }
}
