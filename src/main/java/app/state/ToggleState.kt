package app.state

/**
 * 开关状态管理
 *
 * 职责：
 * - 管理开关状态
 * - 附带充电方式、电量、健康状态和温度
 */
class ToggleState(var enabled: Boolean = false) {

    /**
     * BatteryMonitor fills these from the reading behind this state: delay = percent, label =
     * temperature text, limit = health, level = plug type (1 for a battery-changed reading).
     */
    var delay = 0

    var label = ""

    var limit = 0

    var level = 0
}
