/*
 * Asks whether to leave the app while a native ad loads into the fl_g_a frame. The close icon only
 * dismisses. Cancel dismisses and then calls exitListener, leaving the actual exit to whoever set
 * it. Confirm logs the home_cash_open analytics event, opens SdwExitAppGetGoldResultDialog and
 * then dismisses itself.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils

//退出APP
class SdwExitAppDialog(val mContext: Context, val isHomeFreagment: Boolean) : BaseDialog(mContext, R.layout.dialog_sdw_exit_app) {

    /**
     * Set by the owner of the dialog; while it is null, cancel simply closes the dialog.
     */
    var exitListener: (() -> Unit)? = null

    override fun init() {
        val mNGroup = findViewById<FrameLayout>(R.id.fl_g_a)
        LoadUtils.loadNative(mContext, mNGroup)
        findViewById<AppCompatImageView>(R.id.im_close).setOnClickListener {
            showInter()
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
            exitListener?.invoke()
        }
        RxUtils.doubleClick(findViewById<AppCompatTextView>(R.id.tv_commit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(mContext, "home_cash_open")
                getReward()
                dismiss()
            }
        })

    }

    /**
     * mContext must be an Activity here. The result dialog gets a newly constructed NewUserBean,
     * so it displays that bean's initial field values, and it is shown before this dialog
     * dismisses.
     */
    private fun getReward() {
        SdwExitAppGetGoldResultDialog(mContext as Activity, false, NewUserBean()).show()
    }

    private fun showInter() {
    }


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
