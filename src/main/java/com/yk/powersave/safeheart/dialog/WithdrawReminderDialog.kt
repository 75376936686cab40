/*
 * Shows a full-width reminder dialog with no enter or exit animation that plays the "cash" sound
 * as it opens. Both the close icon and the main button do nothing but dismiss it.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils
import kotlinx.android.synthetic.main.dialog_withdraw_reminder.*

class WithdrawReminderDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_withdraw_reminder) {
    override fun init() {
        SoundUtils.playSound("cash")
        iv_close.setOnClickListener { dismiss() }
        // Unlike the close icon's plain listener, the button's tap goes through
        // RxUtils.doubleClick; both paths end in dismiss().
        RxUtils.doubleClick(btn_tx, object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
            }
        })
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1f
    }
}
