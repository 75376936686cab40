/*
 * Shows a reward result dialog that loads a native ad into its frame, requests an award from the
 * server and displays the returned amount. setClickEcpm starts the countdown, whose finish reveals
 * the close icon, and launches the signed award request on the main dispatcher. Closing fires
 * loadInter and accepting fires accept on the OnAcceptListener. Both cancel the timer and dismiss,
 * and dismiss resets the amount text. A successful award plays a sound and calls
 * redrawCommonListener.reFresh.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.net.TTWApiResult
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

class AdditionalRewardsRedPacketDialog(
    val activity: Activity, val redrawCommonListener: ShakeRedPacketActivity.RedrawCommonListener
) : BaseDialog(
    activity, R.layout.dialog_additional_rewards_red_packet
) {

    /**
     * 创建定时器
     */
    private var mTimer = CountDownHelper(4000, 1000)

    private fun setCountDownTimerSupport() {
        // Only onFinish does anything, so the close icon appears only once the countdown ends.
        mTimer.setCallback(object : CountDownCallback {
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).visibility =
                    View.VISIBLE
            }

            override fun onTick(millisUntilFinished: Long) {}

            override fun onCancel() {

            }
        })
        mTimer.start()
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    private var listener: OnAcceptListener?=null

    fun setOnAcceptListener(listener: OnAcceptListener?) {
        this.listener = listener
    }

    interface OnAcceptListener {
        // 展示插屏广告
        fun loadInter()

        // 再次点击普通红包
        fun accept()
    }


    @SuppressLint("SetTextI18n")
    override fun init() {
        val fl_reward_new_interaction_text_ad =
            findViewById<FrameLayout>(R.id.fl_red_packet_wechat_result_ad)

        LoadUtils.loadNative(activity, fl_reward_new_interaction_text_ad)

        // 关闭
        findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).setOnClickListener {
            // Hiding the icon again means a reused dialog does not show it before the next
            // countdown finishes.
            findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).visibility = View.GONE
            listener?.loadInter()
            mTimer.cancel()
            dismiss()
        }

        //  再次领取
        findViewById<TextView>(R.id.tv_red_packet_wechat_result_accept).setOnClickListener {
            findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).visibility = View.GONE
            listener?.accept()
            mTimer.cancel()
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so a reused dialog starts from "0.00" instead of the previous
        // award amount.
        findViewById<TextView>(R.id.tv_red_packet_wechat_result_amount).text = "0.00"
    }


    /**
     * 根据广告 ecpm 请求奖励并显示金额
     */
    fun setClickEcpm(click: Int?, ecpm: String?) {
        // The countdown starts on every call, even when the request below fails.
        setCountDownTimerSupport()

        val data = mutableMapOf<String, Any>()
        data["redPacketType"] = 53
        data["videoId"] = ""
        // A null ecpm is sent as "0". A null click becomes the string "null".
        data["ecpm"] = ecpm ?: "0"
        data["click"] = click.toString()
        val orderNo = UUID.randomUUID().toString()
        data["orderNo"] = orderNo
        // The signature covers the ecpm string followed by orderNo. For example, a null ecpm signs
        // "0" followed by the UUID text, so both fields must match what is sent.
        val signValue = RewardSign.getValue("${data["ecpm"]}${data["orderNo"]}")
        data["sign"] = signValue
        // Any exception, including a network failure, is caught and ignored, which leaves the
        // amount text as it was.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response =
                    RetrofitClientTTW(1).service.getAward(data)
                // The amount, sound and refresh happen only for code 200 with non-empty data.
                // Other responses are dropped without notice.
                if (response.code == 200) {
                    // 保存 cash 、coin相关值
                    if (ObjectUtils.isNotEmpty(response.data)) {
                        LoadUtils.getRewardAfter(response.data.cash,response.data.coin,data["redPacketType"].toString(),"envelope")
                        findViewById<TextView>(R.id.tv_red_packet_wechat_result_amount)?.text =
                            response.data.awardWelfareGold
                        // 播放声音
                        SoundUtils.playSound("coin")
                        redrawCommonListener.reFresh()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }
}
