/*
 * Shows a withdrawal progress dialog with a native ad, the amount still short of 100 and a
 * progress bar, and brings back the close icon when a countdown ends. setAwardRedPacket starts
 * mTimer and fills both views. Closing requests an interstitial, while the Lottie ok view calls
 * the video listener; both hide the close icon, cancel the timer and dismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

class HundredRedPacketWithdrawalDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_hundred_red_packet_withdrawal) {
    override fun setWidthScale(): Float = 0.9f

    override fun setEnterAnim(): Void? = null

    override fun setExitAnim(): Void? = null

    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_hundred_red_packet_withdrawal_ad))
        // Unlike the close path in the sign and give dialogs, this one opens no tip dialog.
        findViewById<ImageView>(R.id.iv_hundred_red_packet_withdrawal_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_withdrawal_close).visibility = View.GONE
            LoadUtils.loadInter(activity)
            mTimer.cancel()
            dismiss()
        }
        // The video listener runs before the timer is cancelled and the dialog dismissed; a null
        // listener leaves only the dismissal.
        findViewById<LottieAnimationView>(R.id.tv_hundred_red_packet_withdrawal_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_withdrawal_close).visibility = View.GONE
            listener?.video()
            mTimer.cancel()
            dismiss()
        }
    }

    /**
     * The listener is public as well as settable through setOnSelectVideoListener.
     */
    var listener: OnSelectVideoListener? = null

    interface OnSelectVideoListener {
        fun video()
    }

    fun setOnSelectVideoListener(listener: OnSelectVideoListener?) {
        this.listener = listener
    }

    /**
     * 提示
     */
    @SuppressLint("SetTextI18n")
    fun setAwardRedPacket(amount: Double) {
        setCountDownTimerSupport()
        findViewById<TextView>(R.id.tv_hundred_red_packet_withdrawal_tip).text = "仅差" + String.format("%.2f", 100 - amount) + "元可提现"
        // Progress is the amount times 1000, truncated by toInt: 37.5 gives 37500 and 0.0015 gives
        // 1, so the bar's maximum in the layout sets what counts as full.
        findViewById<ProgressBar>(R.id.progressBar_hundred_red_packet_withdrawal).progress = (amount * 1000).toInt()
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

            // The close icon is restored only once the countdown finishes.
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_hundred_red_packet_withdrawal_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        mTimer.start()
    }
}
