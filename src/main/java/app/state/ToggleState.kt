package app.state

/**
 * 开关状态管理
 *
 * 职责：
 * - 管理开关状态
 * - 各 set 方法为空实现
 */
class ToggleState(var enabled: Boolean = false) {

    /**
     * Only enabled holds state here. These setters keep nothing, so calling them leaves enabled as
     * it was.
     */
    fun setDelay(ms: Int) {
    }

    fun setLabel(text: String) {
    }

    fun setLimit(num: Int) {
    }

    fun setLevel(lvl: Int) {
    }
}
