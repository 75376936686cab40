package app.counter

/**
 * 开关状态
 *
 * 职责：
 * 1. 管理开关状态
 * 2. 各 set 方法为空实现
 */
class SwitchState(var enabled: Boolean = false) {

    /**
     * Only enabled holds state here. These setters store nothing and never change enabled.
     */
    fun setTimeout(ms: Int) {
    }

    fun setCaption(text: String?) {
    }

    fun setPriority(level: Int) {
    }

    fun setWeight(value: Int) {
    }
}
