// Stand-in for the Umeng common SDK's UMConfigure (analytics set-up; the real jar's old bytecode
// fails verification under Robolectric): it only records that analytics was started.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    var isInit = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String?) {
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String?, deviceType: Int, pushSecret: String?) {
        isInit = true
    }

    @JvmStatic
    fun setProcessEvent(enable: Boolean) {
    }
}
