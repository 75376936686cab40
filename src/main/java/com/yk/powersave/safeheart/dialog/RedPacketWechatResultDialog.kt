/*
 * Shows the outcome of a red packet reward. It loads a native ad into the dialog and posts a
 * signed award request. On success it shows the awarded amount, plays a coin sound and asks the
 * owning activity to refresh. The close icon and the accept text behave the same way: each hides
 * the close icon, calls the optional interstitial listener, cancels the countdown and dismisses. A
 * countdown started by setClickEcpm makes the close icon visible again after it finishes.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.net.TTWApiResult
import com.yk.powersave.safeheart.ui.home.ShakeRedPacketActivity
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.SoundUtils
import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RedPacketWechatResultDialog(val activity: Activity, val redrawCommonListener: ShakeRedPacketActivity.RedrawCommonListener) : BaseDialog(activity, R.layout.dialog_red_packet_wechat_result) {

    /**
     * Runs for 4000 ms in 1000 ms steps, but only onFinish acts, so the close icon comes back
     * after about four seconds.
     */
    private var mTimer = CountDownHelper(4000, 1000)

    //关闭后需要插屏
    var listener: OnLoadInterListener? = null

    fun setOnLoadInterListener(listener: OnLoadInterListener?) {
        this.listener = listener

    }

    interface OnLoadInterListener {
        fun loadInter()
    }


    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById(R.id.fl_red_packet_wechat_result_ad))
        //关闭
        findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).visibility = View.GONE

                if (listener != null) {
                    // This runs before dismiss, so the interstitial is requested while the dialog
                    // is closing; with no listener set, nothing happens.
                    listener?.loadInter()
                }

                // Cancelling stops a pending onFinish from making the close icon visible on a
                // dismissed dialog.
                mTimer.cancel()
                dismiss()
            }
        })



        //接受
        findViewById<TextView>(R.id.tv_red_packet_wechat_result_accept).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).visibility = View.GONE

                if (listener != null) {
                    listener?.loadInter()
                }

                mTimer.cancel()
                dismiss()
            }
        })

    }

    override fun setWidthScale(): Float {
        return 0.9f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun dismiss() {
        super.dismiss()
        // The amount is reset after dismissing, so a reused dialog starts at 0.00 until a new
        // award response fills it in.
        findViewById<TextView>(R.id.tv_red_packet_wechat_result_amount).text = "0.00"
    }

    /**
     * Each call replaces the callback and restarts the same timer; onFinish is the only code here
     * that makes the close icon visible.
     */
    private fun setCountDownTimerSupport() {
        mTimer.setCallback(object : CountDownCallback {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_red_packet_wechat_result_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        mTimer.start()
    }

    /**
     * 领取金额
     */
    fun setClickEcpm(type: Int?, ecpm: String?) {
        setCountDownTimerSupport()

        // A null ecpm is sent as "0", while a null type becomes the string "null" through
        // toString.
        var param = mapOf<String, Any>(
            "redPacketType" to 43,
            "videoId" to "",
            "ecpm" to (ecpm ?: "0"),
            "click" to (type.toString()),
            "orderNo" to (UUID.randomUUID().toString())
        )
        // The sign covers only ecpm followed by orderNo, e.g. "12.5" and "abc" are signed as
        // "12.5abc". A new UUID on each call gives each request its own orderNo.
        param = param.plus(mapOf("sign" to RewardSign.getValue("" + param["ecpm"] + param["orderNo"])))

        // The result handling updates views, so it runs on the main dispatcher. Any exception is
        // only logged, and the amount text stays as it was.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = RetrofitClientTTW(1).service
                val result: TTWApiResult<NewUserBean> = service.getAward(param)
                if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                    // The stored int 43 is passed as the string "43".
                    LoadUtils.getRewardAfter((result.data).cash, (result.data).coin, param["redPacketType"].toString(), "envelope")
                    val redDetail = result.data.awardWelfareGold
                    Log.e("redDetail---4", redDetail.toString() + "")
                    findViewById<TextView>(R.id.tv_red_packet_wechat_result_amount)?.apply {
                        text = result.data.awardWelfareGold
                    }
                    SoundUtils.playSound("coin")
                    // The activity is told to redraw only after the amount and sound have been
                    // updated.
                    redrawCommonListener.reFresh()
                }
            } catch (e: Exception) {
                Log.e("RedPacketWechatResult", "getAward failed", e)
            }
        }
    }

}
