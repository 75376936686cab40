/*
 * Handles the end of a rewarded video for one award type: it sends a signed award request on the
 * main dispatcher and, on success, records the reward, reloads the account and shows the cash-gold
 * dialog. It shares state with HomeFragment by reading its view model and listener and by creating
 * and caching the dialog there.
 */
package com.yk.powersave.safeheart.ui.home

import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.dialog.CashGoldRewardDialog
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.TTWApiResult
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class CashGoldDialogCallback(private val homeFragment: HomeFragment, private val awardType: Int) :
    LoadUtils.LoadVideoCallBack() {

    /**
     * A failed video sends no award request.
     */
    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["redPacketType"] = awardType
        map["videoId"] = ""
        // A null ecpm is sent as "0", and the sign below reads this stored value, so the two
        // always agree.
        map["ecpm"] = ecpm ?: "0"
        map["click"] = click.toString()
        // Each completion gets its own random order number, which is both signed and shown in the
        // dialog.
        map["orderNo"] = UUID.randomUUID().toString()
        // The signed text is ecpm directly followed by the order number, for example "0" plus the
        // UUID when ecpm was null.
        map["sign"] = RewardSign.getValue("${map["ecpm"]}${map["orderNo"]}")
        CoroutineScope(Dispatchers.Main).launch {
            val result: TTWApiResult<*>? = try {
                RetrofitClientTTW(1).service
                    .getAward(map) as TTWApiResult<NewUserBean>?
            } catch (ex: Exception) {
                null
            } ?: return@launch
            // Exceptions below, such as a failed cast, are swallowed by runCatching.
            kotlin.runCatching {
                if (result!!.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                    val data = result.data as NewUserBean
                    LoadUtils.getRewardAfter(
                        data.cash,
                        data.coin,
                        map["redPacketType"].toString(),
                        "lottery"
                    )
                    homeFragment.mViewModel.getAccount()

                    // The dialog is built only once and kept on the fragment, so on later rewards
                    // only updateEcpm below carries the new values.
                    if (homeFragment.cashGoldRewardDialog == null) {
                        homeFragment.cashGoldRewardDialog = CashGoldRewardDialog(
                            homeFragment.requireActivity(),
                            homeFragment.redrawCommonLisenter,
                            "${data.awardCoin}",
                            "${map["orderNo"]}",
                            awardType,
                            data.coin,
                            data.coinRMB
                        )
                    }
                    homeFragment.cashGoldRewardDialog!!
                        .showNow(homeFragment.childFragmentManager, "cashGoldRewardDialog")
                    homeFragment.cashGoldRewardDialog!!.updateEcpm(
                        "${data.awardCoin}",
                        "${map["orderNo"]}",
                        awardType,
                        data.coin,
                        data.coinRMB
                    )
                }
            }
        }
    }
}
