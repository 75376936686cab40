/*
 * Shows a finish dialog with a native ad slot, a countdown to one day after a given time in
 * seconds, and a close button that a second timer reveals after it finishes. The caller calls
 * setTimerStart, which starts both timers. The overridden dismiss cancels both timers. Both
 * buttons call loadInter on the optional listener and then dismiss.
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

import java.util.concurrent.TimeUnit

class ShakeRedPacketFinishDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_shake_red_packet_finish) {

    /**
     * Null until setTimerStart creates it, so the call in dismiss is made only if it exists.
     */
    private var mTimer: CountDownHelper? = null
    /**
     * Timer for the delayed reveal of the close button. It is started by setCountDownTimerSupport.
     */
    private var mTimer2 = CountDownHelper(4000, 1000)

    var listener: OnLoadInterListener? = null

    /**
     * Both button handlers and any outside caller go through this override, so both timers stop on
     * every dismissal.
     */
    override fun dismiss() {
        super.dismiss()
        mTimer?.cancel()
        mTimer2.cancel()
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Void? = null

    override fun setExitAnim(): Void? = null

    override fun init() {

        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_red_packet_finish_ad))
        findViewById<ImageView>(R.id.iv_shake_red_packet_finish_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_shake_red_packet_finish_close).visibility = View.GONE

            if (listener != null) {
                listener?.loadInter()
            }

            dismiss()

        }


        // The ok button acts exactly like close: it hides the close button, fires loadInter and
        // dismisses.
        findViewById<TextView>(R.id.tv_red_packet_finish_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_shake_red_packet_finish_close).visibility = View.GONE

            if (listener != null) {
                listener?.loadInter()
            }
            dismiss()

        }
    }

    fun setOnLoadInterListener(listener: OnLoadInterListener?) {
        this.listener = listener
    }


    interface OnLoadInterListener {
        fun loadInter()
    }

    // Counts down to one day after the given time in seconds, shown as hh:mm:ss
    @SuppressLint("SetTextI18n")
    fun setTimerStart(time: Int) {
        setCountDownTimerSupport()
        // Remaining seconds = time + 86400 − now in epoch seconds. For example, a time 1000 s
        // before now gives 85400 s, which shows as 23:43:20.
        val second = 24 * 60 * 60 + time - System.currentTimeMillis() / 1000
        // Converted to milliseconds for the helper, with one tick each second.
        mTimer = CountDownHelper(second * 1000, 1000)
        mTimer?.setCallback(object : CountDownCallback {
            override fun onTick(millis: Long) {
                // Hours are not wrapped at 24, unlike minutes and seconds, which take %60. For
                // example, 90061000 ms shows 25:01:01.
                val hours = TimeUnit.MILLISECONDS.toHours(millis).toInt()
                val minutes = (TimeUnit.MILLISECONDS.toMinutes(millis) % 60).toInt()
                val seconds = (TimeUnit.MILLISECONDS.toSeconds(millis) % 60).toInt()
                findViewById<TextView>(R.id.tv_red_packet_finish_hour).text = java.lang.String.format("%02d", hours)
                findViewById<TextView>(R.id.tv_red_packet_finish_minute).text = java.lang.String.format("%02d", minutes)
                findViewById<TextView>(R.id.tv_red_packet_finish_second).text = java.lang.String.format("%02d", seconds)
            }

            override fun onFinish() {}

            override fun onCancel() {}
        })
        mTimer?.start()
    }

    // Reveals the close button once the four-second countdown ends
    private fun setCountDownTimerSupport() {
        // Replaces any earlier callback, then starts the timer whose finish makes the close button
        // visible.
        mTimer2.setCallback(object : CountDownCallback {
            override fun onTick(millis: Long) {}

            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_shake_red_packet_finish_close).visibility = View.VISIBLE
            }

            override fun onCancel() {}
        })
        mTimer2.start()
    }
}
