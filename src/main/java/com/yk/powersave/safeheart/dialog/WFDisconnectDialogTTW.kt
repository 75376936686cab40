/*
 * Shows a full-width confirmation dialog anchored to the bottom of the screen, which cannot be
 * cancelled by back or by an outside touch. Cancel only dismisses it. Confirm calls the listener's
 * sure() and then dismisses it.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.yk.powersave.safeheart.R

class WFDisconnectDialogTTW(context: Context) : Dialog(context, R.style.MyDialogStyle) {
    var listener: OnSelectButtonListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wf_disconnect_ttw)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Gravity and size are changed on the window attributes object directly, before initView
        // wires the buttons.
        val params = this.window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tv_dialog_calc_no).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_dialog_calc_yes).setOnClickListener(mClickListener())
    }


    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_dialog_calc_no -> this@WFDisconnectDialogTTW.dismiss()
                R.id.tv_dialog_calc_yes -> {
                    // With no listener set, confirm behaves like cancel.
                    listener?.sure()
                    dismiss()
                }
            }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure()
    }
}
