/*
 * Shows the end-of-round result: the bean count passed in through num, a native ad placed in a
 * container, a close button and one action button. With at least 10 beans the action plays a
 * reward video and, once it completes, claims the reward from the server; with fewer beans it acts
 * like the close button. The owner hears the outcome through DismissListener: true for close or
 * restart, false only after the server accepts a claim. A failed claim or video leaves the dialog
 * open.
 */
package com.yk.powersave.safeheart.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.dialog.YNCommonDialogTTW
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.view.CenterTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class RedRainRewardDialog(val activity: Activity) : YNCommonDialogTTW() {
    /**
     * Bean total for the round, 10 per packet; read once in viewCreated, so it must be set before
     * the dialog is shown.
     */
    var num = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_red_rain_reward
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface DismissListener {
        fun onDismiss(isClose: Boolean)
    }

    /**
     * If no listener is set, the dialog still dismisses but nobody is told.
     */
    private var mListener: DismissListener? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        //信息流广告加载
        var flRedRain = requireView().findViewById<FrameLayout>(R.id.fl_red_rain)
        LoadUtils.loadNative(activity,flRedRain)
        val tvCashGoldNumber = requireView().findViewById<TextView>(R.id.tv_cash_gold_number)
        tvCashGoldNumber.text = num.toString() + "现金豆"
        val iv_close = requireView().findViewById<ImageView>(R.id.iv_close)
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The owner is notified before dismiss, so its reset runs while the dialog is
                // still attached.
                mListener?.onDismiss(true)
                dismiss()
            }
        })

        // 10 is the value of one packet, so any round with at least one hit gets the claim label;
        // a round with 0 gets the restart label.
        if(num>=10){
            requireView().findViewById<CenterTextView>(R.id.tv_get_reward).text="立即领取"
        }else{
            requireView().findViewById<CenterTextView>(R.id.tv_get_reward).text="重新开始"
        }

        val tvGetReward = requireView().findViewById<CenterTextView>(R.id.tv_get_reward)
        RxUtils.doubleClick(tvGetReward, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Same threshold as the label above, so the button's action always matches its
                // text.
                if (num>=10){
                    //调用激励视频
                    getReward()
                } else {
                    mListener?.onDismiss(true)
                    dismiss()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun getReward() {
        LoadUtils.loadRewardVideo(requireActivity(),object : LoadUtils.LoadVideoCallBack() {
            override fun onComplete(click: Int?, ecpm: String?) {
                var hashMap: MutableMap<String, Any> = mutableMapOf()
                hashMap["redPacketType"] = 37 //红包奖励类型
                hashMap["videoId"]=""
                hashMap["ecpm"] = ecpm?:"0" //激励视频收益价格
                hashMap["click"] = click.toString()
                // redCnt is the packet count, for example num 150 gives "15".
                hashMap["redCnt"]="${num/10}"
                // A new random order number is made on each completed video, so each claim request
                // carries its own.
                hashMap["orderNo"] = UUID.randomUUID().toString()
                // The sign covers the ecpm text followed by the order number; with a null ecpm
                // both the field and the sign use "0".
                hashMap["sign"] = RewardSign.getValue("${hashMap["ecpm"]}${hashMap["orderNo"]}")
                //获取奖励
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val service = RetrofitClientTTW(1).service
                        val result = service.getAward(hashMap)
                        // Only code 200 with non-empty data counts as success; any other response
                        // leaves the dialog open without a message.
                        if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                            // The data is read as NewUserBean, and the reward type is passed as
                            // the string "37".
                            LoadUtils.getRewardAfter((result.data as NewUserBean).cash, (result.data as NewUserBean).coin, hashMap["redPacketType"].toString(),"lottery")
                            mListener?.onDismiss(false)
                            dismiss()
                        }
                    } catch (e: Exception) {
                        //请求失败时提示用户重试
                        ToastUtils.showShort("领取失败，请稍后再试～")
                    }
                }
            }
            // If the video fails, nothing is sent and the dialog stays as it is.
            override fun onFailed() {
            }
        })
    }

}
