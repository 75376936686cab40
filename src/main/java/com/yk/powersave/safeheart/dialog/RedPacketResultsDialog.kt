/*
 * Shows a new user's withdrawal progress at full width and plays the "coin" sound when init runs.
 * The close and go buttons are wired through RxUtils.doubleClick. Both dismiss the dialog, call
 * the optional dismiss listener directly, then the click listener with which set to 2. When the
 * bean's progress reaches 100, a WithdrawReminderDialog is shown on top. When cashWithdraw is
 * present, the threshold, award, balance, remaining gap and a percentage progress bar are filled
 * from the bean.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils
import java.math.BigDecimal

//红包提现
class RedPacketResultsDialog(
    val mContext: Context, val lisenter: DialogInterface.OnDismissListener? = null,
    val onClicklisenter: DialogInterface.OnClickListener? = null,
    val newUserBean: NewUserBean? = null
) :
    BaseDialog(mContext, R.layout.dialog_red_packet_results) {

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim() = null
    override fun setExitAnim() = null

    override fun init() {
        SoundUtils.playSound("coin")

        val close: ImageView = findViewById(R.id.iv_result_close)
        // Both buttons run identical steps, so callers cannot tell them apart through the click
        // listener.
        RxUtils.doubleClick(close, object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
                lisenter?.onDismiss(this@RedPacketResultsDialog)
                onClicklisenter?.onClick(this@RedPacketResultsDialog,2)
            }
        })
        val iv_goto: ImageView = findViewById(R.id.iv_goto)
        RxUtils.doubleClick(iv_goto, object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
                lisenter?.onDismiss(this@RedPacketResultsDialog)
                onClicklisenter?.onClick(this@RedPacketResultsDialog,2)
            }
        })
        // A null bean or null progress counts as 0, which skips the reminder.
        val mProgress = newUserBean?.progress ?: 0
        if (mProgress >= 100) {
            // mContext must be an Activity here, or the cast throws.
            val blindBoxEtsAwardDialog = WithdrawReminderDialog(mContext as Activity)
            if ((!mContext.isFinishing) && !blindBoxEtsAwardDialog.isShowing) {
                blindBoxEtsAwardDialog.show()
            }
        }
        // Only cashWithdraw is checked, but cash must also be non-null and numeric for the lines
        // below.
        if (newUserBean?.cashWithdraw != null) {
            (findViewById<View>(R.id.tv_cash_config) as TextView).text =
                "满" + newUserBean!!.cashWithdraw + "元即可微信提现"
            (findViewById<View>(R.id.tv_result_add) as TextView).text =
                "+" + newUserBean.awardCash + "元"
            (findViewById<View>(R.id.tv_result_account) as TextView).text = newUserBean.cash
            // A gap above 50 is shown with two decimals, otherwise with three. For example,
            // cashWithdraw "100" and cash "30.5" show "69.50", while cash "60" shows "40.000".
            if ((newUserBean.cashWithdraw!!.toDouble() - newUserBean.cash!!.toDouble())>50){
                (findViewById<View>(R.id.tv_difference) as TextView).text = "仅差" + String.format(
                    "%.2f",
                    newUserBean.cashWithdraw!!.toDouble() - newUserBean.cash!!.toDouble()
                ) + "元可提现"
            }else{
                (findViewById<View>(R.id.tv_difference) as TextView).text = "仅差" + String.format(
                    "%.3f",
                    newUserBean.cashWithdraw!!.toDouble() - newUserBean.cash!!.toDouble()
                ) + "元可提现"
            }

            // Divides cash by cashWithdraw to three decimals with half-up rounding, then
            // multiplies by 100. For example, 2 divided by 3 gives 0.667, which becomes 66.7 and
            // then a bar value of 66. A cashWithdraw of "0" makes divide throw.
            val rate =
                BigDecimal(newUserBean.cash).divide(BigDecimal(newUserBean.cashWithdraw), 3, BigDecimal.ROUND_HALF_UP).multiply(
                    BigDecimal("100")
                )

            (findViewById<View>(R.id.pb_result) as ProgressBar).progress = rate.toInt()

        }
    }

}
