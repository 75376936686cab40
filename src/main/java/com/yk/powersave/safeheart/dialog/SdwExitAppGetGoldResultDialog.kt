/*
 * Shows a coin reward whose texts come from the given NewUserBean: the awarded amount, plus the
 * coin balance with its money equivalent. A native ad loads into the fl_g_a frame. The close icon
 * and the confirm button both go through closeTodo, so either path closes the dialog the same way.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils

//金币奖励弹窗
class SdwExitAppGetGoldResultDialog(val activity: Activity, val isHomeFreagment: Boolean, val bean: NewUserBean) : BaseDialog(activity, R.layout.dialog_sdw_get_gold_result) {
    override fun init() {
        // These texts are built with string templates, so a null field would print as the word
        // null. The balance and its money value are joined by an approximately-equal sign.
        findViewById<AppCompatTextView>(R.id.tv_get_number).text = "+${bean.awardBean.toString()}金币"
        findViewById<AppCompatTextView>(R.id.tv_my_gold).text = "${bean.coin}\u2248${bean.coinRMB}"
        val mNGroup = findViewById<FrameLayout>(R.id.fl_g_a)
        // context is the dialog's own context, which BaseDialog receives from the activity passed
        // to the constructor.
        LoadUtils.loadNative(context, mNGroup)
        RxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                closeTodo()
            }
        })
        RxUtils.doubleClick(findViewById<AppCompatTextView>(R.id.tv_commit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                closeTodo()
            }
        })
    }

    /**
     * Public, so callers can close the dialog exactly as the buttons do; every path through it
     * ends in dismiss.
     */
    fun closeTodo() {
        if (isHomeFreagment) {
            showInter()
        }
        showInter()
        dismiss()
    }

    private fun showFirstTipDialog() {
        val firstTipDialog = FirstTipDialog(activity)
        firstTipDialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {

            }
        })
        firstTipDialog.show()
    }

    private fun showInter() {
    }

    var dismissListener: (() -> Unit)? = null

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1f
    }
}
