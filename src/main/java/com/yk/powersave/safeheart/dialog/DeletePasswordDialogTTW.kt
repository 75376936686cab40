/*
 * Asks whether to delete the entry named wifiName, in a centered dialog on a transparent
 * background that cannot be cancelled, with its ad container hidden. onCreate sets the layout,
 * keeps the display metrics and builds the views. onAttachedToWindow then sets the window width to
 * 90% of the screen. The sure button calls the listener, if one is set, and dismisses; cancel only
 * dismisses.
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
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.view.LastInputEditText

class DeletePasswordDialogTTW(
    private val activity: Activity,
    private val wifiName: String
) :
    Dialog(activity, R.style.MyDialogStyle) {
    private var etPwd: LastInputEditText? = null
    private var ivEye: ImageView? = null
    private var tvName: TextView? = null
    var dm: DisplayMetrics? = null
    var width = 0

    var widthScale = 1F
    private var isShowPwd = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        widthScale = 0.9F
        // dm!! depends on onCreate having set the metrics first. For example, a 720 px wide screen
        // gives (720 * 0.9).toInt() = 648 px, and the height wraps the content.
        width = if (widthScale == 0F) ViewGroup.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
        val layoutParams = window!!.attributes
        layoutParams.width = this.width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_delete_password_kt)
        this.setCanceledOnTouchOutside(false)
        // Back presses and outside touches cannot close the dialog; only the buttons can.
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
    }

    //点击
    var listener: OnSelectButtonListener? = null
    /**
     * The listener is checked at click time, so it can be set before or after the dialog is shown.
     * Without one, sure just dismisses.
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    private fun initView() {
        tvName = findViewById<View>(R.id.tv_name) as TextView
        findViewById<View>(R.id.tv_cancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(mClickListener())
        // The name is placed in Chinese quotes inside the question; for example, wifiName Home
        // gives 是否删除“Home”？.
        tvName!!.text = "是否删除“$wifiName”？"
        findViewById<FrameLayout>(R.id.fl_a_container).visibility = View.GONE
    }

    interface OnSelectButtonListener {
        fun sure()
    }

    /**
     * Shared by both buttons; the clicked view's id decides between plain dismissal and
     * confirming.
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
