/*
 * Shows a full-width prompt after five idiom answers, in which both images dismiss the dialog and
 * then notify the listener through chai; it has no ad slot and no timer.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import com.yk.powersave.safeheart.R

class IdiomsAnswerFiveQuestionDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_idioms_answer_five_question) {
    override fun setWidthScale(): Float = 1f

    override fun setEnterAnim(): Void? = null

    override fun setExitAnim(): Void? = null

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Both images run the same steps: dismiss first, then call chai, which is skipped when no
        // listener is set.
        findViewById<ImageView>(R.id.iv_idioms_five_extra_close).setOnClickListener {
            dismiss()
            listener?.chai()
        }
        findViewById<ImageView>(R.id.iv_idioms_five_extra_thanks).setOnClickListener {
            dismiss()
            listener?.chai()
        }
    }

    /**
     * The listener is private and is set only through setOnSelectButtonListener.
     */
    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun chai()
    }
}
