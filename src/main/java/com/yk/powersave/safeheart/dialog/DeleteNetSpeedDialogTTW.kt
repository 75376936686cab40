/*
 * Shows a centered confirm dialog on a transparent background that cannot be cancelled, with its
 * ad container hidden. onCreate sets the layout, stores the activity's display metrics and wires
 * both buttons to one mClickListener. onAttachedToWindow then sizes the window from those metrics.
 * The sure button calls the listener, if one is set, and dismisses; cancel only dismisses.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yk.powersave.safeheart.R

class DeleteNetSpeedDialogTTW(private val activity: Activity) : Dialog(activity, R.style.MyDialogStyle) {
    var dm: DisplayMetrics? = null
    var width = 0

    var widthScale = 1F

    /**
     * dm!! depends on onCreate having stored the metrics first. For example, a 1080 px wide screen
     * gives (1080 * 0.9).toInt() = 972 px of width, and the height wraps the content. The
     * WRAP_CONTENT branch applies only to a scale of 0, but 0.9 is assigned just before the check.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        widthScale = 0.9F
        width = if (widthScale == 0F) ViewGroup.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
        val layoutParams = window!!.attributes
        layoutParams.width = this.width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_delete_netspeed_ttw)
        // Neither outside touches nor the back key close the dialog, so only the two buttons can
        // dismiss it.
        this.setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
    }


    var listener: DeleteNetSpeedDialogTTW.OnSelectButtonListener? = null
    fun setOnSelectButtonListener(listener: DeleteNetSpeedDialogTTW.OnSelectButtonListener?) {
        this.listener = listener
    }

    private fun initView() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(mClickListener())

        findViewById<FrameLayout>(R.id.fl_a_container).visibility = View.GONE
    }

    interface OnSelectButtonListener {
        fun sure()
    }

    /**
     * One listener class is shared by both buttons and branches on the clicked view's id.
     */
    internal inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> dismiss()
                R.id.tv_sure -> {
                    run {
                        if (listener != null){
                            listener?.sure()

                        }
                        dismiss()
                    }
                }
            }
        }
    }
}
