/*
 * Full-width rules dialog for the cash activity with no animations. Its only control is the close
 * image, wired through RxUtils.doubleClick.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity

import androidx.appcompat.widget.AppCompatImageView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.RxUtils

/**
 * desc   : 万元现金活动规则弹窗
 */
class ThousandRulesDialog(
    val activity: Activity
) :
    BaseDialog(activity, R.layout.dialog_thousand_rules) {
    /**
     * Optional. It is called just before dismiss on the close click, and when it is null the click
     * only dismisses.
     */
    var dismissListener: (() -> Unit)? = null
    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 1f
    override fun init() {
        RxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismissListener?.let { it() }
                dismiss()
            }
        })
    }
}
