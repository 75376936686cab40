/*
 * Shows a wrong-answer dialog with a close button and a hint button. Each button forwards to the
 * caller's listener and then dismisses the dialog. The listener must be set through
 * setOnSelectButtonListener before the user taps, because both handlers do nothing while it is
 * null.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.RxUtils

//成语，答错时会显示弹窗
class IdiomsAnswerWrongDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_idioms_answer_wrong) {

    /**
     * Stays null until setOnSelectButtonListener is called, and it is the only route from a tap
     * back to the caller.
     */
    private var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun see()

        fun close()
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_see_tishi).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener?.close()
                    dismiss()
                }
            }
        })
        // Uses RxUtils.doubleClick instead of a plain click listener. see() runs before the dialog
        // is dismissed, as it does for close.
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_see_tishi), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (listener != null) {
                    listener?.see()
                    dismiss()
                }
            }
        })
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): Void? {
        return  null
    }

    override fun setExitAnim(): Void? {
        return  null
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }
}
