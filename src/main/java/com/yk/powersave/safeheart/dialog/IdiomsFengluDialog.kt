/*
 * Shows the coins and ingots just awarded. On init it plays the coin sound and loads a native ad
 * into its frame. Closing with type 1 also finishes the hosting Activity, while any other type,
 * including the default 0 or null, only dismisses. When progress is 100 or more, a
 * WithdrawReminderDialog opens at once on top of it, so mContext must be an Activity in that case.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils

//成语奖励弹窗，显示获得的金币和元宝
class IdiomsFengluDialog(
    val mContext: Context,
    val type: Int? = 0,
    val coin: Int? = 0,
    val ingot: Int? = 0,
    val progress: Int? = 0
    ) : BaseDialog(mContext, R.layout.dialog_idioms_fenglu) {

    override fun init() {
        SoundUtils.playSound("coin")
        LoadUtils.loadNative(mContext, findViewById(R.id.fl_native_a))
        RxUtils.doubleClick(findViewById(R.id.iv_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (type != 1) {
                    dismiss()
                } else {
                    dismiss()
                    (mContext as Activity).finish()
                }
            }
        })
        findViewById<TextView>(R.id.tv_1).text = coin.toString()
        findViewById<TextView>(R.id.tv_2).text = ingot.toString()
        // A null progress counts as 0. For example, 100 shows the reminder, while 99 or null does
        // not.
        if ((progress ?: 0) >= 100) {
            //进度满100时展示提现提醒弹窗
            val dialog = WithdrawReminderDialog(mContext as Activity)
            if (!(mContext).isFinishing) {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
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
