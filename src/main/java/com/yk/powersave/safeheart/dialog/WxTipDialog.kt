/*
 * Tip dialog at 0.8 width scale with no animations, closed by either the close icon or the
 * acknowledge button. dismiss() is overridden so that an optional DismissListener is told before
 * the base dismiss runs. This covers both buttons and any other caller of dismiss().
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.RxUtils
import kotlinx.android.synthetic.main.dialog_wx_tip.*

class WxTipDialog(mcontext: Context) : BaseDialog(mcontext, R.layout.dialog_wx_tip) {
    interface DismissListener {
        /**
         * 弹窗关闭之后的监听
         */
        fun onDismiss()
    }

    private var mListener: DismissListener? = null
    // The listener fires on every dismiss() call, including repeated ones, because nothing here
    // checks whether the dialog is still showing.
    override fun dismiss() {
        if (mListener != null) {
            mListener!!.onDismiss()
        }
        super.dismiss()
    }

    override fun init() {
        iv_close.setOnClickListener { dismiss() }
        RxUtils.doubleClick(tv_know, object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
            }
        })
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        // The other dialogs in this package pass 1f here.
        return .8f
    }
}
