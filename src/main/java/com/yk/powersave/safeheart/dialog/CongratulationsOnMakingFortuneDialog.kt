/*
 * Shows a reward dialog at 80% width that loads a native ad into its container and has an open
 * animation and a close button. The close button calls the listener's loadInter and then
 * dismisses. Tapping the Lottie view only calls open and leaves the dialog on screen.
 * setCountDownTimerSupport starts a 4-second timer, and the close button becomes visible when it
 * finishes. dismiss cancels the timer and hides the close button, so a later showing needs the
 * countdown started again to reveal it.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

class CongratulationsOnMakingFortuneDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_congratulations_on_making_fortune) {
    /**
     * Runs for 4000 ms with ticks every 1000 ms. One instance is reused, and
     * setCountDownTimerSupport replaces its callback each time before starting it.
     */
    var mTimer: CountDownHelper = CountDownHelper(4000, 1000)
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById(R.id.fl_congratulations_on_making_fortune_ad))

        findViewById<ImageView>(R.id.iv_congratulations_on_making_fortune_close)
            .setOnClickListener {
                listener?.loadInter()
                dismiss()
            }

        findViewById<LottieAnimationView>(R.id.lottie_congratulations_on_making_fortune_open).setOnClickListener {
            listener?.open()
        }

    }

    /**
     * Cancelling the timer here stops a pending onFinish from revealing the close button after the
     * dialog has closed.
     */
    override fun dismiss() {
        super.dismiss()
        mTimer.cancel()
        findViewById<ImageView>(R.id.iv_congratulations_on_making_fortune_close).visibility =
            View.GONE
    }

    var listener: OnSelectOpenListener? = null

    fun setOnSelectOpenListener(listener: OnSelectOpenListener?) {
        this.listener = listener
    }

    interface OnSelectOpenListener {
        fun loadInter()
        fun open()
    }

    /**
     * onFinish looks up the close button only when the timer ends. The tick and cancel callbacks
     * do nothing.
     */
    fun setCountDownTimerSupport() {
        mTimer.setCallback(object : CountDownCallback {
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_congratulations_on_making_fortune_close).visibility =
                    View.VISIBLE
            }

            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onCancel() {
            }
        })
        mTimer.start()
    }
}
