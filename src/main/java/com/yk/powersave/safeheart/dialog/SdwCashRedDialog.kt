package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils

/**
 * Without a listener, closing skips the interstitial callback and the result dialog gets null.
 */
class SdwCashRedDialog(val mContext: Context, var redrawCommonLisenter: RedrawCommonListenter?=null) :
    BaseDialog(mContext, 2131427491) {

    override fun setWidthScale(): Float {
        return 1.0f
    }


    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        // The !! fails fast if the layout has no fl_g_a.
        LoadUtils.loadNative(mContext,findViewById<FrameLayout>(R.id.fl_g_a)!!)

        // The interstitial callback runs before dismissal.
        findViewById<AppCompatImageView>(R.id.im_close).setOnClickListener {
            redrawCommonLisenter?.showInterstitial()
            dismiss()
        }


        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.im_animation),object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The event is logged before the result dialog opens.
                MobclickAgent.onEvent(mContext, "home_cash_open")
                // The result dialog is shown first, then this one is dismissed.
                getReward()
                dismiss()
            }
        })


    }
    private fun getReward() {
        SdwCashRedResultDialog(mContext,true,NewUserBean(), redrawCommonLisenter).show()
    }

}
