/*
 * Shows the event-over popup with a native ad. The close image and the continue text both call
 * again on the listener, stop the countdown, hide the close image and dismiss.
 * setCountDownTimerSupport is public, and the owner must call it to start the four-second
 * countdown that reveals the close image.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

class HundredRedPacketEventOverDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_hundred_red_packet_event_over) {
    private var listener: OnSelectButtonListener? = null
    /**
     * Runs 4000 ms in 1000 ms steps, with onTick and onCancel left empty.
     */
    private var mTimer = CountDownHelper(4000, 1000)
    override fun setWidthScale(): Float {
        return 0.9f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        LoadUtils.loadNative(activity, findViewById<FrameLayout>(R.id.fl_event_over_continue_ad))
        findViewById<ImageView>(R.id.iv_event_over_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_event_over_close).visibility = View.GONE
            // A null listener is skipped, so without setOnSelectButtonListener the taps only close
            // the dialog.
            listener?.again()
            mTimer.stop()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_event_over_continue).setOnClickListener {
            findViewById<ImageView>(R.id.iv_event_over_close).visibility = View.GONE
            listener?.again()
            mTimer.stop()
            dismiss()
        }


    }

    // the close button appears only after the countdown has finished
    fun setCountDownTimerSupport() {
        mTimer.setCountDownListener(object : CountDownCallback {
            override fun onTick(time: Long) {

            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_event_over_close).visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        // init never starts the timer, so until this runs the close image keeps the visibility set
        // in its layout.
        mTimer.start()
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun again()
    }
}
