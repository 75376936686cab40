/*
 * Shows a full-width cash red-packet popup with an ad frame, a close icon and an animated open
 * button. Closing asks the listener for an interstitial. Opening logs an analytics event, starts
 * getReward and dismisses at once, while the reward flow keeps running on the stored context.
 * After the rewarded video completes, a signed award request is sent; on success the listener is
 * refreshed and a result dialog appears.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class SdwCashRedDialog(val mContext: Context, var redrawCommonLisenter: RedrawCommonListenter?=null) :
    BaseDialog(mContext, R.layout.dialog_sdw_cash_red) {

    override fun setWidthScale(): Float {
        return 1.0f
    }


    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        LoadUtils.loadNative(mContext,findViewById<FrameLayout>(R.id.fl_g_a)!!)

        findViewById<AppCompatImageView>(R.id.im_close).setOnClickListener {
            redrawCommonLisenter?.showInterstitial()
            dismiss()
        }


        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.im_animation),object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(mContext, "home_cash_open")
                getReward()
                // The popup closes right away, because getReward's callbacks use mContext rather
                // than this dialog's views.
                dismiss()
            }
        })


    }
    /**
     * Opening the cash red packet (type 48) after a rewarded video; the result shows the server's
     * answer, as TaskCompleteGoldCallback does.
     */
    private fun getReward() {
        LoadUtils.loadRewardVideo(mContext, object : LoadUtils.LoadVideoCallBack() {
            override fun onComplete(click: Int?, ecpm: String?) {
                val map: MutableMap<String, Any> = mutableMapOf()
                map["redPacketType"] = 48
                map["videoId"] = ""
                // ecpm falls back to "0" when null, while click.toString() turns a null click into
                // the text "null".
                map["ecpm"] = ecpm ?: "0"
                map["click"] = click.toString()
                map["orderNo"] = UUID.randomUUID().toString()
                // RewardSign.getValue receives ecpm and orderNo joined, so ecpm "12" with orderNo
                // "ab" gives "12ab", and the random UUID makes orderNo differ on every request.
                map["sign"] = RewardSign.getValue("${map["ecpm"]}${map["orderNo"]}")
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val result = RetrofitClientTTW(1).service.getAward(map)
                        // Only code 200 with non-empty data grants the reward; any other answer is
                        // dropped silently, and exceptions are only logged.
                        if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                            LoadUtils.getRewardAfter(result.data!!.cash, result.data!!.coin, map["redPacketType"].toString(), "envelope")
                            redrawCommonLisenter?.reFresh()
                            SdwCashRedResultDialog(mContext, true, result.data, redrawCommonLisenter).show()
                        }
                    } catch (e: Exception) {
                        Log.e("SdwCashRedDialog", "getAward failed", e)
                    }
                }
            }
        })
    }

}
