/*
 * Asks the launcher to pin one of two desktop widgets and arranges to hear back. showApWidget
 * picks the provider and action from type: 1 means the first widget, and any other value means the
 * second. It registers a fresh AppWgBroadcastReceiver for that action alone, then passes a
 * broadcast PendingIntent with the same action as the pin success callback, so a completed pin
 * reaches the receiver. It returns the result of requestPinAppWidget, or false if any step throws.
 */
package com.yk.powersave.safeheart.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * AppWgBroadcastReceiver checks against these same constants, so the filter, the callback intent
 * and the receiver's check stay in step.
 */
const val ACTION_CREATE_WG_ONE = "creat_wg_one"
const val ACTION_CREATE_WG_TWO = "creat_wg_two"

// 桌面小部件管理工具
private var appWidgetManager: AppWidgetManager? = null

// 添加桌面小部件
var createWpReceiver: AppWgBroadcastReceiver? = null

/**
 * 推送添加桌面的widget
 */
fun showApWidget(context: Context, type: Int): Boolean {
    appWidgetManager = AppWidgetManager.getInstance(context)
    try {
        //配置widget-receiver
        val componentName = ComponentName(
            context,
            if (type == 1) WidgetOneActivity::class.java else WidgetTwoActivity::class.java
        )
        //IntentFilter,额外来过滤其他应用发送回来的广播
        val filter = IntentFilter()
        filter.addAction(if (type == 1) ACTION_CREATE_WG_ONE else ACTION_CREATE_WG_TWO)
        //动态注册broadreceiver
        createWpReceiver?.let {
            try {
                // Unregistering a receiver that is no longer registered throws
                // IllegalArgumentException, which is ignored here.
                context.applicationContext.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            }
        }
        createWpReceiver = AppWgBroadcastReceiver()
        // Each call unregisters the previous receiver and registers a new one on the application context.
        context.applicationContext.registerReceiver(createWpReceiver, filter)
        //创建callback的intent
        val intent = Intent()
        // This action must equal the one added to the filter, or the pin callback would not reach
        // the newly registered receiver.
        intent.action = if (type == 1) ACTION_CREATE_WG_ONE else ACTION_CREATE_WG_TWO
        //PendingIntent.FLAG_UPDATE_CURRENT 更新已有PendingIntent的内容
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        //请求固定此应用程序小部件
        return appWidgetManager!!.requestPinAppWidget(componentName, null, pendingIntent)
    } catch (exception: Exception) {
        // Any exception in the steps above, including a failed registration, is reported as false.
        return false
    }
}
