// Stand-in for the Umeng analytics SDK's MobclickAgent: events are written to the log, and only
// once UMConfigure.init has run, as the real SDK sends nothing before.
package com.umeng.analytics

import android.content.Context
import android.util.Log
import com.umeng.commonsdk.UMConfigure

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
    }

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
        if (UMConfigure.isInit) Log.i("MobclickAgent", eventId)
    }
}
