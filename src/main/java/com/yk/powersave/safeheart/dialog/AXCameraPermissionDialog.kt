/*
 * Shows a camera permission explanation with fixed text in a dialog at 80% width with no enter or
 * exit animation, and passes the user's choice to an optional listener. Agree and refuse call the
 * listener and then dismiss. The close icon dismisses without calling it, so a caller must treat
 * no callback as neither choice.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.ui.setDebouncedClick
import com.yk.powersave.safeheart.R

class AXCameraPermissionDialog(private val mContext : Context) : BaseDialog(mContext, R.layout.dialog_ax_permission){

    /**
     * When this is null, every button only closes the dialog.
     */
    var onClickListen : OnClickListen?=null

    interface OnClickListen{
        fun onClickAgree()

        fun onClickRefuse()
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        val textView = findViewById<TextView>(R.id.tv_content)
        textView.text =
            "相机权限：获取摄像头像素参数值。如你拒绝授权，则无法获取到摄像头像素参数值，您的使用体验将显著降低，但这不影响您的继续使用"



        // 关闭按钮
        findViewById<ImageView>(R.id.iv_close).setDebouncedClick {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sure).setDebouncedClick {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setDebouncedClick {
            onClickListen?.onClickRefuse()
            dismiss()
        }
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
