/*
 * Shows a reward popup with coin and ingot amounts, a native ad in its container and a coin sound,
 * all set up in init. When progress reaches 100 it also opens the withdrawal reminder on top. The
 * close image and the get-now image end the dialog the same way: dismiss, then pass this dialog to
 * the optional dismiss listener.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils

/**
 * mContext must be an Activity whenever progress is 100 or more, because init casts it. A null
 * awardCoin or awardIngots leaves that text view as the layout defines it.
 */
class GoldRewardDialog(
    val mContext: Context,
    val awardCoin: Int?,
    val awardIngots: Int?,
    val lisenter: DialogInterface.OnDismissListener? = null,
    val progress: Int? = 0
) : BaseDialog(mContext, R.layout.dialog_gold_reward) {


    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun init() {
        SoundUtils.playSound("coin")
        LoadUtils.loadNative(mContext, findViewById<FrameLayout>(R.id.fl_gold_reward))
        awardCoin?.let {
            findViewById<TextView>(R.id.tv_gold_award).text = it.toString()
        }
        awardIngots?.let {
            findViewById<TextView>(R.id.tv_yb_award).text = it.toString()
        }
        // A null progress counts as 0, so only a value of 100 or more, such as 100 or 120, opens
        // the reminder. The finishing check keeps show from running on an activity that is
        // closing.
        if ((progress ?: 0) >= 100) {
            //提现提醒
            val dialog: Dialog = WithdrawReminderDialog(mContext as Activity)
            if (!(mContext as Activity).isFinishing && !dialog.isShowing) {
                dialog.show()
            }
        }

        findViewById<ImageView>(R.id.iv_glod_award_close).let {
            RxUtils.doubleClick(it,
                object : RxUtils.OnEvent {
                    override fun onEventClick() {
                        dismiss()
                        lisenter?.let {
                            lisenter.onDismiss(GoldRewardDialog@ this@GoldRewardDialog)
                        }
                    }

                })

        }
        findViewById<ImageView>(R.id.iv_gold_award_getnow).let {
            RxUtils.doubleClick(it,
                object : RxUtils.OnEvent {
                    override fun onEventClick() {
                        dismiss()
                        lisenter?.let {
                            lisenter.onDismiss(GoldRewardDialog@ this@GoldRewardDialog)
                        }
                    }

                })
        }
    }
}
