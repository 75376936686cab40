/*
 * Shows the result of a cash red-packet exchange. It loads a native ad into the fl_g_a frame and
 * fills the balance, award and remaining-amount texts from the optional NewUserBean. It also sets
 * a progress bar showing how close the balance is to the withdrawal threshold. Both the close icon
 * and the confirm button end in closeTodo, which can chain into the roulette wheel dialog and an
 * interstitial before dismissing. A bean whose progress is 100 or more also opens a
 * WithdrawReminderDialog.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils

import java.math.BigDecimal

//兑换结果
class SdwCashRedResultDialog(val mContext: Context, val isShowSudoku: Boolean, val newUserBean: NewUserBean? = null, var redrawCommonLisenter: RedrawCommonListenter? = null) : BaseDialog(mContext, R.layout.dialog_sdw_cash_red_result) {

    override fun init() {
        val mNGroup = findViewById<FrameLayout>(R.id.fl_g_a)
        LoadUtils.loadNative(mContext, mNGroup)

        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_result_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                closeTodo()
            }
        })
        RxUtils.doubleClick(findViewById<AppCompatTextView>(R.id.tv_commit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                closeTodo()
            }
        })
        // A missing bean or progress counts as 0, so the reminder appears only when the bean
        // reports 100 or more. The cast below requires mContext to be an Activity, and the
        // isFinishing check keeps show() off a closing Activity.
        val progress = newUserBean?.progress ?: 0
        if (progress >= 100) {
            val withdrawalReminderDialog = WithdrawReminderDialog(mContext as Activity)
            if (!(mContext).isFinishing && !withdrawalReminderDialog.isShowing) {
                withdrawalReminderDialog.show()
            }
        }
        // Without cashWithdraw, every text and the progress bar keep their layout values. Past
        // this check, cash and cashWithdraw are both read as numbers.
        if (newUserBean?.cashWithdraw != null) {
            findViewById<TextView>(R.id.tv_cash_config).text = "满${newUserBean?.cashWithdraw}元即可微信提现"
            findViewById<TextView>(R.id.tv_result_add).text = "+${newUserBean?.awardCash}元"
            findViewById<TextView>(R.id.tv_result_account).text = newUserBean?.cash//显示金额
            // With cashWithdraw 100 and cash 30.5 the gap is 69.5, which is above 50, so two
            // decimals give 仅差69.50元可提现. With 1 and 0.75 the gap of 0.25 takes three decimals and
            // shows as 0.250.
            val toDouble = newUserBean?.cashWithdraw!!.toDouble() - newUserBean?.cash!!.toDouble()
            if (toDouble > 50) {
                findViewById<TextView>(R.id.tv_difference).text = "仅差" + String.format("%.2f", toDouble) + "元可提现"
            } else {
                findViewById<TextView>(R.id.tv_difference).text = "仅差" + String.format("%.3f", toDouble) + "元可提现"
            }
            // Cash over cashWithdraw is rounded half-up to three decimals, multiplied by 100 and
            // truncated by toInt, so 30.5/100 gives 0.305, then 30.500, then 30. The ProgressBar
            // clamps the value to its own range.
            val divide = BigDecimal(newUserBean?.cash!!).divide(BigDecimal(newUserBean?.cashWithdraw!!), 3, BigDecimal.ROUND_HALF_UP)
            val multiply = divide.multiply(BigDecimal("100"))
            findViewById<ProgressBar>(R.id.pb_result).progress = multiply.toInt()//进度条
        }
    }

    /**
     * The roulette wheel opens only when the stored isShowWheelDialog flag and isShowSudoku are
     * both true. showNow commits that fragment at once, so the wheel is already up before the
     * listener's interstitial and before this dialog dismisses last.
     */
    fun closeTodo() {
        if (MmkvUtil.getBoolean("isShowWheelDialog") && isShowSudoku) {
            RouletteWheelDialog(
                mContext as FragmentActivity,
                redrawCommonLisenter!!
            )
                .showNow((mContext).supportFragmentManager, "rouletteWheelDialog")
        }

        redrawCommonLisenter?.showInterstitial()
        showInter()
        dismiss()
    }

    private fun showFirstTipDialog() {
        val firstTipDialog = FirstTipDialog(mContext)
        firstTipDialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {

            }
        })
        firstTipDialog.show()
    }


    private fun showInter() {
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1f
    }
}
