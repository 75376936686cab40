/*
 * Shows how close the user is to a cash withdrawal threshold. From the current cash and the
 * threshold it renders the threshold text, the balance, the remaining gap and a percentage
 * progress bar, and it loads a native ad. Both close controls request an interstitial from the
 * listener and then dismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import java.math.BigDecimal

class SdwRedWithDrawDialog(
    val mContext: Context,
    val myCash: Double,
    val withDrawCash: Double,
    var redrawCommonLisenter: RedrawCommonListenter? = null
) : BaseDialog(mContext, R.layout.dialog_sdw_red_withdraw) {

    override fun init() {
        LoadUtils.loadNative(mContext, findViewById<FrameLayout>(R.id.fl_g_a))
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
        findViewById<TextView>(R.id.tv_cash_config).text = "满" + withDrawCash+"元即可微信提现"
        findViewById<TextView>(R.id.tv_result_account).text = myCash.toString()
        // A gap above 50 is shown with two decimals, otherwise with three. For example, 0.5 − 0.3
        // = 0.2 shows "0.200".
        val diffCash = withDrawCash - myCash
        if(diffCash>50){
            findViewById<TextView>(R.id.tv_difference).text = "仅差" + String.format("%.2f", diffCash) + "元可提现"
        }else{
            findViewById<TextView>(R.id.tv_difference).text = "仅差" + String.format("%.3f", diffCash) + "元可提现"
        }
        // The cash-to-threshold ratio is rounded half-up to three decimals and then scaled by 100.
        // For example, 0.3 and 0.5 give 0.600, then 60.000, so progress is 60. A zero withDrawCash
        // makes divide throw ArithmeticException. BigDecimal(Double) works from the exact binary
        // value of each double.
        val d = (BigDecimal(myCash).divide(
            BigDecimal(withDrawCash), 3, BigDecimal.ROUND_HALF_UP
        )).multiply(BigDecimal("100"))
        findViewById<ProgressBar>(R.id.pb_result).progress= d.toInt()
    }

    fun closeTodo() {
        // With a null listener this only dismisses.
        redrawCommonLisenter?.showInterstitial()
        dismiss()
    }


    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
    override fun setWidthScale(): Float = 1f
}
