/*
 * Offers a charging gold reward while a native ad loads into the fl_g_a frame. The close icon asks
 * the optional listener for an interstitial and dismisses. Tapping the Lottie animation logs
 * home_cash_open, runs rewardListener and then dismisses. No reward is granted inside this dialog;
 * that work belongs entirely to rewardListener.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils

/**
 * redrawCommonLisenter may be null, in which case closing skips the interstitial. rewardListener
 * is required and drives the whole claim.
 */
class SdwGetGhargeGoldDialog(val mContext: Context, var redrawCommonLisenter: RedrawCommonListenter? = null, val rewardListener: () -> Unit) : BaseDialog(mContext, R.layout.dialog_sdw_get_gharge_gold) {

    override fun init() {
        val mNGroup = findViewById<FrameLayout>(R.id.fl_g_a)
        LoadUtils.loadNative(mContext, mNGroup)

        findViewById<AppCompatImageView>(R.id.im_close).setOnClickListener {
            redrawCommonLisenter?.showInterstitial()
            dismiss()
        }

        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.im_animation), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(mContext, "home_cash_open")
                // rewardListener runs while this dialog is still showing, because dismiss comes
                // after it.
                getReward()
                dismiss()
            }
        })
    }


    private fun getReward() {
        // The claim is the caller's (HomeFragment.showCashGoldDialog: reward video, then the award
        // and its result dialog).
        rewardListener()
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
