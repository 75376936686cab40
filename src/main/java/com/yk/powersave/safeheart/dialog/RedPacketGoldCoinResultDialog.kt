/*
 * Shows the result of a lottery reward of type 44. Calling setClickEcpm starts a four-second timer
 * whose end reveals the close icon. It also sends a signed award request. On a 200 reply with data
 * present, it records cash and coin, keeps bean, shows awardBean, plays a coin sound and asks the
 * activity's listener to refresh. Closing or withdrawing hands bean to the check listener, stops
 * the timer and dismisses, and dismiss resets the shown amount to "0".
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.ShakeRedPacketActivity
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.SoundUtils
import countdown.timer.support.CountDownHelper
import countdown.timer.support.CountDownCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class RedPacketGoldCoinResultDialog(
    val activity: Activity,
    val redrawCommonListener: ShakeRedPacketActivity.RedrawCommonListener
) :
    BaseDialog(activity, R.layout.dialog_red_packet_gold_coin_result) {
    /**
     * A single helper per dialog; the close and withdrawal handlers stop it.
     */
    private var mTimer: CountDownHelper = CountDownHelper(4000, 1000)
    private var listener: OnSelectCheckListener? = null
    /**
     * Stays 0 until a reply succeeds, so closing earlier reports check(0).
     */
    private var bean = 0

    @SuppressLint("SetTextI18n")
    override fun init() {
        // The native ad is requested whenever init runs, independent of the award request.
        LoadUtils.loadNative(activity, findViewById(R.id.fl_red_packet_gold_coin_result_ad))
        findViewById<ImageView>(R.id.iv_red_packet_gold_coin_result_close).setOnClickListener {
            // The close and withdrawal buttons act alike: hide close, report bean, call stop on
            // the timer, then dismiss.
            findViewById<ImageView>(R.id.iv_red_packet_gold_coin_result_close).setVisibility(View.GONE)
            listener?.check(bean)
            mTimer.stop()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_red_packet_gold_coin_result_withdrawal).setOnClickListener {
            findViewById<ImageView>(R.id.iv_red_packet_gold_coin_result_close).setVisibility(View.GONE)
            listener?.check(bean)
            mTimer.stop()
            dismiss()
        }
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.9f
    }

    // shows the close button once the countdown has run out
    private fun setCountDownTimerSupport() {
        mTimer.setCallback(object : CountDownCallback {
            override fun onTick(currentTime: Long) {}
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_red_packet_gold_coin_result_close).visibility =
                    View.VISIBLE

            }

            override fun onCancel() {}
        })
        // The callback is registered through setCallback before start is called.
        mTimer.start()
    }

    fun getListener(): OnSelectCheckListener? {
        return listener
    }

    fun setListener(onSelectCheckListener: OnSelectCheckListener?) {
        listener = onSelectCheckListener
    }
    /**
     * Assigns the same field as setListener, so whichever setter is called last decides who
     * receives check.
     */
    fun setOnSelectAcceptListener(onSelectCheckListener: OnSelectCheckListener?) {
        listener = onSelectCheckListener
    }

    interface OnSelectCheckListener {
        /**
         * The default lets implementers be called with no argument to mean 0.
         */
        fun check(bean: Int = 0)
    }


    /**
     * The timer is started only here, so the close icon is never revealed by the countdown unless
     * a caller invokes this.
     */
    fun setClickEcpm(click: Int?, ecpm: String?) {
        setCountDownTimerSupport()

        var map = mutableMapOf<String, Any>()
        // Type 44 marks this award request; the gift dialog sends type 1 through the same call.
        map["redPacketType"] = 44
        map["videoId"] = ""
        map["ecpm"] = ecpm ?: "0"
        map["click"] = click.toString()
        val orderNo = UUID.randomUUID().toString()
        map["orderNo"] = orderNo
        // The signature is built from ecpm concatenated with orderNo, so both must be set before
        // this line.
        map["sign"] = RewardSign.getValue(map["ecpm"].toString() + map["orderNo"])


        CoroutineScope(Dispatchers.Main).launch {
            var result = try {
                val retrofit = RetrofitClientTTW(1)
                retrofit.service.getAward(map)

            } catch (e: Exception) {
                // On failure, bean stays 0 and the amount text is left unchanged.
                return@launch
            }

            try {
                // ObjectUtils.isNotEmpty rejects null data, so the field reads below are reached
                // only with a body.
                if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                    LoadUtils.getRewardAfter(
                        result.data.cash ,result.data.coin ,
                        map["redPacketType"].toString(),"lottery"
                    )
                    // Stored before the view updates, so a later close still reports it even if
                    // one of the following calls throws.
                    bean = result.data.bean
                    Log.e("redDetail---3", result.data.awardBean.toString())
                    findViewById<TextView>(R.id.tv_red_packet_gold_coin_result_amount)
                        ?.setText(
                            result.data.awardBean
                        )
                    SoundUtils.playSound("coin")

                    // Refresh is requested only after a successful reply, never on failure.
                    redrawCommonListener.reFresh()

                }

            } catch (e: Exception) {

            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun dismiss() {
        // The amount is cleared after closing so that a reused instance does not briefly show the
        // previous award.
        super.dismiss()
        findViewById<TextView>(R.id.tv_red_packet_gold_coin_result_amount).setText("0")
    }
}
