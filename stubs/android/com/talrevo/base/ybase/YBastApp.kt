// Stand-in for the talrevo SDK's YBastApp: the base Application that keeps itself in static fields.
package com.talrevo.base.ybase

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

open class YBastApp : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        yApp = this
        // The ybuts helpers hand on to AndroidUtilCode, which needs the application.
        Utils.init(this)
    }

    companion object {
        /** Set in attachBaseContext. */
        @JvmStatic
        lateinit var instance: Application

        /** Set in onCreate. */
        @JvmStatic
        lateinit var yApp: Application
    }
}
