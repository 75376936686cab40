// Stand-in for the talrevo SDK's YConfigs: the app's settings handed to YSky.init. The `_2` properties the
// app sets and the getters AppSettings reads are the same values.
package com.talrevo.base.mode

class YConfigs {
    var appSource_2: String? = null
    var appChannel_2: String? = null
    var appPackage_2: String? = null
    var appVersion_2: String? = null
    var blackAppType_2: String? = null
    var clazzName_2: String? = null
    var appType_2: Int? = null
    var appUid_2: String? = null
    var appTheme_2: String? = null
    private var debug: Boolean? = null

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean? = debug

    fun getAppSource(): String? = appSource_2

    fun getAppChannel(): String? = appChannel_2

    fun getAppPackage(): String? = appPackage_2

    fun getAppVersion(): String? = appVersion_2

    fun getBlackAppType(): String? = blackAppType_2

    fun getClazzName(): String? = clazzName_2

    fun getAppType(): Int? = appType_2

    fun getAppUid(): String? = appUid_2

    fun getAppTheme(): String? = appTheme_2
}
