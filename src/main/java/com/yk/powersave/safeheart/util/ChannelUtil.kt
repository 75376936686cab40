/*
 * Reads the CHANNEL string from the application's manifest meta-data, returning null when the
 * package lookup fails or when there is no meta-data or no such key.
 */
package com.yk.powersave.safeheart.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道号：取 manifest 中 application 的 meta-data "CHANNEL"
 */
object ChannelUtil {
    fun getChannel(context: Context): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL")
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
