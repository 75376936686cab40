/*
 * Posts one ongoing, low-importance notification that opens the splash screen when tapped. On
 * Android 8.0 and later it first creates the channel, which the system needs before anything can
 * post to it; calling this again with the same id does not add a second channel. The fixed
 * notification id means each call replaces the earlier notification.
 */
package com.yk.powersave.safeheart.ser

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.splash.SplashActivityZs

/**
 * 常驻通知栏，点击打开应用
 */
object Notify {
    const val CHANNEL_ID = "Notifa"
    private const val NOTIFICATION_ID = 1001

    fun showNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // NEW_TASK lets the activity start from a context that is not an activity.
        val intent = Intent(context, SplashActivityZs::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A mutability flag is required for PendingIntents from Android 12. Request code 0 with an
        // equal intent maps to the same PendingIntent on every call.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.notify_content))
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
