/*
 * A confirmation dialog shown from the wheel's close button, which loads content into fl_give_up
 * through LoadUtils.loadNative. "Continue" only closes this dialog. "Give up" first calls the
 * registered listener, so the caller can close itself and clean up, and then closes this dialog.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils

class RouletteWheelGiveupDialog(var requireActivity: FragmentActivity) : YNCommonDialogTTW() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_roulette_wheel_giveup
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * Stays null until set; if no listener is set, "give up" only closes this dialog.
     */
    private var onDisMissListen: OnDisMissListen? = null

    fun setOnDisMissListen(onDisMissListen: OnDisMissListen) {
        this.onDisMissListen = onDisMissListen
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        LoadUtils.loadNative(requireActivity, requireView().findViewById<FrameLayout>(R.id.fl_give_up))

        requireView().findViewById<TextView>(R.id.tv_continue).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_give_up).setOnClickListener {
            onDisMissListen?.onDismiss()
            dismiss()
        }
    }


    interface OnDisMissListen{
        fun onDismiss()
    }
}
