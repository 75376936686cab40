/*
 * Full-width dialog that shows the gold amount passed in as getNumber, exactly as given. The close
 * and confirm images are both wired through RxUtils.doubleClick and behave identically: they call
 * dismissListener if one is set, then dismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.RxUtils

/**
 * desc   : 万元现金活动领取金币页面
 */
class ThousandActivityGetGoldDialog(
    val activity: Activity,
    val getNumber: String
) : BaseDialog(activity, R.layout.dialog_thousand_get_gold) {

    /**
     * Optional and set by the caller after construction. It is invoked before dismiss, so it runs
     * while the dialog is still showing. When it is null, the clicks only close the dialog.
     */
    var dismissListener: (() -> Unit)? = null

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 1f

    override fun init() {

        findViewById<AppCompatTextView>(R.id.tv_number).setText(getNumber)

        RxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismissListener?.let { it() }
                dismiss()
            }
        })

        // Confirm reports nothing different from close.
        RxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_commit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismissListener?.let { it() }
                dismiss()
            }
        })
    }

}
