/*
 * Shows a full-width withdrawal offer that loads a native ad and shows an amount and a consume
 * button labelled with its cash-coin cost. Tapping the consume button logs a Umeng event. It then
 * calls loadProgress and dismisses only when a listener is set; with no listener the dialog stays
 * open. The close icon only dismisses.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils

class DailyWithdrawalDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_daily_withdrawal) {
    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun init() {

        LoadUtils.loadNative(activity, findViewById(R.id.fl_daily_wechat_withdrawal_ad))

        findViewById<ImageView>(R.id.iv_daily_wechat_withdrawal_close)
            .setOnClickListener {
                dismiss()
            }
        findViewById<TextView>(R.id.tv_daily_wechat_withdrawal_consume)
            .setOnClickListener {
                MobclickAgent.onEvent(activity, "shake_3000")

                if (listener != null) {
                    listener?.loadProgress()
                    this.dismiss()
                }

            }
    }

    /**
     * Writes both texts directly into the views. For example, consume "3000" makes the button read
     * 消耗3000现金币, replacing the layout's label on the same view that handles the click.
     */
    fun setDailyWithdrawal(amount: String, consume: String) {
        findViewById<TextView>(R.id.tv_daily_wechat_withdrawal_amount).text = amount
        findViewById<TextView>(R.id.tv_daily_wechat_withdrawal_consume).text = "消耗${consume}现金币"
    }


    interface OnLoadProgressListener {
        fun loadProgress()
    }

    var listener: OnLoadProgressListener? = null

    fun setLoadProgressListener(listener: OnLoadProgressListener?) {
        this.listener = listener
    }
}
