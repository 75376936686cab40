package app.risk

import com.yk.powersave.safeheart.bean.Risk

/**
 * 风险信息的内存单例。
 */
class RiskStore {

    private var risk: Risk? = null

    fun getRisk(): Risk? = risk

    companion object {
        /**
         * Volatile makes a finished instance visible to other threads before they pass the null
         * check.
         */
        @Volatile
        private var instance: RiskStore? = null

        fun getInstance(): RiskStore? {
            if (instance == null) {
                synchronized(RiskStore::class.java) {
                    // The second check under the lock keeps two racing threads from each creating
                    // an instance.
                    if (instance == null) {
                        instance = RiskStore()
                    }
                }
            }
            return instance
        }
    }
}
