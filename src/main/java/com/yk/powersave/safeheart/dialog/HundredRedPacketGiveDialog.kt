/*
 * Shows a reward dialog with a native ad slot and the credited amount, and brings back its close
 * icon when a short countdown ends. The caller invokes setAwardRedPacket once the dialog exists;
 * that starts mTimer, plays the "coin" sound and writes the amount. Both the close icon and the
 * receive text then hide the close icon, request an interstitial, open a FirstTipDialog, cancel
 * the timer and dismiss, in that order.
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
import com.yk.powersave.safeheart.util.SoundUtils
import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

class HundredRedPacketGiveDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_hundred_red_packet_give) {
    override fun setWidthScale(): Float = 0.9f

    override fun setEnterAnim(): Void? = null

    override fun setExitAnim(): Void? = null

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_hundred_red_packet_give_ad))
        // The close icon and the receive text run the same steps, so a change to one handler
        // should be mirrored in the other.
        findViewById<ImageView>(R.id.iv_hundred_red_packet_give_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_give_close).visibility = View.GONE
            LoadUtils.loadInter(activity)
            showFirstTipDialog()
            // The timer is cancelled before dismissal so that onFinish cannot set the close icon
            // visible again on a dismissed dialog.
            mTimer.cancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_hundred_red_packet_give_receive).setOnClickListener {
            findViewById<ImageView>(R.id.iv_hundred_red_packet_give_close).visibility = View.GONE
            LoadUtils.loadInter(activity)
            showFirstTipDialog()
            mTimer.cancel()
            dismiss()
        }
    }

    /**
     * 首次奖励提示
     */
    private fun showFirstTipDialog() {
        // The tip dialog is built on the activity rather than on this dialog, so it stays open
        // after this one is dismissed; its dismiss listener does nothing.
        FirstTipDialog(activity).apply {
            setDismissListener(object : FirstTipDialog.DismissListener {
                override fun onDismiss() {
                }
            })
            show()
        }
    }

    /**
     * 金额提示
     */
    fun setAwardRedPacket(amount: Double) {
        // The countdown starts before the text is set; the amount is shown with two decimals, so
        // 3.5 appears as 3.50.
        setCountDownTimerSupport()
        SoundUtils.playSound("coin")
        findViewById<TextView>(R.id.tv_hundred_red_packet_give_amount).text = String.format("%.2f", amount)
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

            override fun onFinish() {
                // Only the finish callback acts, restoring the close icon that the click handlers
                // hide; ticks and cancels are ignored.
                findViewById<ImageView>(R.id.iv_hundred_red_packet_give_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        mTimer.start()
    }
}
