/*
 * Shows a Wi-Fi connection failure dialog at 0.8 width with no enter or exit animation, built on
 * BaseDialog's layout handling. Its buttons report which one was chosen through a single integer
 * callback.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.RxUtils

class WiFiConnectFailDialog(mcontext: Context) : BaseDialog(mcontext, R.layout.dialog_wifi_connect_fail) {
    private var onDisMissListen: OnDisMissListen? = null
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        // Close dismisses without calling the listener, so the caller gets no code for that case.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_connect).setOnClickListener {
            // Code 2 means the connect button was pressed; the listener is called before dismiss.
            onDisMissListen?.onDismiss(2)
            dismiss()
        }
        // Code 1 means the password button was pressed, reported through the handler registered
        // with RxUtils.doubleClick.
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_password), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onDisMissListen?.onDismiss(1)
                dismiss()

            }
        })
    }

    fun setOnDisMissListen(onDisMissListen: OnDisMissListen) {
        this.onDisMissListen = onDisMissListen
    }


    interface OnDisMissListen {
        fun onDismiss(type: Int)
    }

}
