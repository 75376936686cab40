/*
 * Collects one feedback submission as nullable strings plus a feedback type that stays 1 unless
 * set.
 */
package com.yk.powersave.safeheart.bean

class TTWFeedbackBean {
    /**
     * 应用app来源
     */
    var appSource: String? = null

    /**
     * app版本号
     */
    var appVersion: String? = null

    /**
     * 联系方式
     */
    var contactInformation: String? = null

    /**
     * 建议内容
     */
    var content: String? = null

    /**
     * 设备号
     */
    var deviceId: String? = null

    /**
     * 反馈类型
     */
    var feedbackType: Int = 1
}
