/*
 * Shows a given error message with a retry button. On a tap it checks isInternetAvailable: if a
 * connection exists it calls request on the registered OnLoadListener and closes, otherwise it
 * toasts the same message and stays open. A listener must be set through setOnLoadListener first;
 * without one, retry only dismisses.
 */
package com.yk.powersave.safeheart.dialog

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.isInternetAvailable
import com.yk.powersave.safeheart.util.RxUtils

class NoNetworkDialog(context: Context, val message: String) :
    TTWCommonDialog(context) {
    /**
     * Nullable, so a retry made before registration is skipped by the safe call.
     */
    private var listener: OnLoadListener? = null
    override fun init() {
        findViewById<TextView>(R.id.tv_error).text = message

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_load_again), object : RxUtils.OnEvent{
            override fun onEventClick() {
                if (isInternetAvailable()) {
                    listener?.request()
                    // The listener runs before dismiss, while the dialog is still showing.
                    dismiss()
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    fun setOnLoadListener(onLoadListener: OnLoadListener?) {
        listener = onLoadListener
    }

    override fun getContentViewId(): Int {
        // layout resource of the no-network dialog
        return R.layout.dialog_no_network
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }

    interface OnLoadListener {
        fun request()
    }
}
