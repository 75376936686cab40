/*
 * Same flow as the camera dialog and on the same layout, but init sets no text, so tv_content
 * shows whatever the layout holds. Agree and refuse notify onClickListen, if set, and then
 * dismiss. The close icon dismisses without notifying it.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.ui.setDebouncedClick
import com.yk.powersave.safeheart.R

class AXSettingPermissionDialog(private val mContext : Context) : BaseDialog(mContext, R.layout.dialog_ax_permission){

    /**
     * Null by default, in which case every button only closes the dialog.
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
