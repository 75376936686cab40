/*
 * Shows a new-user gift amount read from MmkvUtil and starts a six-second countdown. A tap on the
 * reward animation, or the end of the countdown, starts reward-video loads through LoadUtils. The
 * first video to complete sends one signed award request from a main-thread coroutine. A 200 reply
 * records the cash and coin, swaps the countdown and button for the close icon, and loads a native
 * ad into the gift frame. The isSucces flag is shared by all these callbacks and keeps the request
 * to one per dialog instance.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.HomeFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class NewGiftDialog(
    var mactivity: FragmentActivity,
    var disLisenter: RedrawCommonListenter,
    var homeFragment: HomeFragment,
) : YNCommonDialogTTW() {
    /**
     * Set on the first onComplete and never reset, so later completions from the second load, or
     * from a repeated tap, send nothing.
     */
    private var isSucces = false
    /**
     * Kept in a field so the close handler can cancel it; otherwise onFinish would still start
     * reward loads after the dialog is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        // layout resource of the new-user gift dialog
        return R.layout.dialog_new_gift

    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        // The stored value is a Double, so a stored 1 renders as "1.0" before the suffix is
        // appended.
        requireView().findViewById<TextView>(R.id.tv_amount).setText(
            StringUtils.getAmoutSmallText(
                MmkvUtil.getDouble("firstUserCash").toString() + "元", 16
            ),
            TextView.BufferType.NORMAL
        )

        // The countdown starts as soon as the view exists, so the auto-claim path runs even if the
        // user never taps.
        time()

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Close tells the listener to skip before dismissing, and then stops the countdown.
            disLisenter.skipNew()
            dismiss()
            countDownTimer?.cancel()
        }

        RxUtils.doubleClick(requireView().findViewById<LottieAnimationView>(R.id.lav_get_rewaed), object :
            RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(mactivity, "new_vd_reward")
                // Two loads are requested, one with each flag value; whichever completes first
                // wins through isSucces.
                getReward(true)
                getReward(false)
            }
        })
    }

    private fun showInter() {}

    private fun time() {
        // Integer division truncates the remaining time, so 2999 ms shows as 2 seconds.
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                requireView().findViewById<TextView>(R.id.tv_time).text = "${seconds}s后自动领取"
                // The close icon appears early only when the stored "firstUserPopup" value is 0
                // and three or fewer seconds remain.
                if (seconds <= 3 && MmkvUtil.getInt("firstUserPopup") == 0) requireView().findViewById<ImageView>(R.id.iv_close).visibility =
                    View.VISIBLE
                if (seconds == 3L) showInter()


            }

            // Running out of time has the same effect as tapping the claim button.
            override fun onFinish() {
                getReward(true)
                getReward(false)
            }
        }
        countDownTimer?.start()

    }


    private fun getReward(click: Boolean) {
        LoadUtils.loadRewardVideo(mactivity, object : LoadUtils.LoadVideoCallBack() {
            // This click parameter shadows the Boolean one, so the request carries the Int
            // reported by the video, not the flag passed in.
            override fun onComplete(click: Int?, ecpm: String?) {
                if (!isSucces) {
                    isSucces = true
                    var map = mutableMapOf<String, Any>()
                    map["redPacketType"] = 1
                    map["videoId"] = ""
                    map["ecpm"] = ecpm ?: "0"
                    // A null click becomes the text "null", because toString on a nullable Int
                    // yields that.
                    map["click"] = click.toString()
                    val orderNo = UUID.randomUUID().toString()
                    map["orderNo"] = orderNo
                    // The signature covers ecpm followed by orderNo, for example "0" and "ab"
                    // signs "0ab", so both entries must be set before this line.
                    map["sign"] = RewardSign.getValue(map["ecpm"].toString() + map["orderNo"])


                    // The coroutine uses a fresh scope that is not tied to the dialog's lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                        var result = try {
                            val retrofit = RetrofitClientTTW(1)
                            retrofit.service.getAward(map)

                        } catch (e: Exception) {
                            // A failed request ends here silently; since isSucces is already true,
                            // no retry happens for this dialog.
                            return@launch
                        }

                        // The UI work is wrapped so that any exception, including requireView
                        // throwing when the view no longer exists, is swallowed.
                        try {
                            // Any other code leaves the countdown text and button as they were.
                            if (result.code == 200) {
                                LoadUtils.getRewardAfter(
                                    result.data.cash,
                                    result.data.coin,
                                    map["redPacketType"].toString(),
                                    "envelope"
                                )
                                requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                                requireView().findViewById<LottieAnimationView>(R.id.lav_get_rewaed).visibility =
                                    View.GONE


                                LoadUtils.loadNative(
                                    mactivity,
                                    requireView().findViewById<FrameLayout>(R.id.fl_new_gift)
                                )
                            }

                        } catch (e: Exception) {

                        }
                    }
                }
            }

            override fun onFailed() {
            }
        }, click, click)

    }


}
