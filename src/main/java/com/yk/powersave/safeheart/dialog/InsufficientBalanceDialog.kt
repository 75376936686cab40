/*
 * Shows a balance-shortfall dialog whose title and message depend on type, loads a native ad into
 * its ad container, and closes from either the close icon or the OK button. init wires all of this
 * up, and the three overrides return fixed values to BaseDialog.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils

/**
 * 余额不足弹窗
 */
class InsufficientBalanceDialog(val activity: Activity, val type:Int) : BaseDialog(activity, R.layout.dialog_insufficient_balance) {

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_insufficient_balance_ad))
        // Both the close icon and the OK button only dismiss the dialog; neither starts any
        // further action.
        findViewById<ImageView>(R.id.iv_insufficient_balance_close).setOnClickListener{
            dismiss()
        }
        findViewById<TextView>(R.id.tv_insufficient_balance_ok).apply {
            setOnClickListener{
                dismiss()
            }
        }
        // Type 1 and every unmatched type show the same title and message pair; only type 2
        // switches both texts to a different pair.
        when(type){
            1->{
                findViewById<TextView>(R.id.tv_insufficient_balance_title).setText("现金币不足")
                findViewById<TextView>(R.id.tv_insufficient_balance_message).setText("先去摇红包攒金币吧～")
            }
            2->{
                findViewById<TextView>(R.id.tv_insufficient_balance_title).setText("福利现金不足")
                findViewById<TextView>(R.id.tv_insufficient_balance_message).setText("先去摇红包攒福利现金吧～")
            }
            else->{
                findViewById<TextView>(R.id.tv_insufficient_balance_title).setText("现金币不足")
                findViewById<TextView>(R.id.tv_insufficient_balance_message).setText("先去摇红包攒金币吧～")
            }
        }
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1f
    }


}
