/*
 * Shows a seconds countdown in a TextView, driven by an RxJava interval that is observed on the
 * main thread. Each tick turns the remaining seconds into two-digit parts and writes them as mm:ss
 * or hh:mm:ss. When the countdown completes, it writes a fixed label, sets isClick back to true
 * and notifies the listener. Starting a new countdown or detaching the view disposes the previous
 * subscription, so only one timer writes the text at a time.
 */
package com.yk.powersave.safeheart.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * @deacription:倒计时View
 */
@SuppressLint("AppCompatCustomView")
class TextCountDownView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attributes, defStyleAttr) {
    private var countdownDisposable: Disposable? = null
    /**
     * True while idle or after a countdown finishes, and false while ticks are arriving, so
     * callers can check it before reacting to a click.
     */
    var isClick: Boolean = true
    private var listener: CountDownListener? = null


    /**
     *  倒计时
     *  time  总时长
     */
    fun countDownTime(time: Long) {
        cancelDispose()
        // Emits t = 0..time, with the first value at once and then one per second, so the text
        // counts down to zero. For example, time = 3 shows 00:03, 00:02, 00:01 and 00:00, then
        // completes.
        countdownDisposable = Observable.intervalRange(0, time + 1L, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        isClick = false
                        // Trace for restTime = 3725: hour = 3725, hourInt = 1, minute = 125,
                        // minuteInt = 2, second = 5, which displays 01:02:05.
                        val restTime = time - t
                        val day = restTime / 3600 / 24
                        val hour = restTime - day * 3600 * 24L
                        val hourInt = hour / 3600
                        val minute = hour - hourInt * 3600L
                        val minuteInt = minute / 60L
                        val second = minute - minuteInt * 60L
                        val secondInt = second
                        // Pads single digits with a leading zero so each part is always at least
                        // two characters.
                        val hourStr = if (hourInt < 10) "0$hourInt" else hourInt.toString()
                        val minuteStr = if (minuteInt < 10) "0$minuteInt" else minuteInt.toString()
                        val secondStr = if (secondInt < 10) "0$secondInt" else secondInt.toString()
                        setCountTime(hourStr, minuteStr, secondStr)
                    }
                })
                .doOnComplete(object : Action {
                    override fun run() {
                        isClick = true
                        text = "领取金币"
                        listener?.onFinish()
                    }
                })
                .subscribe()

    }

    interface CountDownListener {
        fun onFinish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelDispose()

    }

    /**
     * Called before each new countdown and on detach, so an old interval stops emitting into this
     * view.
     */
    fun cancelDispose() {
        // Acts only when a countdown exists and is not yet disposed.
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
            countdownDisposable!!.dispose()
        }
    }

    fun setCountDownListener(listener: CountDownListener) {
        this.listener = listener
    }

    fun setCountTime(hours: String, minutes: String, seconds: String) {
        // The hour part is dropped only when hours and minutes are both "00", so 00:05:00 keeps
        // three parts while 00:00:45 shows as 00:45.
        if (hours == "00" && minutes == "00") {
            text = "$minutes:$seconds"
        } else {
            text = "$hours:$minutes:$seconds"
        }

    }

    fun setStyle(color: String?, size: Int) {
        setTextSize(size.toFloat())
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the size
        // is applied as sp by TextView.setTextSize(float).
        setTextColor(Color.parseColor(color))
    }
}
