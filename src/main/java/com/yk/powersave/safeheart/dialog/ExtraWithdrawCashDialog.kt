/*
 * Offers an extra cash reward that the user claims by watching a rewarded video. Tapping the open
 * animation logs an analytics event and plays the video. When the video completes, a signed award
 * request is posted from a main-thread coroutine. On a 200 response with data, the dialog records
 * the reward, tells updateCashLisenter to refresh, shows ExtraWithdrawCashResultDialog through
 * homeFragment's child fragment manager and dismisses itself. The close icon appears only when a
 * four-second timer finishes, and closing calls updateCashLisenter.onDismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

//额外提现弹框
class ExtraWithdrawCashDialog(
    var mcontext: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var updateCashLisenter: WithdrawCashDialog.UpdateCashLisenter,
    var homeFragment: Fragment
) :
    YNCommonDialogTTW() {


    /**
     * Kept so that onDestroyView can cancel it; otherwise onFinish could call requireView after
     * the view is gone and throw.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Created on the first successful claim and reused after that.
     */
    var extraWithdrawCashResultDialog: ExtraWithdrawCashResultDialog? = null

    private fun time() {
        // Runs for 4000 ms with 1000 ms ticks; onTick is empty, so only onFinish, which reveals
        // the close icon, has any effect.
        countDownTimer = object : CountDownTimer(4 * 1000, 1000) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {

                requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE

            }

        }.apply {
            start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
                updateCashLisenter?.onDismiss()
            }
        })
        // The amount shown is fixed text and does not come from any response.
        requireView().findViewById<TextView>(R.id.tv_cash_amount)
            .setText(StringUtils.getAmoutSmallText("5.0元", 16), TextView.BufferType.NORMAL)

        RxUtils.doubleClick(
            requireView().findViewById<LottieAnimationView>(R.id.lav_open),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(mcontext, "cash_withdrawal_open")
                    LoadUtils.loadRewardVideo(
                        requireActivity(),
                        object : LoadUtils.LoadVideoCallBack() {
                            override fun onComplete(click: Int?, ecpm: String?) {
                                // LinkedHashMap keeps the request fields in the order they are
                                // inserted.
                                val map = LinkedHashMap<String, Any>()
                                map["redPacketType"] = 50
                                map["videoId"] = ""
                                // A null ecpm is sent as "0", and that same value goes into the
                                // sign below.
                                map["ecpm"] = ecpm ?: "0"
                                // A null click is sent as the string "null", because Kotlin's
                                // toString on a null value returns that text.
                                map["click"] = click.toString()
                                // Each claim gets a new random UUID as its order number.
                                val orderno = UUID.randomUUID().toString()
                                map["orderNo"] = orderno
                                // The sign input is ecpm followed directly by orderNo, e.g. ecpm
                                // "12.5" and order "ab" give "12.5ab".
                                map["sign"] = RewardSign.getValue("" + map["ecpm"] + map["orderNo"])
                                // The main dispatcher lets the toast and the dialog calls run on
                                // the UI thread after the suspending getAward call resumes.
                                CoroutineScope(Dispatchers.Main).launch {
                                    try {
                                        val service =
                                            RetrofitClientTTW(1).service

                                        val result = service.getAward(map)
                                        // Only a 200 code with non-empty data counts as success;
                                        // any other response leaves this dialog open with no
                                        // message.
                                        if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                                            // The third argument is the packet type converted to
                                            // text, which is "50" here.
                                            LoadUtils.getRewardAfter(
                                                result.data!!.cash,
                                                result.data!!.coin,
                                                map["redPacketType"].toString(),
                                                "envelope"
                                            )
                                            updateCashLisenter.updateCash()
                                            if (extraWithdrawCashResultDialog == null) {
                                                extraWithdrawCashResultDialog =
                                                    ExtraWithdrawCashResultDialog(
                                                        mcontext,
                                                        redrawCommonLisenter
                                                    )
                                            }
                                            extraWithdrawCashResultDialog!!.showDialog(homeFragment.childFragmentManager)
                                            dismiss()

                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        Toast.makeText(mcontext, "领取失败，请稍后再试～", Toast.LENGTH_SHORT).show()

                                    }
                                }

                            }

                            override fun onFailed() {


                            }

                        })
                }

            })
        // The timer starts after the listeners are set up, so the close delay is counted from view
        // creation.
        time()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_extra_withdraw_cash
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }


}
