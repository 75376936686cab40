/*
 * Shows the hourly coin reward: init loads a native ad, plays the coin sound and writes the
 * amount, and the close image opens the first-tip dialog before dismissing.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.SoundUtils

/**
 * description: 领取金币弹窗
 */
class HourCoinDialog(val activity: Activity, val coin: Int) :
    BaseDialog(activity, R.layout.dialog_hour_coin) {

    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_g_a))
        SoundUtils.playSound("coin")
        val tvCoin: TextView = findViewById<AppCompatTextView>(R.id.tv_get_number)
        // For a coin of 50 the text reads +50金币.
        tvCoin.text = "+" + coin.toString() + "金币"
        findViewById<AppCompatImageView>(R.id.im_close).setOnClickListener {
            // The tip dialog is requested before dismiss. A tap outside also closes the dialog but
            // skips these calls.
            showInter()
            LoadUtils.showFirstTipDialog(activity)
            dismiss()
        }
        setCanceledOnTouchOutside(true)
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    private fun showInter() {
    }

}
