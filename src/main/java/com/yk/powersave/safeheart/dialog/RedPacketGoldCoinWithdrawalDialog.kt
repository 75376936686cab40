/*
 * Shows a red-packet gold-coin withdrawal dialog at 90% width with a native ad loaded into its
 * frame. The close icon and the withdrawal button each end the dialog, and each reports to the
 * optional listener through a different method. The countdown in mTimer only changes the UI by
 * making the close icon visible in its finish callback, and it runs only after
 * setCountDownTimerSupport is called. Both click handlers stop that same countdown before
 * dismissing.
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
import countdown.timer.support.CountDownHelper
import countdown.timer.support.CountDownCallback

//红包金币提现
class RedPacketGoldCoinWithdrawalDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_red_packet_gold_coin_withdrawal) {
    var listener: OnSelectWithdrawalListener? = null
    /**
     * Shared state: setCountDownTimerSupport starts it, and either button stops it.
     */
    private var mTimer = CountDownHelper(4 * 1000L, 1000L)

    @SuppressLint("SetTextI18n")
    override fun init() {
        //加载广告
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_red_packet_gold_coin_withdrawal_ad))
        findViewById<ImageView>(R.id.iv_red_packet_gold_coin_withdrawal_close).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Once hidden here, the icon can only come back through the countdown's
                    // onFinish.
                    findViewById<ImageView>(R.id.iv_red_packet_gold_coin_withdrawal_close).visibility =
                        View.GONE
                    if (listener != null) {
                        listener?.loadInter()
                    }
                    // stop is called before dismiss so the finish callback is not left pending,
                    // where it could reveal the icon on a dialog that is already gone.
                    mTimer.stop()
                    dismiss()
                }
            })
        findViewById<TextView>(R.id.tv_red_packet_gold_coin_withdrawal_withdrawal).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Both buttons run the same steps in the same order: hide the close icon,
                    // notify the listener, call stop, then dismiss. Only the listener method
                    // differs.
                    findViewById<ImageView>(R.id.iv_red_packet_gold_coin_withdrawal_close).visibility =
                        View.GONE
                    if (listener != null) {
                        listener?.withdrawal()
                    }
                    mTimer.stop()
                    dismiss()
                }
            })
    }

    fun setCountDownTimerSupport() {
        // onTick and onCancel do nothing, so finishing is the only observable effect. Calling this
        // method again registers a new callback on the same helper and starts it again.
        mTimer.setCallback(object : CountDownCallback {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_red_packet_gold_coin_withdrawal_close).visibility =
                    View.VISIBLE
            }

            override fun onCancel() {}
        })

        mTimer.start()
    }

    /**
     * BaseDialog uses this scale for the dialog width, here 90%.
     */
    override fun setWidthScale(): Float {
        return 0.9f
    }

    /**
     * Returning null for both animations opts out of enter and exit animation.
     */
    override fun setEnterAnim() = null
    override fun setExitAnim() = null
    /**
     * This has the same effect as assigning the listener property. Passing null silences both
     * buttons, though they still dismiss.
     */
    fun setOnSelectWithdrawalListener(listener: OnSelectWithdrawalListener?) {
        this.listener = listener
    }

    /**
     * withdrawal is fired by the withdrawal button, and loadInter is fired by the close icon.
     */
    interface OnSelectWithdrawalListener {
        //提现
        fun withdrawal()
        //加载插屏
        fun loadInter()
    }
}
