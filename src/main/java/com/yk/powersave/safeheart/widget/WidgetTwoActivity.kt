/*
 * Provider for the second desktop widget, built the same way as WidgetOneActivity. It uses the
 * widget_two layout, and R.id.ry_content_two is the tap target that opens SplashActivityZs.
 */
package com.yk.powersave.safeheart.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.splash.SplashActivityZs

/**
 * 桌面小部件，点击打开启动页
 */
class WidgetTwoActivity : AppWidgetProvider() {

    private var xoRemoteViews: RemoteViews? = null
    private var textview: TextView? = null
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

    }


    @SuppressLint("RemoteViewLayout")
    override fun onUpdate(context: Context, WIDGETMANAGER: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, WIDGETMANAGER, appWidgetIds)
        // The views and their click intent are built only while xoRemoteViews is null, so later
        // updates on the same provider instance reuse them unchanged.
        if (null == xoRemoteViews) {
            val pkg = context.packageName
            xoRemoteViews = RemoteViews(pkg, R.layout.widget_two)
            // 点击小部件打开启动页
            val intent = Intent(context, SplashActivityZs::class.java)
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            xoRemoteViews!!.setOnClickPendingIntent(R.id.ry_content_two, pendingIntent)
        }

        val thisWidget = ComponentName(context, WidgetTwoActivity::class.java)
        // Recorded once for each onUpdate call.
        MobclickAgent.onEvent(context,"appwidget_two_click")
        // Pushing by ComponentName sends the cached views to every placed instance of this
        // provider, whichever ids appWidgetIds lists.
        WIDGETMANAGER.updateAppWidget(thisWidget, xoRemoteViews)
    }


}
