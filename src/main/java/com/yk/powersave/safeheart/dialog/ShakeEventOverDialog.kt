/*
 * Shows an end-of-shake-event prompt with a native ad and a close icon that becomes visible only
 * after a four-second countdown finishes. The close icon and the OK button take the same path:
 * they hide the icon, call again() on the listener, cancel the countdown and dismiss. The
 * countdown is not started by init; the caller must invoke setCountDownTimerSupport, which
 * registers the finish callback and starts the timer.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

class ShakeEventOverDialog(
    val activity: Activity
) : BaseDialog(activity, R.layout.dialog_shake_event_over) {
    /**
     * The countdown runs 4000 ms in total with a tick every 1000 ms.
     */
    private var mTimer = CountDownHelper(4 * 1000, 1000)

    private var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun again()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_shake_event_over_ad))//加载广告
        findViewById<ImageView>(R.id.iv_shake_event_over_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_shake_event_over_close).visibility = View.GONE // 取消
            listener?.again()
            mTimer?.cancel()

            dismiss()
        }
        findViewById<TextView>(R.id.tv_shake_event_over_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_shake_event_over_close).visibility = View.GONE // 取消
            listener?.again()
            mTimer?.cancel()
            dismiss()
        }
    }

    /**
     * Only onFinish does anything: it reveals the close icon. Ticks and cancellation are ignored.
     */
    fun setCountDownTimerSupport() {
        mTimer?.setCountDownCallback(object : CountDownCallback {
            override fun onTick(leftTime: Long) {
            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_shake_event_over_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }

        })
        mTimer?.start()
    }

    /**
     * Passing null makes both buttons skip the again() call and just cancel and dismiss.
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }
}
