// Stand-in for the talrevo SDK's config facade (app.config.ApiFacade, used by AppConfig): the SDK's server
// config can't be had, so every numbered value is null and AppConfig falls back to its defaults.
package app.config

import android.content.Context
import app.luck.config.PositionDetailCache
import com.talrevo.base.YSky
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConfigs

object ApiFacade {

    private var debug = false
    private var ready = false

    /** The SDK's config value number [key]; none here. */
    @JvmStatic
    fun callData(key: Int): Any? = null

    @JvmStatic
    fun getPositionDetail(positionId: String): YBean? = PositionDetailCache.findByPositionId(positionId)

    @JvmStatic
    fun initSdk(context: Context) {
        ready = true
    }

    @JvmStatic
    fun init(configs: YConfigs) {
        YSky.init(configs)
        ready = true
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /** True once initSdk or init has run. */
    @JvmStatic
    fun isReady(context: Context, flag: Boolean): Boolean = ready

    @JvmStatic
    fun startService(context: Context) {
    }

    @JvmStatic
    fun setUserId(userId: String) {
    }

    @JvmStatic
    fun releaseService(context: Context) {
    }
}
