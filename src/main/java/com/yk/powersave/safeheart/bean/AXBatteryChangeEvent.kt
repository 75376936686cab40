package com.yk.powersave.safeheart.bean

/**
 * 电池变化事件：BatteryMonitor 每次收到电池变化广播时发出
 */
class AXBatteryChangeEvent {
    /** 电量百分比 */
    var percent = 0
    var batteryPercent = ""
    /** 电压，如 "3.9V" */
    var batteryVoltage: String? = null
    var technology: String? = null
    /** 温度（整数摄氏度的文字） */
    var batteryTem: String? = null
    /** BatteryManager.EXTRA_STATUS，2 为充电中 */
    var status = 0
    /** BatteryManager.EXTRA_HEALTH */
    var batteryHealth = 0
}
