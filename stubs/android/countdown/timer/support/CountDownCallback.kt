// Stand-in for CountDownTimerSupport's listener (in.xiandan:count-down-timer): what CountDownHelper reports.
package countdown.timer.support

interface CountDownCallback {
    /** Time left, at the start and then once per interval. */
    fun onTick(millisUntilFinished: Long)

    fun onFinish()

    /** The count-down was stopped before it finished. */
    fun onCancel()
}
