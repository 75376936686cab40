/*
 * Stores the agreement flag under "agreement_status" in the "app_config" preferences, defaulting
 * to false.
 */
package app.risk

import com.blankj.utilcode.util.SPUtils

/**
 * 用户是否已同意协议。
 */
object AgreementPrefs {

    fun isAgreed(): Boolean = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)

    fun setAgreed(agreed: Boolean) {
        SPUtils.getInstance("app_config").put("agreement_status", agreed)
    }
}
