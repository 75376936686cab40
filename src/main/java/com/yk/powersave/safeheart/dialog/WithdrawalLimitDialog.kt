/*
 * Full-width dialog that loads a native view into fl_g_a when it opens, then reports the user's
 * choice through two optional callbacks before closing. The close button runs showAdListener and
 * the commit button runs commitListener, and each then dismisses the dialog. A callback that is
 * still null when its button is tapped is skipped, so that button only closes the dialog.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import kotlinx.android.synthetic.main.dialog_withdrawal_limit.*

class WithdrawalLimitDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_withdrawal_limit) {
    var showAdListener: (() -> Unit)? = null
    var commitListener: (() -> Unit)? = null
    override fun init() {
        LoadUtils.loadNative(context, fl_g_a)
        RxUtils.doubleClick(im_close, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The callback runs before dismiss(), so the caller reacts while the dialog is
                // still showing.
                showAdListener?.invoke()
                dismiss()
            }
        })
        RxUtils.doubleClick(tv_commit, object : RxUtils.OnEvent {
            override fun onEventClick() {
                commitListener?.invoke()
                dismiss()
            }
        })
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
