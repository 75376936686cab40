/*
 * Handles the end of a rewarded video for the cash envelope task. It stores the open time and
 * sends a signed award request with red packet type 47 on the main dispatcher. On success it
 * records the reward under source "envelope", asks the fragment's listener to refresh and shows a
 * new result dialog each time.
 */
package com.yk.powersave.safeheart.ui.home

import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.dialog.SdwCashRedResultDialog
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.TTWApiResult
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class TaskCompleteGoldCallback(private val homeFragment: HomeFragment) :
    LoadUtils.LoadVideoCallBack() {

    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        // 首次拆红包时间记录
        MmkvUtil.set("isFirstCashEnvelopOpenTime", System.currentTimeMillis())
        val map: MutableMap<String, Any> = mutableMapOf()
        map["redPacketType"] = 47
        map["videoId"] = ""
        map["ecpm"] = ecpm ?: "0"
        map["click"] = click.toString()
        map["orderNo"] = UUID.randomUUID().toString()
        // As in CashGoldDialogCallback, the signed text is ecpm then order number, with a null
        // ecpm sent as "0".
        map["sign"] = RewardSign.getValue("${map["ecpm"]}${map["orderNo"]}")
        CoroutineScope(Dispatchers.Main).launch {
            val result: TTWApiResult<*>? = try {
                RetrofitClientTTW(1).service
                    .getAward(map) as TTWApiResult<NewUserBean>?
            } catch (ex: Exception) {
                null
            } ?: return@launch
            kotlin.runCatching {
                if (result!!.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                    LoadUtils.getRewardAfter(
                        (result.data as NewUserBean).cash,
                        (result.data as NewUserBean).coin,
                        map["redPacketType"].toString(),
                        "envelope"
                    )
                    // The refresh is skipped when the fragment has no listener.
                    homeFragment.redrawCommonLisenter?.reFresh()
                    SdwCashRedResultDialog(
                        homeFragment.activity!!,
                        true,
                        result.data as NewUserBean,
                        homeFragment.redrawCommonLisenter
                    ).show()
                }
            }
        }
    }
}
