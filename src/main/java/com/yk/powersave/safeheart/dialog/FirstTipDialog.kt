/*
 * Shows a tip dialog that closes from its close icon and notifies an optional listener on every
 * dismissal. It is 80% of the width and has no animations.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.yk.powersave.safeheart.R

class FirstTipDialog(mcontext: Context) :
    TTWCommonDialog(mcontext) {
    /**
     * Holds a single listener; each call to setDismissListener replaces the previous one.
     */
    var mListener: DismissListener? = null

    /**
     * Every dismiss call, including the close icon's, notifies the listener before the dialog is
     * actually dismissed.
     */
    override fun dismiss() {
        mListener?.onDismiss()
        super.dismiss()
    }
    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
    }
    fun setDismissListener(listener: DismissListener){
        this.mListener = listener
    }
    interface DismissListener{
        fun onDismiss()
    }


    override fun getContentViewId(): Int = R.layout.dialog_result_tip_first_ttw
    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
    override fun setWidthScale(): Float = 0.8f
}
