/*
 * Receives the pin callbacks that showApWidget sets up. For either widget action it logs an
 * analytics event and stores a per-widget MMKV flag, and it ignores every other action.
 */
package com.yk.powersave.safeheart.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.util.MmkvUtil

class AppWgBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (TextUtils.equals(intent.action, ACTION_CREATE_WG_ONE)) {
            MobclickAgent.onEvent(context, "appwidget_one")
            MmkvUtil.set("isAddWidget_one", true)
        } else if (TextUtils.equals(intent.action, ACTION_CREATE_WG_TWO)) {
            MobclickAgent.onEvent(context, "appwidget_two")
            MmkvUtil.set("isAddWidget_two", true)
        }
    }

}
