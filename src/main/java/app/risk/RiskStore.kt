/*
 * Keeps the Risk in one lazily created shared instance.
 */
package app.risk

import com.yk.powersave.safeheart.bean.Risk

/**
 * 风险信息的内存单例。
 */
class RiskStore {

    /** 取 token 时服务器下发的风险信息 */
    var risk: Risk? = null

    companion object {
        @Volatile
        private var instance: RiskStore? = null

        fun getInstance(): RiskStore? {
            if (instance == null) {
                synchronized(RiskStore::class.java) {
                    if (instance == null) {
                        instance = RiskStore()
                    }
                }
            }
            return instance
        }
    }
}
