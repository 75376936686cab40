// Stand-in for CountDownTimerSupport (in.xiandan:count-down-timer): a count-down on the main looper that
// can be stopped and resumed where it stood.
package countdown.timer.support

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class CountDownHelper(private val millisInFuture: Long, private val countDownInterval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var callback: CountDownCallback? = null

    /** Time left when the count-down is not running. */
    private var remaining = millisInFuture
    private var endTime = 0L
    private var running = false

    /** True once onFinish has run, until the next start() or reset(). */
    var isFinished = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val left = endTime - SystemClock.elapsedRealtime()
            if (left <= 0) {
                running = false
                remaining = 0
                isFinished = true
                callback?.onFinish()
            } else {
                remaining = left
                callback?.onTick(left)
                handler.postDelayed(this, minOf(countDownInterval, left))
            }
        }
    }

    fun setCallback(callback: CountDownCallback?) {
        this.callback = callback
    }

    fun setCountDownListener(callback: CountDownCallback?) = setCallback(callback)

    fun setCountDownCallback(callback: CountDownCallback?) = setCallback(callback)

    /** Starts from the full time, whatever state it was in. */
    fun start() {
        handler.removeCallbacks(tick)
        remaining = millisInFuture
        isFinished = false
        run()
    }

    /** Goes on from the time left when it was cancelled or stopped. */
    fun resume() {
        if (running || isFinished) return
        run()
    }

    /** Stops ticking and keeps the time left (resume() goes on from it); onCancel if it was running. */
    fun cancel() {
        if (!running) return
        handler.removeCallbacks(tick)
        running = false
        remaining = maxOf(0L, endTime - SystemClock.elapsedRealtime())
        callback?.onCancel()
    }

    fun stop() = cancel()

    /** Stops without callbacks and winds back to the full time. */
    fun reset() {
        handler.removeCallbacks(tick)
        running = false
        remaining = millisInFuture
        isFinished = false
    }

    private fun run() {
        running = true
        endTime = SystemClock.elapsedRealtime() + remaining
        handler.post(tick)
    }
}
