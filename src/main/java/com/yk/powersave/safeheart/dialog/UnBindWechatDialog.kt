/*
 * Unbind confirmation dialog at 80% width. Confirm calls the registered OnClickListen and then
 * dismisses, while cancel only dismisses; both buttons use setDebouncedClick.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import app.ui.setDebouncedClick

import com.yk.powersave.safeheart.R

/**
 * desc   : 解绑微信的弹窗
 */
class UnBindWechatDialog(context: Context) : TTWCommonDialog(context) {
    /**
     * Public, and also settable through setSureListen. When it is null, confirm just closes the
     * dialog.
     */
    var onClickListen: OnClickListen? = null

    override fun getContentViewId(): Int = R.layout.dialog_unbind_wechat
    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).setDebouncedClick {
            onClickListen?.onClickSure()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setDebouncedClick {
            dismiss()
        }
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    /**
     * Callback for the confirm button only; cancelling reports nothing.
     */
    interface OnClickListen {
        fun onClickSure()
    }
}
