/*
 * Shows the shake-phone welfare prompt with a native ad and a close icon that becomes visible only
 * when a four-second countdown finishes. The close icon and the OK button share one path: they
 * hide the icon, ask the listener to loadInter, cancel the countdown and dismiss. The countdown
 * starts only when the caller invokes setCountDownTimerSupport after creating the dialog. The
 * listener can be set either through the public property or through setOnLoadInterListener.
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

class ShakePhoneWelfareHereDialog(
    val activity: Activity
) : BaseDialog(activity, R.layout.dialog_shake_phone_welfare_here) {
    /**
     * The countdown totals 4000 ms and ticks every 1000 ms.
     */
    private var mTimer = CountDownHelper(4 * 1000, 1000)

    var listener: OnLoadInterListener? = null

    interface OnLoadInterListener {
        fun loadInter()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_shake_phone_welfare_here_ad))//加载广告
        findViewById<ImageView>(R.id.iv_shake_phone_welfare_here_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_shake_phone_welfare_here_close).visibility = View.GONE // 取消

            // A null listener skips the loadInter request, and the dialog still cancels the timer
            // and dismisses.
            if (listener != null) {
                listener?.loadInter()
            }
            mTimer?.cancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_shake_phone_welfare_here_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_shake_phone_welfare_here_close).visibility = View.GONE // 取消
            if (listener != null) {
                listener?.loadInter()
            }
            mTimer?.cancel()
            dismiss()
        }
    }

    /**
     * Registers the callback whose onFinish turns the close icon visible, then starts the timer.
     * Tick and cancel events are ignored.
     */
    fun setCountDownTimerSupport() {
        mTimer?.setCountDownCallback(object : CountDownCallback {
            override fun onTick(leftTime: Long) {
            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_shake_phone_welfare_here_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }

        })
        mTimer?.start()
    }

    fun setOnLoadInterListener(listener: OnLoadInterListener?) {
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
