/*
 * Shows the dialog that starts the hourly coin. A tap on the animation calls the listener set
 * through setOnItemClickListener, and the dialog does not dismiss itself.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R

/**
 * description: 开启小时币弹窗
 */
class HourCoinPlayDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_hour_coin_play) {

    override fun init() {
        findViewById<LottieAnimationView>(R.id.im_animation).setOnClickListener {
            // Does nothing if no listener was set before the tap.
            mListener?.invoke()
        }
        setCanceledOnTouchOutside(true)
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    private var mListener: (() -> Unit)? = null

    fun setOnItemClickListener(mListener: () -> Unit) {
        this.mListener = mListener
    }

}
