/*
 * Shows a coin reward. It plays the coin sound, loads a native ad into its frame, and animates the
 * coin text from 0 up to 10 over 1000 ms. It closes through the close image, a touch outside, or
 * the back key. It takes no listener, so callers see the close only through the dialog's own
 * dismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.SoundUtils
import com.yk.powersave.safeheart.view.NumberAnimTextView

//成语金币奖励弹窗
class IdiomsPowerCoinRewardDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_idioms_power_coin_reward) {

    override fun init() {
        setCanceledOnTouchOutside(true);//设置弹窗外是否可点
        setCancelable(true)//是否可以按“返回键”消失
        SoundUtils.playSound("coin")
        LoadUtils.loadNative(activity, findViewById(R.id.fl_native_a))
        findViewById<NumberAnimTextView>(R.id.tv_coins).setDuration(1000)
        findViewById<NumberAnimTextView>(R.id.tv_coins).setNumberString("0", "10")
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }
}
