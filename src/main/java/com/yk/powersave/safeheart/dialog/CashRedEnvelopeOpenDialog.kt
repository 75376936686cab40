/*
 * Shows a cash red envelope dialog that claims a reward either when the user taps the envelope
 * animation or when a six-second countdown runs out. viewCreated wires the close button and the
 * envelope tap, then calls startTime, which fills the video-count progress bar and starts the
 * timer in time(). Both the tap and the timer end in getReward. getReward cancels the timer, plays
 * a rewarded video, then signs and posts the award request. On success it refreshes the listeners,
 * shows AnswerQuestionsRedDialog or CashRedEnvelopeRewardDialog depending on "cashQuestionCnt",
 * and dismisses itself. The MMKV key "isFirstCashEnvelopOpenTime" gates the countdown tip and
 * auto-claim: both apply only while it is 0 or DateUtils.getOverDate returns at least 1 for it.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.DateUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import java.util.UUID
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * redPacketType (48 unless given) is sent as the award request's type and passed to the reward
 * dialog; isShowWithdraw and homeFragment are only forwarded to the follow-up dialogs.
 */
class CashRedEnvelopeOpenDialog(
    var requireActivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter? = null,
    var updateCashLisenter: WithdrawCashDialog.UpdateCashLisenter? = null,
    var homeFragment: Fragment,
    var isShowWithdraw: Boolean? = false,
    var redPacketType: Int = 48
) :
    YNCommonDialogTTW() {
    /**
     * Set by time(); cancelled by getReward and onDestroy so no tick or auto-claim runs after a
     * claim starts or the dialog is destroyed.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created on the first successful claim and reused afterwards; each reuse is refreshed through
     * updateReward with the new order number and amount.
     */
    private var answerQuestionsRedDialog: AnswerQuestionsRedDialog? = null
    private var cashRedEnvelopeRewardDialog: CashRedEnvelopeRewardDialog? = null

    /**
     * Ticks every 1000 ms for 6000 ms; onFinish triggers the automatic claim unless the user
     * already tapped.
     */
    private fun time() {
        // The timer starts only if the layout has the close button.
        if (requireView().findViewById<ImageView>(R.id.iv_close) != null) {
            countDownTimer = object : CountDownTimer(6000, 1000) {
                override fun onTick(l: Long) {
                    // The countdown tip changes only when auto-claim is allowed by the same gate
                    // that onFinish checks.
                    if (MmkvUtil.getLong("isFirstCashEnvelopOpenTime") == 0L || DateUtils.getOverDate(MmkvUtil.getLong("isFirstCashEnvelopOpenTime")) >= 1) {
                        if (requireView().findViewById<TextView>(R.id.tv_time_tip) != null) {
                            requireView().findViewById<TextView>(R.id.tv_time_tip).text =
                                "${l / 1000}s后自动领取"
                        }
                    }

                    // Integer division, e.g. l = 3999 gives 3, so the close button appears with
                    // about three seconds left and then stays visible.
                    if ((l / 1000).toInt() <= 3) {
                        val ivClose =
                            requireView().findViewById<ImageView>(R.id.iv_close)
                        ivClose?.visibility = View.VISIBLE
                    }
                }

                override fun onFinish() {//倒计时结束，自动收取金币
                    var lavCashRedOpen =
                        requireView().findViewById<LottieAnimationView>(R.id.lav_cash_red_open)
                    // isSelected is set by the tap handler, so a tap already in progress stops the
                    // timer from claiming a second time.
                    if (!lavCashRedOpen.isSelected) {
                        if (MmkvUtil.getLong("isFirstCashEnvelopOpenTime") == 0L || DateUtils.getOverDate(
                                MmkvUtil.getLong("isFirstCashEnvelopOpenTime")
                            ) >= 1
                        ) {
                            getReward()
                        }
                    }
                }
            }.start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cash_red_envelope_open
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * If more than 600000 ms (ten minutes) have passed since the stored "cashEnvelopOpenTime", or
     * it was never set (0), the stored value is reset to now.
     */
    fun startTime() {
        val sub = Date().time - MmkvUtil.getLong("cashEnvelopOpenTime")
        if (sub > 10 * 60 * 1000) {
            MmkvUtil.set("cashEnvelopOpenTime", System.currentTimeMillis())
        }
        // Before the dialog shows there is no view yet: only the time is kept, and viewCreated
        // runs startTime() again once the view exists.
        var pgb = view?.findViewById<ProgressBar>(R.id.pgb_withdrea)
        if (pgb != null) {
            var lavCashRedOpen =
                requireView().findViewById<LottieAnimationView>(R.id.lav_cash_red_open)
            // Clears the tapped flag so a reopened dialog can auto-claim again.
            lavCashRedOpen.isSelected = false
            // max is assigned before progress so the progress value is not clamped to an older
            // maximum; both are set from the posted runnable on the main thread.
            pgb.post(object : Runnable {
                override fun run() {
                    pgb.max = MmkvUtil.getInt("maxVideoCnt")
                    pgb.progress = MmkvUtil.getInt("nowVideoCnt")
                }
            })
            // Shows the same counts as text, e.g. nowVideoCnt 2 and maxVideoCnt 5 give "2/5".
            requireView().findViewById<TextView>(R.id.tv_pgb_withdraw).text =
                "${MmkvUtil.getInt("nowVideoCnt")}/${MmkvUtil.getInt("maxVideoCnt")}"
            // INVISIBLE rather than GONE keeps the tip's space in the layout when auto-claim is
            // not allowed.
            if (MmkvUtil.getLong("isFirstCashEnvelopOpenTime") == 0L || DateUtils.getOverDate(
                    MmkvUtil.getLong(
                        "isFirstCashEnvelopOpenTime"
                    )
                ) >= 1
            ) {
                requireView().findViewById<TextView>(R.id.tv_time_tip).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_time_tip).visibility = View.INVISIBLE
            }
            time()
        }
    }

    override fun viewCreated(view: View?, bundle: Bundle?) {
        LoadUtils.loadNative(requireActivity, requireView().findViewById<FrameLayout>(R.id.fl_red_open))
        // With cancel disabled, the dialog closes only through the close button or after a
        // successful claim.
        isCancelable = false
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            // Closing by hand also asks the listener to show an interstitial.
            redrawCommonLisenter?.showInterstitial()
        }
        var lavCashRedOpen =
            requireView().findViewById<LottieAnimationView>(R.id.lav_cash_red_open)
        // The tap is routed through RxUtils.doubleClick; the handler logs an analytics event
        // before claiming.
        RxUtils.doubleClick(lavCashRedOpen, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity, "home_cash_open")
                var lavCashRedOpen =
                    requireView().findViewById<LottieAnimationView>(R.id.lav_cash_red_open)
                // Marks the envelope as tapped so onFinish skips its own getReward call.
                lavCashRedOpen.isSelected = true
                getReward()
            }
        })

        // The view exists here, so startTime runs its full setup and starts the timer.
        startTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer after destruction, when requireView would throw.
        countDownTimer?.cancel()
    }

    private fun getReward() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // The close button is shown right away; since onFailed does nothing, it is the only way
        // out if the video fails.
        requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_time_tip)
            ?.setText("0s后自动领取")
        LoadUtils.loadRewardVideo(requireActivity(), object : LoadUtils.LoadVideoCallBack() {
            override fun onComplete(click: Int?, ecpm: String?) {

                // Records the claim time, which the auto-claim gate in time() and startTime reads
                // from then on.
                MmkvUtil.set("isFirstCashEnvelopOpenTime", System.currentTimeMillis())
                // Each claim gets a new UUID orderNo; a null ecpm is sent as "0".
                val params =
                    mutableMapOf<String, Any>(
                        "redPacketType" to redPacketType,
                        "videoId" to "",
                        "ecpm" to (ecpm ?: "0"),
                        "click" to click.toString(),
                        "orderNo" to UUID.randomUUID().toString()
                    )
                // The signature covers ecpm followed by orderNo, e.g. ecpm "12.5" and orderNo
                // "abc" sign "12.5abc".
                params["sign"] = RewardSign.getValue("${params["ecpm"]}" + params["orderNo"])
                // The request runs in a new main-dispatcher scope that is not cancelled with the
                // dialog; any exception is caught and leaves the dialog open unchanged.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val result =
                            RetrofitClientTTW(1)
                                .service.getAward(params)
                        // Only code 200 with non-empty data goes on; any other result keeps this
                        // dialog open.
                        if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                            LoadUtils.getRewardAfter(
                                result.data.cash, result.data.coin,
                                params["redPacketType"].toString()
                                ,"envelope"
                            )
                            redrawCommonLisenter?.reFresh()
                            updateCashLisenter?.updateCash()

                            // A stored question count of 0 leads to the question dialog; any other
                            // value leads to the plain reward dialog.
                            if (MmkvUtil.getInt("cashQuestionCnt") == 0) {
                                if (answerQuestionsRedDialog == null) {
                                    answerQuestionsRedDialog = AnswerQuestionsRedDialog(
                                        requireActivity,
                                        redrawCommonLisenter!!,
                                        params["orderNo"].toString(),
                                        result.data.awardCash,
                                        homeFragment,
                                        isShowWithdraw
                                    )
                                }
                                if (!requireActivity.isFinishing) {//activity没有被销毁才显示弹窗
                                    // showNow attaches the dialog synchronously, so updateReward
                                    // on the next line acts on a shown dialog; an already showing
                                    // one is left as it is.
                                    if (answerQuestionsRedDialog!!.dialog == null || !answerQuestionsRedDialog!!.dialog!!.isShowing) {
                                        answerQuestionsRedDialog!!.showNow(
                                            homeFragment.childFragmentManager,
                                            "answerQuestionsRedDialog"
                                        )
                                        answerQuestionsRedDialog!!.updateReward(
                                            params["orderNo"].toString(),
                                            result.data.awardCash, isShowWithdraw
                                        )
                                    }
                                }
                            } else {
                                if (cashRedEnvelopeRewardDialog == null) {
                                    cashRedEnvelopeRewardDialog = CashRedEnvelopeRewardDialog(
                                        requireActivity,
                                        redrawCommonLisenter!!,
                                        params["orderNo"].toString(),
                                        result.data.awardCash,
                                        false,
                                        redPacketType,
                                        homeFragment,
                                        isShowWithdraw
                                    )
                                }
                                if (!requireActivity.isFinishing) {//activity没有被销毁才显示弹窗
                                    // Same show-once check as the question dialog, using the
                                    // reward dialog's own tag.
                                    if (cashRedEnvelopeRewardDialog!!.dialog == null || !cashRedEnvelopeRewardDialog!!.dialog!!.isShowing) {
                                        cashRedEnvelopeRewardDialog!!.showNow(
                                            homeFragment.childFragmentManager,
                                            "cashRedEnvelopeRewardDialog"
                                        )
                                        cashRedEnvelopeRewardDialog!!.updateReward(
                                            params["orderNo"].toString(),
                                            result.data.awardCash, false, redPacketType
                                        )
                                    }
                                }
                            }
                            // The follow-up dialog belongs to homeFragment's child fragment
                            // manager, so dismissing this dialog does not remove it.
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // A failed video leaves the dialog open with the timer already cancelled.
            override fun onFailed() {
            }
        })
    }
}
