/*
 * Shows a confirmation dialog for revoking consent to the privacy policy and user agreement, at
 * 80% of the width with no enter or exit animation. Confirm notifies the listener registered
 * through setSureListen and then dismisses, while cancel only dismisses.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.ui.setDebouncedClick
import com.yk.powersave.safeheart.R
import com.blankj.utilcode.util.SpanUtils

class DeleteUserDialogTTW(context: Context) : TTWCommonDialog(context) {

    override fun init() {
        // The listener runs before dismiss, so it fires while the dialog is still showing; with no
        // listener set, confirm just closes the dialog.
        findViewById<TextView>(R.id.tv_sure).setDebouncedClick {
            onClickListen?.onClickSure()
            dismiss()
        }




        findViewById<TextView>(R.id.tv_cancel).setDebouncedClick {
            dismiss()
        }


        // The message puts the app name string resource into fixed text at three places, so the
        // wording follows whatever R.string.app_name holds.
        SpanUtils.with(findViewById(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    interface OnClickListen {
        fun onClickSure()
    }

    var onClickListen: OnClickListen? = null
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }


    override fun setExitAnim(): AnimatorSet? = null

    override fun getContentViewId(): Int = R.layout.dialog_delete_user_ttw

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f


}
