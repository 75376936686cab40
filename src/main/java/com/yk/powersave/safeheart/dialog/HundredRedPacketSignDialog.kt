/*
 * Shows a sign-in reward with a native ad, the award just gained, the running total and the amount
 * still short of 100. setVideoAd starts mTimer, plays the "coin" sound and fills the three texts.
 * The close icon requests an interstitial and opens a FirstTipDialog, while the Lottie ok view
 * instead hands control to the video listener; both paths hide the close icon, cancel the timer
 * and dismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.SoundUtils
import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

class HundredRedPacketSignDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_hundred_red_packet_sign) {
    override fun setWidthScale(): Float = 0.9f

    override fun setEnterAnim(): Void? = null

    override fun setExitAnim(): Void? = null

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_hundred_red_packet_sign_ad))
        findViewById<ImageView>(R.id.iv_hundred_red_packet_sign_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_sign_close).visibility = View.GONE
            LoadUtils.loadInter(activity)
            showFirstTipDialog()
            mTimer.cancel()
            dismiss()
        }
        // The ok path calls the video listener before dismissal and neither requests an
        // interstitial nor opens the tip dialog; with no listener set, it only dismisses.
        findViewById<LottieAnimationView>(R.id.tv_hundred_red_packet_sign_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_sign_close).visibility = View.GONE
            listener?.video()
            mTimer.cancel()
            dismiss()
        }
    }

    /**
     * 首次奖励提示
     */
    private fun showFirstTipDialog() {
        // The tip dialog is tied to the activity, so it outlives this dialog, and its dismiss
        // callback is empty.
        FirstTipDialog(activity).apply {
            setDismissListener(object : FirstTipDialog.DismissListener {
                override fun onDismiss() {
                }
            })
            show()
        }
    }

    /**
     * The listener can be assigned either directly or through setOnSelectVideoListener; passing
     * null turns the ok view into a plain dismiss.
     */
    var listener: OnSelectVideoListener? = null

    interface OnSelectVideoListener {
        fun video()
    }

    fun setOnSelectVideoListener(listener: OnSelectVideoListener?) {
        this.listener = listener
    }

    /**
     * 金额提示
     */
    @SuppressLint("SetTextI18n")
    fun setVideoAd(award: Double, amount: Double) {
        setCountDownTimerSupport()
        SoundUtils.playSound("coin")
        // The award is concatenated as a Double without formatting, so 0.3 appears as 0.3 and 1.0
        // as 1.0, unlike the two-decimal fields below.
        findViewById<TextView>(R.id.iv_hundred_red_packet_sign_tip).text = "恭喜获得" + award + "元"
        findViewById<TextView>(R.id.tv_hundred_red_packet_sign_amount).text = String.format("%.2f", amount)
        // The shortfall is 100 minus the total: an amount of 37.5 shows 62.50.
        findViewById<TextView>(R.id.tv_hundred_red_packet_sign_surplus).text = "仅差" + String.format("%.2f", 100 - amount) + "元"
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

            // When the countdown ends, the close icon that the click handlers hide is shown again.
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_hundred_red_packet_sign_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        mTimer.start()
    }
}
