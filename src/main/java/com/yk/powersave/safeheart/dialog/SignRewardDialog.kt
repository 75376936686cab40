/*
 * Plays the "coin" sound and shows the sign-in reward amount at 80% width with no animations.
 * Every dismiss, whether from the close icon or another path that calls dismiss, first runs
 * nextStep. For any day value i other than 7 that opens a SignResultDialog. For day 7 it hands
 * control to the listener: cashDialog for a new gift, otherwise reFresh.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.HomeFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.SoundUtils

/**
 * desc   : 签到奖励页面
 */
class SignRewardDialog(
    var requireActivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var redrawAmout: String,
    var i: Int,
    var isNewGift: Boolean,
    var homeFragment: HomeFragment
) : TTWCommonDialog(requireActivity) {
    /**
     * Created on the first dismiss that needs it and then reused, so a later dismiss shows the
     * same instance again instead of building a new one.
     */
    private var signResultDialog: SignResultDialog? = null

    override fun getContentViewId(): Int = R.layout.dialog_sign_reward

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.80f

    override fun init() {
        SoundUtils.playSound("coin")
        setCancelable(true)//其他地方是否可消失
        setCanceledOnTouchOutside(true)//空白是否消失
        findViewById<TextView>(R.id.tv_reward_amout).text = redrawAmout.toDouble().toString()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * nextStep runs before super.dismiss, so the follow-up dialog or listener callback starts
     * while this dialog is still showing.
     */
    override fun dismiss() {
        nextStep()
        super.dismiss()
    }

    private fun nextStep() {
        // i equal to 7 skips the result dialog entirely.
        if (i != 7) {
            signResultDialog ?: let {
                signResultDialog = SignResultDialog(
                    requireActivity,
                    redrawCommonLisenter,
                    redrawAmout.toDouble().toString(),
                    i,
                    isNewGift,
                    homeFragment
                )
            }
            signResultDialog!!.show()
        } else {
            if (isNewGift) {
                redrawCommonLisenter.cashDialog()
            } else {
                redrawCommonLisenter.reFresh()
            }

        }
    }
}
