/*
 * Claims the award after the reward video completes. It builds a signed request and calls getAward
 * in a main-thread coroutine. On a 200 reply with data, it records the reward, calls reFresh on
 * the listener, shows the cash reward dialog and closes the quiz dialog. A failed video, a failed
 * call or a rejected reply changes nothing.
 */
package com.yk.powersave.safeheart.dialog

import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WithdrawCashRewardCallback(private val owner: WithdrawCashClickListener) :
    LoadUtils.LoadVideoCallBack() {

    override fun onFailed() {
    }

    override fun onComplete(click: Int?, ecpm: String?) {

        val map = mutableMapOf<String, Any>()
        map["redPacketType"] = 46
        map["videoId"] = ""
        // A missing ecpm is sent and signed as "0".
        map["ecpm"] = ecpm ?: "0"
        map["click"] = "$click"
        // Each claim gets a fresh UUID as its own order number, which is also passed to the reward
        // dialog. The quiz dialog's orderno goes in as orgOrderNo.
        map["orderNo"] = UUID.randomUUID().toString()
        map["orgOrderNo"] = owner.dialog.orderno
        // The sign covers ecpm, orderNo and orgOrderNo joined in that order, so any change to
        // those entries after this line leaves the sign stale.
        map["sign"] = RewardSign.getValue("${map["ecpm"]}${map["orderNo"]}${map["orgOrderNo"]}")
        CoroutineScope(Dispatchers.Main).launch {
            val data =
                try {
                    // Any exception from the request ends the coroutine silently.
                    RetrofitClientTTW(1).service.getAward(map)
                } catch (e: Exception) {
                    //奖励接口失败
                    return@launch
                }
            try {
                if (data.code == 200 && ObjectUtils.isNotEmpty(data.data)) {
                    LoadUtils.getRewardAfter(
                        data.data.cash,
                        data.data.coin,
                        map["redPacketType"].toString(),
                        "envelope"
                    )

                    owner.dialog.redrawCommonLisenter.reFresh()

                    if (owner.dialog.cashRedEnvelopeRewardDialog == null) {
                        owner.dialog.cashRedEnvelopeRewardDialog =
                            CashRedEnvelopeRewardDialog(
                                owner.dialog.requireActivity,
                                owner.dialog.redrawCommonLisenter,
                                map["orderNo"].toString(),
                                data.data.awardCash,
                                true,
                                45,
                                owner.dialog.homeFragment,
                                owner.dialog.isShowWithdraw
                            )
                    }
                    // Shows the dialog only while the activity is not finishing and the reward
                    // dialog is not already on screen. The listener call and dismissal below run
                    // either way.
                    if (!owner.dialog.requireActivity().isFinishing
                        && !(owner.dialog.cashRedEnvelopeRewardDialog!!.dialog != null &&
                                owner.dialog.cashRedEnvelopeRewardDialog!!.dialog!!.isShowing)
                    ) {
                        owner.dialog.cashRedEnvelopeRewardDialog!!.showDialog(owner.dialog.homeFragment.childFragmentManager)
                    }
                    owner.dialog.onDisMissListen?.onDismiss()
                    owner.dialog.dismiss()
                }
            } catch (e: Exception) {
            }


        }


    }

}
