/*
 * Handles a tap on the extra-reward control of ShakeRedPacketActivity and reads and writes that
 * activity's shared fields. If shackExtAward has isHasExtAward equal to 0, it opens
 * setShakeRdPacketDialog directly. Otherwise it plays a reward video through LoadUtils and then
 * shows a reused AdditionalRewardsRedPacketDialog. That dialog's accept callback opens the same
 * shake dialog, and its loadInter callback sets the interstitial and shows the first tip.
 */
package com.yk.powersave.safeheart.ui.home

import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.dialog.AdditionalRewardsRedPacketDialog
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils

/**
 * 额外奖励点击
 */
class ExtraRewardClick(private val activity: ShakeRedPacketActivity) : RxUtils.OnEvent {

    override fun onEventClick() {
        // With no redDetailBean the tap does nothing at all, not even the analytics event.
        if (activity.redDetailBean != null) {
            MobclickAgent.onEvent(activity, "shake_extral_reward")
            val shackExtAward = activity.redDetailBean?.welfareInfo?.shackExtAward
            // A missing shackExtAward also takes the video branch, as does any isHasExtAward other
            // than 0: 0 skips the video, while 1 plays it.
            if (shackExtAward != null && shackExtAward.isHasExtAward == 0) {
                activity.setShakeRdPacketDialog(shackExtAward.needShackCnt, shackExtAward.level)
            } else {
                LoadUtils.loadRewardVideo(activity, object : LoadUtils.LoadVideoCallBack() {
                    override fun onComplete(click: Int?, ecpm: String?) {
                        if (activity.additionalRewardsRedPacketDialog == null) {
                            activity.additionalRewardsRedPacketDialog = AdditionalRewardsRedPacketDialog(
                                    activity,activity.redrawCommonListener
                            )
                        }
                        // The click and ecpm of this video are set on every completion because the
                        // dialog instance is reused across clicks.
                        activity.additionalRewardsRedPacketDialog!!.setClickEcpm(click, ecpm)
                        if (!activity.isFinishing) {
                            activity.additionalRewardsRedPacketDialog!!.show()
                        }
                        // The listener is attached after show() and outside the isFinishing check,
                        // so the shared dialog gets it even when nothing is shown.
                        activity.additionalRewardsRedPacketDialog!!.setOnAcceptListener(
                                object : AdditionalRewardsRedPacketDialog.OnAcceptListener {
                                    override fun loadInter() {
                                        activity.setCurrentInter(activity)
                                        activity.showFirstTipDialog()
                                    }

                                    override fun accept() {
                                        // The award is read again here rather than taken from the
                                        // tap, so a redDetailBean refreshed meanwhile supplies
                                        // count and level; if it is gone, accepting does nothing.
                                        val shackExtAward =
                                                activity.redDetailBean?.welfareInfo?.shackExtAward
                                        if (shackExtAward != null) {
                                            activity.setShakeRdPacketDialog(
                                                    shackExtAward.needShackCnt,
                                                    shackExtAward.level
                                            )
                                        }
                                    }
                                })
                    }

                    override fun onFailed() {}
                })
            }
        }
    }
}
