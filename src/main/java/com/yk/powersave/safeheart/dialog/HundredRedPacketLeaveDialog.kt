/*
 * Shows a leave prompt with a native ad and the amount still missing from 100, and brings back the
 * close icon when a countdown ends. setTotalAwardRedPacket starts mTimer and fills in the text.
 * Each of the three buttons hides the close icon, cancels the timer and dismisses; only the cancel
 * text also finishes the hosting activity.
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

class HundredRedPacketLeaveDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_hundred_red_packet_leave) {
    override fun setWidthScale(): Float = 0.9f

    override fun setEnterAnim(): Void? = null

    override fun setExitAnim(): Void? = null

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_hundred_red_packet_leave_ad))
        // Closing only dismisses, which leaves the user on the current activity.
        findViewById<ImageView>(R.id.iv_hundred_red_packet_leave_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_leave_close).visibility = View.GONE
            mTimer.cancel()
            dismiss()
        }
        // This is the only path that finishes the activity, and it does so after the dialog is
        // dismissed.
        findViewById<TextView>(R.id.tv_hundred_red_packet_leave_cancel).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_leave_close).visibility = View.GONE
            mTimer.cancel()
            dismiss()
            activity.finish()
        }
        findViewById<TextView>(R.id.tv_hundred_red_packet_leave_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_leave_close).visibility = View.GONE
            mTimer.cancel()
            dismiss()
        }
    }

    /**
     * 剩余提示
     */
    fun setTotalAwardRedPacket(amount: Double) {
        setCountDownTimerSupport()
        // The shown figure is 100 minus the amount, with two decimals: 37.5 gives 62.50, and an
        // amount above 100 gives a negative value, e.g. 120 gives -20.00.
        findViewById<TextView>(R.id.tv_hundred_red_packet_leave_surplus).text = "再获得" + String.format("%.2f", 100 - amount) + "元就可以提现了"
    }

    /**
     * 倒计时
     */
    private val mTimer = CountDownHelper(4000, 1000)

    /**
     * 设置倒计时监听
     */
    private fun setCountDownTimerSupport() {
        mTimer.setCallback(object : CountDownCallback {
            override fun onTick(millisUntilFinished: Long) {
            }

            // When the countdown finishes, the close icon is made visible again; nothing else
            // happens on tick or cancel.
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_hundred_red_packet_leave_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        mTimer.start()
    }
}
