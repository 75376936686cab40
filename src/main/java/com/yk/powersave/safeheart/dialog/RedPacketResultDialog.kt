/*
 * Shows the result of claiming a red packet at 80% width, with a native ad. setShakeRedPacket
 * starts the four-second countdown that reveals the close icon, plays the "coin" sound and writes
 * the amount. The close icon and the accept button behave the same way. Each one hides the icon,
 * calls accept on the optional listener, stops the shared countdown and dismisses. mTimer is
 * started in setShakeRedPacket and stopped in the click handlers, so the dialog relies on
 * setShakeRedPacket being called for the icon ever to reappear.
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
import countdown.timer.support.CountDownHelper
import countdown.timer.support.CountDownCallback

//红包领取结果
class RedPacketResultDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_red_packet_result) {

    var listener: OnSelectAcceptListener? = null
    private var mTimer = CountDownHelper(4 * 1000L, 1000L)
    /**
     * Divides by 1000 and rounds to two decimals, so 1234 becomes "1.23" and 5 becomes "0.01".
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    private fun formatSeconds(number: Int): String {
        val seconds = number / 1000.0
        return String.format("%.2f", seconds)
    }

    /**
     * This is private and is reached only from setShakeRedPacket, so each call to that method
     * starts the countdown again.
     */
    private fun setCountDownTimerSupport() {
        mTimer.setCallback(object : CountDownCallback {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_red_packet_result_close).visibility = View.VISIBLE
            }

            override fun onCancel() {}
        })

        mTimer.start()
    }

    override fun setWidthScale(): Float {
        return .8f
    }

    override fun setEnterAnim() = null
    override fun setExitAnim() = null
    @SuppressLint("SetTextI18n")
    override fun init() {
        //加载广告
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_red_packet_result_ad))
        findViewById<ImageView>(R.id.iv_red_packet_result_close).setOnClickListener(object :
            View.OnClickListener {
            // Closing through the icon also counts as accepting, because it calls the same accept
            // as the button below.
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.iv_red_packet_result_close).visibility = View.GONE
                if (listener != null) {
                    listener?.accept()
                }
                mTimer.stop()
                dismiss()
            }
        })
        findViewById<TextView>(R.id.tv_red_packet_result_accept).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.iv_red_packet_result_close).visibility = View.GONE
                if (listener != null) {
                    listener?.accept()
                }
                mTimer.stop()
                dismiss()
            }
        })
    }


    /**
     * The amount is treated as thousandths. For example, 2500 is shown as "2.50".
     */
    fun setShakeRedPacket(amount: Int) {
        setCountDownTimerSupport()
        SoundUtils.playSound("coin")
        findViewById<TextView>(R.id.tv_red_packet_result_amount).text = formatSeconds(amount)
    }

    interface OnSelectAcceptListener {
        fun accept()
    }

    fun setOnSelectAcceptListener(listener: OnSelectAcceptListener?) {
        this.listener = listener
    }
}
