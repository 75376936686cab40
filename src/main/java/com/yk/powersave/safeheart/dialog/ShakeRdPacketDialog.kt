/*
 * Shows a dialog with a native ad slot, a shake-progress bar and two buttons. The caller calls
 * setProgressBar, which restarts a short timer whose finish makes the close button visible, then
 * fills the state text, the counter and the bar from the remaining count and the type. The close
 * button reports loadInter to the optional listener. The ok button calls
 * redrawCommonListener.reFresh and then shake on that listener. Both buttons hide the close
 * button, cancel the timer and dismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.ShakeRedPacketActivity
import com.yk.powersave.safeheart.util.LoadUtils

import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

class ShakeRdPacketDialog(val activity: Activity, val redrawCommonListener: ShakeRedPacketActivity.RedrawCommonListener) :
    BaseDialog(activity, R.layout.dialog_shake_rd_packet) {

    /**
     * Shared timer. setCountDownTimerSupport starts it, and both click handlers cancel it before
     * dismissing, so its onFinish no longer makes the close button visible once the dialog is
     * closing.
     */
    private var mTimer = CountDownHelper(4000, 1000)

    /**
     * Optional. When it is null, both buttons still hide the close button, cancel the timer and
     * dismiss, but no callback fires.
     */
    var listener: OnSelectShakeListener? = null

    /**
     * Returned to BaseDialog as the width scale for this dialog.
     */
    override fun setWidthScale(): Float = 0.9f

    override fun setEnterAnim(): Void? = null

    override fun setExitAnim(): Void? = null

    override fun init() {

        // Fills the ad container as soon as the dialog initialises.
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_shake_red_packet_ad))


        findViewById<ImageView>(R.id.iv_shake_red_packet_close).setOnClickListener {
            // Hidden before the callback runs, so the close control stays gone while the dialog is
            // being dismissed.
            findViewById<ImageView>(R.id.iv_shake_red_packet_close).visibility = View.GONE

            if (listener != null) {
                listener?.loadInter()
            }

            mTimer.cancel()
            dismiss()

        }


        findViewById<TextView>(R.id.tv_shake_red_packet_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_shake_red_packet_close).visibility = View.GONE

            // reFresh always runs before shake, and it runs even when listener is null.
            redrawCommonListener.reFresh()

            if (listener != null) {
                listener?.shake()

            }


            mTimer.cancel()
            dismiss()

        }
    }

    /**
     * Same as assigning listener directly. Passing null clears it.
     */
    fun setOnSelectShakeListener(listener: OnSelectShakeListener?) {
        this.listener = listener

    }

    interface OnSelectShakeListener {
        fun shake()
        fun loadInter()
    }

    /**
     * Each call restarts the close-button timer, then shows how many shakes remain. count is the
     * number of shakes left, and the bar shows done = goal − count. For type 1 or 2 the goal is 2,
     * so count 1 gives "1/2" and progress 1 of max 2. Types 3 and 4 use a goal of 3, and any other
     * type only restarts the timer.
     */
    @SuppressLint("SetTextI18n")
    fun setProgressBar(count: Int, type: Int) {

        setCountDownTimerSupport()
        when (type) {
            1, 2 -> {
                findViewById<TextView>(R.id.tv_shake_red_packet_state).text = "再摇${count}次，福利现金立即到账"

                findViewById<TextView>(R.id.tv_shake_red_packet_number).text = "" + (2 - count) + "/2"
                findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).max = 2
                findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).progress = (2 - count)


            }
            3 -> {
                findViewById<TextView>(R.id.tv_shake_red_packet_state).text = "再摇${count}次，福利现金立即到账"
                findViewById<TextView>(R.id.tv_shake_red_packet_number).text = "" + (3 - count) + "/3"
                findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).max = 3
                findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).progress = (3 - count)


            }
            4 -> {
                // When count is 0 or below, type 4 shows the finished message instead of the
                // remaining-shakes text. The bar still uses 3 − count, so count 0 fills it to 3/3.
                if (count <= 0) {
                    findViewById<TextView>(R.id.tv_shake_red_packet_state).text = "今日奖励任务已完成，明日再来吧～"

                    findViewById<TextView>(R.id.tv_shake_red_packet_number).text = "" + (3 - count) + "/3"
                    findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).max = 3
                    findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).progress = (3 - count)


                } else {
                    findViewById<TextView>(R.id.tv_shake_red_packet_state).text = "再摇${count}次，福利现金立即到账"

                    findViewById<TextView>(R.id.tv_shake_red_packet_number).text = "" + (3 - count) + "/3"
                    findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).max = 3
                    findViewById<ProgressBar>(R.id.progressBar_shake_red_packet_cash).progress = (3 - count)


                }
            }
        }

    }

    // Reveals the close button once the four-second countdown ends
    private fun setCountDownTimerSupport() {
        // Setting the callback on every call replaces the previous one before the timer is started
        // again.
        mTimer.setCallback(object : CountDownCallback {
            override fun onTick(millis: Long) {}

            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_shake_red_packet_close).visibility = View.VISIBLE
            }

            override fun onCancel() {}
        })
        mTimer.start()
    }
}
