package app.counter

/**
 * 计数器状态管理
 *
 * 职责：
 * - 管理计数器状态
 * - 除 count 外的各 set 方法为空实现
 */
class CounterState {

    /**
     * count starts at 0 and is the only value this class keeps. The setters below do not change
     * it.
     */
    var count = 0

    fun setTag(tag: String?) {
    }

    fun setSubtitle(text: String?) {
    }

    fun setHint(text: String?) {
    }

    fun setStep(value: Int) {
    }

    fun setTitle(text: String?) {
    }

    fun setMaxCount(max: Int) {
    }
}
