/*
 * Reacts to frames of the shake animation. On the final frame it stops vibration, hides the
 * shaking Lottie view and opens a result flow chosen by the activity's redDetailBean. Every dialog
 * in the flow is a field on ShakeRedPacketActivity that is created on first use and reused across
 * shakes, and its listener is registered again each time. A shackWelfareAward of 0 leads to a
 * result dialog and then a welfare dialog. Any other value leads to a congratulations dialog whose
 * open action plays a reward video, raises shackAwardCount and shows either a gold-coin result or
 * another result dialog.
 */
package com.yk.powersave.safeheart.ui.home

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View.GONE
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.CongratulationsOnMakingFortuneDialog
import com.yk.powersave.safeheart.dialog.RedPacketGoldCoinResultDialog
import com.yk.powersave.safeheart.dialog.RedPacketGoldCoinWithdrawalDialog
import com.yk.powersave.safeheart.dialog.RedPacketResultDialog
import com.yk.powersave.safeheart.dialog.RedPacketWechatResultDialog
import com.yk.powersave.safeheart.dialog.ShakePhoneWelfareHereDialog
import com.yk.powersave.safeheart.util.LoadUtils

/**
 * 摇一摇 红包动画 进度监听
 */
class ShakingRedPacketUpdateListener(val activity: ShakeRedPacketActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The listener runs on every frame, but only a frame whose fraction has reached 1.0 does
        // anything, so the flow starts once the animation ends and earlier frames are ignored.
        if (valueAnimator.animatedFraction >= 1.0) {
            if (activity.mVibrator != null) {
                activity.mVibrator?.cancel()
            }
            activity.findViewById<LottieAnimationView>(R.id.lottie_shaking_red_packet).visibility =
                GONE

            // With no redDetailBean, vibration still stops and the view still hides, but no dialog
            // follows and isShake is left unchanged.
            if (activity.redDetailBean != null) {
                // The choice rests on shackWelfareAward: 0 gives the plain result dialog, and any
                // other value, for example 5, gives the congratulations dialog.
                if (activity.redDetailBean!!.welfareInfo.shackWelfareAward == 0) {
                    if (activity.redPacketResultDialog == null) {
                        activity.redPacketResultDialog = RedPacketResultDialog(activity)
                    }

                    activity.redPacketResultDialog!!.setOnSelectAcceptListener(object :
                        RedPacketResultDialog.OnSelectAcceptListener {
                        override fun accept() {
                            // Accepting the result first asks the shared redrawCommonListener to
                            // refresh, then moves on to the welfare dialog.
                            activity.redrawCommonListener.reFresh()
                            if (activity.shakePhoneWelfareHereDialog == null) {
                                activity.shakePhoneWelfareHereDialog =
                                    ShakePhoneWelfareHereDialog(activity)
                            }

                            // Called before the listener and show() on every accept, because the
                            // same instance comes back on later shakes.
                            activity.shakePhoneWelfareHereDialog!!.setCountDownTimerSupport()

                            activity.shakePhoneWelfareHereDialog!!.setOnLoadInterListener(object :
                                ShakePhoneWelfareHereDialog.OnLoadInterListener {
                                override fun loadInter() {
                                    activity.setCurrentInter(activity)
                                    activity.showFirstTipDialog()
                                }
                            })
                            if (!activity.isFinishing) {
                                activity.shakePhoneWelfareHereDialog!!.show()
                            }
                        }
                    })
                    if (!activity.isFinishing) {
                        // isShake is cleared only when the dialog is actually shown; if the
                        // activity is finishing, it keeps its value.
                        activity.isShake = false
                        activity.redPacketResultDialog!!.show()
                        // The activity's shakeRedPacket is handed over after show(), so it reaches
                        // the instance already on screen.
                        activity.redPacketResultDialog!!.setShakeRedPacket(activity.shakeRedPacket)
                    }
                } else {
                    if (activity.congratulationsDialog == null) {
                        activity.congratulationsDialog = CongratulationsOnMakingFortuneDialog(activity)
                    }

                    activity.congratulationsDialog!!.setCountDownTimerSupport()

                    activity.congratulationsDialog!!.setOnSelectOpenListener(object :
                        CongratulationsOnMakingFortuneDialog.OnSelectOpenListener {
                        override fun open() {
                            LoadUtils.loadRewardVideo(
                                activity,
                                object : LoadUtils.LoadVideoCallBack() {
                                    override fun onComplete(click: Int?, ecpm: String?) {
                                        // Only a non-empty ecpm whose value is not zero
                                        // advances. Otherwise the congratulations dialog stays
                                        // open and shackAwardCount is unchanged.
                                        if (!TextUtils.isEmpty(ecpm)) {
                                            if (ecpm!!.toDoubleOrNull() != 0.0) {
                                                // This is the only place the congratulations dialog
                                                // is closed, and it happens before the count changes
                                                // and the next dialog opens.
                                                activity.congratulationsDialog!!.dismiss()

                                                // shackAwardCount lives on the activity and grows by
                                                // one for each video that passes the ecpm check;
                                                // shackExtAwardProgressBar runs after the increment,
                                                // so it sees the new count.
                                                activity.shackAwardCount += 1
                                                activity.shackExtAwardProgressBar()

                                                // Counts 2, 4, 7 and 10 give the gold-coin result,
                                                // and every other count gives the other result
                                                // dialog. For example, a count of 3 becomes 4 and
                                                // shows gold coins, and the next video makes it 5
                                                // and shows the other dialog.
                                                if (activity.shackAwardCount == 2 || activity.shackAwardCount == 4 || activity.shackAwardCount == 7 || activity.shackAwardCount == 10) {
                                                    if (activity.redPacketGoldCoinResultDialog == null) {
                                                        activity.redPacketGoldCoinResultDialog =
                                                            RedPacketGoldCoinResultDialog(activity, activity.redrawCommonListener)
                                                    }
                                                    // The click and ecpm of the video just watched are
                                                    // passed on each time, since this dialog is reused.
                                                    activity.redPacketGoldCoinResultDialog!!.setClickEcpm(
                                                        click,
                                                        ecpm
                                                    )
                                                    activity.redPacketGoldCoinResultDialog!!.setOnSelectAcceptListener(
                                                        object :
                                                            RedPacketGoldCoinResultDialog.OnSelectCheckListener {
                                                            // The gold amount comes back from the result dialog.
                                                            override fun check(gold: Int) {
                                                                // At 3000 or more the withdrawal dialog opens; below
                                                                // that, for example at 2999, the interstitial is set
                                                                // and the first tip is shown instead.
                                                                if (gold >= 3000) {
                                                                    if (activity.redPacketGoldCoinWithdrawalDialog == null) {
                                                                        activity.redPacketGoldCoinWithdrawalDialog =
                                                                            RedPacketGoldCoinWithdrawalDialog(
                                                                                activity
                                                                            )
                                                                    }

                                                                    activity.redPacketGoldCoinWithdrawalDialog!!.setCountDownTimerSupport()

                                                                    activity.redPacketGoldCoinWithdrawalDialog!!.setOnSelectWithdrawalListener(
                                                                        object :
                                                                            RedPacketGoldCoinWithdrawalDialog.OnSelectWithdrawalListener {
                                                                            override fun withdrawal() {
                                                                                // Withdrawal itself is left to the activity; the
                                                                                // dialog only forwards the request.
                                                                                activity.wechatWithdrawal()
                                                                            }

                                                                            // This loadInter only sets the interstitial and does
                                                                            // not call showFirstTipDialog.
                                                                            override fun loadInter() {
                                                                                activity.setCurrentInter(
                                                                                    activity
                                                                                )
                                                                            }
                                                                        })
                                                                    if (!activity.isFinishing) {
                                                                        activity.redPacketGoldCoinWithdrawalDialog!!.show()
                                                                    }
                                                                } else {
                                                                    activity.setCurrentInter(
                                                                        activity
                                                                    )
                                                                    activity.showFirstTipDialog()
                                                                }
                                                            }
                                                        })
                                                    if (!activity.isFinishing) {
                                                        activity.redPacketGoldCoinResultDialog!!.show()
                                                    }
                                                } else {
                                                    if (activity.redPacketWechatResultDialog == null) {
                                                        activity.redPacketWechatResultDialog =
                                                            RedPacketWechatResultDialog(activity, activity.redrawCommonListener)
                                                    }

                                                    // The listener is set again before show(), so the
                                                    // reused dialog calls back into this flow.
                                                    activity.redPacketWechatResultDialog!!.setOnLoadInterListener(
                                                        object :
                                                            RedPacketWechatResultDialog.OnLoadInterListener {
                                                            override fun loadInter() {
                                                                activity.setCurrentInter(activity)
                                                                activity.showFirstTipDialog()
                                                            }
                                                        })
                                                    activity.redPacketWechatResultDialog!!.setClickEcpm(
                                                        click,
                                                        ecpm
                                                    )
                                                    if (!activity.isFinishing) {
                                                        activity.redPacketWechatResultDialog!!.show()
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // A failed video leaves things as they are: nothing here
                                    // dismisses the congratulations dialog or changes the count.
                                    override fun onFailed() {}
                                })
                        }

                        // Like the withdrawal callback, this only sets the interstitial, without
                        // the first tip that the other paths show.
                        override fun loadInter() {
                            activity.setCurrentInter(activity)
                        }
                    })

                    // As in the other branch, isShake is reset only when the dialog really
                    // appears.
                    if (!activity.isFinishing) {
                        activity.isShake = false
                        activity.congratulationsDialog!!.show()
                    }
                }
            }
        }
    }
}
