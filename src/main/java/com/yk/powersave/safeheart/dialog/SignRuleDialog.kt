/*
 * Shows the sign-in rules at 80% width with no enter or exit animation. The close icon only
 * dismisses it, and init asks LoadUtils.loadNative to fill the fl_sign_rule container.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils

/**
 * desc   : 签到规则页面
 */
class SignRuleDialog(var fragmentActivity: FragmentActivity) : TTWCommonDialog(fragmentActivity) {

    override fun getContentViewId(): Int = R.layout.dialog_sign_rule

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.80f

    override fun init() {
        // 设置布局内容
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Passes the FragmentActivity kept from the constructor rather than the dialog's own
        // context.
        LoadUtils.loadNative(fragmentActivity, findViewById<FrameLayout>(R.id.fl_sign_rule))
    }

}
