/*
 * Shows a red-packet progress popup with a native ad. The caller must call setVideoAd to fill in
 * the amounts, play the coin sound and start a four-second countdown, after which the close image
 * appears. Closing loads an interstitial and opens the first-tip dialog, while the ok animation
 * calls the video listener instead. Both paths stop the countdown, hide the close image and
 * dismiss.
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

class HundredRedPacketAdDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_hundred_red_packet_ad) {
    var listener: OnSelectVideoListener? = null
    /**
     * Runs 4000 ms in 1000 ms steps, and only its finish is acted on.
     */
    private var mTimer = CountDownHelper(4000, 1000)

    override fun setWidthScale(): Float {
        return 0.9f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    // the close button appears only after the countdown has finished
    private fun setCountDownTimerSupport() {
        mTimer.setCountDownListener(object : CountDownCallback {
            override fun onTick(time: Long) {

            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_hundred_red_packet_ad_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        mTimer.start()
    }

    private fun showFirstTipDialog() {
        val suDialog = FirstTipDialog(activity)
        suDialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {
            }
        })
        suDialog.show()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_hundred_red_packet_ad))
        findViewById<ImageView>(R.id.iv_hundred_red_packet_ad_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_ad_close).visibility = View.GONE
            LoadUtils.loadInter(activity)
            showFirstTipDialog()
            // Stopping the countdown on both exits keeps its finish from setting the close image
            // visible on a dismissed dialog.
            mTimer.stop()
            dismiss()
        }
        findViewById<LottieAnimationView>(R.id.tv_hundred_red_packet_ad_ok).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_ad_close).visibility = View.GONE
            listener?.video()
            mTimer.stop()
            dismiss()
        }
    }

    fun setOnSelectVideoListener(listener: OnSelectVideoListener?) {
        this.listener = listener
    }

    interface OnSelectVideoListener {
        fun video()
    }

    @SuppressLint("SetTextI18n")
    fun setVideoAd(amount: Double, now: Double) {
        // Each call registers the callback again and restarts the countdown.
        setCountDownTimerSupport()
        SoundUtils.playSound("coin")
        findViewById<TextView>(R.id.iv_hundred_red_packet_ad_tip).text = "恭喜获得%.2f元".format(amount)
        findViewById<TextView>(R.id.tv_hundred_red_packet_ad_amount).text = "%.2f".format(now)
        // Amounts show two decimals against a goal of 100: a now of 37.5 gives 37.50 and 仅差62.50元.
        findViewById<TextView>(R.id.tv_hundred_red_packet_ad_surplus).text = "仅差%.2f元".format(100 - now)
    }
}
