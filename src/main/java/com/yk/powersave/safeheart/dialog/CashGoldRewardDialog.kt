/*
 * Shows a cash-bean reward with its coin and yuan conversion, loads a native ad into a frame, and
 * offers a doubling action. viewCreated fills the texts, wires the close and double buttons, and
 * starts a four-second timer that then makes the close icon visible. When orderNo is not "0", the
 * double button plays a rewarded video and posts a signed award request built from the video's
 * ecpm and click count. A successful reply reloads the ad, rewrites the texts and hides the double
 * controls. Destroying the view cancels the timer and opens a FirstTipDialog.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.risk.AppUserStore

import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.UUID

/**
 * An orderNo of "0" means there is no original order to double. awardType defaults to 38 and is
 * only stored.
 */
class CashGoldRewardDialog(
    var mactivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var awardCoin: String, var orderNo: String? = "0", var awardType: Int? = 38,
    var coin: Int?,
    var coinRMB: String?
) : YNCommonDialogTTW() {
    /**
     * Kept as a field so onDestroyView can cancel it. It stays null until time() runs.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Opens the follow-up tip dialog. Its dismiss listener does nothing.
     */
    private fun showFirstTipDialog() {
        val dialog = FirstTipDialog(mactivity)
        dialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {

            }
        })
        dialog.show()

    }

    /**
     * Runs 4000 ms in 1000 ms ticks. The ticks are ignored, and only onFinish acts, by revealing
     * the close icon after about four seconds.
     */
    private fun time() {
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                var view = requireView().findViewById<ImageView>(R.id.iv_close)
                view.visibility = View.VISIBLE
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    /**
     * The timer is cancelled here because otherwise onFinish could call requireView after the view
     * is gone and throw. The tip dialog then opens every time this view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        showInter()
        showFirstTipDialog()

    }

    private fun showInter() {
    }

    /**
     * Replaces the stored award fields and rewrites the three labels. awardCoin must not be null
     * because of the !!. The view must already exist, since requireView throws otherwise.
     */
    fun updateEcpm(awardCoin: String?, morderNo: String, i: Int,  coin: Int?,
                   coinRMB: String?) {
        this.awardCoin = awardCoin!!
        this.orderNo = morderNo
        this.awardType = i
        this.coin = coin
        this.coinRMB = coinRMB

        val view = requireView().findViewById<TextView>(R.id.tv_cash_gold_number)
        view?.text = awardCoin + "现金豆"

        val view2 = requireView().findViewById<TextView>(R.id.tv_cash_gold_conversion)
        view2?.text = this.coin.toString() + "≈"

        val view3 = requireView().findViewById<TextView>(R.id.tv_cash_gold_conversion_rmb)
        view3?.text = this.coinRMB + "元"
    }

    override fun setWidthScale(): Float = 0.8f

    /**
     * The dialog cannot be cancelled by back or outside touch, so the close icon or the double
     * flow are the only ways to act on it.
     */
    override fun viewCreated(view: View?, bundle: Bundle?) {
        setCancelable(false)
        SoundUtils.playSound("coin")
        LoadUtils.loadNative(mactivity, requireView().findViewById<FrameLayout>(R.id.fl_cash_gold))
        requireView().findViewById<TextView>(R.id.tv_cash_gold_number).text =
            awardCoin + "现金豆"
        // The listener is refreshed before dismissing, and the interstitial is requested after
        // dismiss.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_close), object :
            RxUtils.OnEvent {

            override fun onEventClick() {
                redrawCommonLisenter.reFresh()
                dismiss()
                redrawCommonLisenter.showInterstitial()
            }

        })
        // The initial conversion texts come from AppUserStore's user info, not from the coin and
        // coinRMB constructor arguments.
        requireView().findViewById<TextView>(R.id.tv_cash_gold_conversion).text =
            AppUserStore.getInstance().userInfo.coin.toString() + "≈"
        requireView().findViewById<TextView>(R.id.tv_cash_gold_conversion_rmb).text =
            AppUserStore.getInstance().userInfo.coinRMB + "元"

        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ly_view_double),
            object : RxUtils.OnEvent {

                override fun onEventClick() {
                    MobclickAgent.onEvent(mactivity, "home_gold_double")
                    // With orderNo "0" there is nothing to double, so the branch below just hides
                    // the double button.
                    if (!orderNo.equals("0")) {
                        LoadUtils.loadRewardVideo(requireActivity(), object :
                            LoadUtils.LoadVideoCallBack() {
                            override fun onComplete(click: Int?, ecpm: String?) {
                                // LinkedHashMap keeps the insertion order of the request fields.
                                val paramMap: MutableMap<String, Any> = LinkedHashMap()
                                paramMap["redPacketType"] = 55
                                paramMap["videoId"] = ""
                                paramMap["orgOrderNo"] = orderNo!!
                                paramMap["ecpm"] = ecpm?:"0"
                                paramMap["click"] = click.toString()
                                // Each request gets a fresh UUID as its own order number. The
                                // original order travels as orgOrderNo.
                                paramMap["orderNo"] = UUID.randomUUID().toString()
                                // The signature covers the concatenation ecpm + orderNo +
                                // orgOrderNo in that order. For example, a null ecpm becomes "0",
                                // giving "0" + uuid + original order number.
                                paramMap["sign"] = RewardSign.getValue(
                                    "" +
                                            paramMap["ecpm"] + paramMap["orderNo"] + paramMap["orgOrderNo"]
                                )
                                // Runs on the main dispatcher so the view updates happen on the UI
                                // thread. Any exception is swallowed, leaving the dialog
                                // unchanged.
                                CoroutineScope(Dispatchers.Main).launch {
                                    try {
                                        val result =
                                            RetrofitClientTTW(1)
                                                .service.getAward(paramMap)
                                        // The dialog is updated only for code 200 with non-empty
                                        // data. Any other reply changes nothing.
                                        if (result?.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                                            // The frame is cleared before reloading, so it holds
                                            // only the new native ad.
                                            requireView().findViewById<FrameLayout>(R.id.fl_cash_gold)
                                                .removeAllViews()
                                            LoadUtils.loadNative(
                                                mactivity,
                                                requireView().findViewById<FrameLayout>(R.id.fl_cash_gold)
                                            )
                                            // Reports the credited cash and coin, with the red
                                            // packet type "55" and the tag "lottery".
                                            LoadUtils.getRewardAfter(
                                                result.data!!.cash,
                                                result.data!!.coin,
                                                paramMap.get("redPacketType").toString(),
                                                "lottery"
                                            )
                                            // Hiding the double row prevents a second doubling
                                            // request for the same order.
                                            requireView().findViewById<LinearLayout>(R.id.ly_view_double).visibility =
                                                View.GONE
                                            val view =
                                                requireView().findViewById<TextView>(R.id.tv_cash_gold_number)
                                            view?.text =
                                                "${result.data!!.awardCoin}现金豆"
                                            requireView().findViewById<TextView>(R.id.tv_cash_gold_conversion).text =
                                                result.data!!.coin.toString() + "≈"
                                            requireView().findViewById<TextView>(R.id.tv_cash_gold_conversion_rmb).text =
                                                result.data!!.coinRMB + "元"
                                            requireView().findViewById<TextView>(R.id.tv_double_tip).visibility =
                                                View.GONE
                                            SoundUtils.playSound("coin")

                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            override fun onFailed() {

                            }
                        })

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ly_view_double).visibility =
                            View.GONE
                    }
                }
            })
        // Started last, so the four seconds before the close icon appears count from the end of
        // setup.
        time()
    }

    override fun getLayoutId(): Int = R.layout.wlc_dialog_cash_gold_reward


}
