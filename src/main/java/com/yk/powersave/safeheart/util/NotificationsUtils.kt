/*
 * Two checks for whether the app's notifications can appear: the app-wide switch through
 * NotificationManagerCompat, and for one channel, whether its importance has been set to none.
 */
package com.yk.powersave.safeheart.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * 通知权限检查
 */
object NotificationsUtils {

    /**
     * 应用总开关是否打开
     */
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * 渠道是否可用：Android O 以下没有渠道，视为可用；渠道还没建立时也不算被关闭
     */
    fun checkNotificationsChannelEnabled(context: Context, channelId: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A channelId with no channel behind it yet counts as enabled, for example before the app
        // has created that channel.
        val channel = manager.getNotificationChannel(channelId) ?: return true
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
