/*
 * Shows the reward result after gold is earned. It fills in the award amount and the coin balance
 * from a NewUserBean and loads a native ad into the ad frame. It sends both the close icon and the
 * confirm button to closeTodo, which may open a roulette wheel dialog and request an interstitial
 * before dismissing, depending on isShowSudoku and a stored flag.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils

class SdwGetGoldResultDialog(
    val activity: Activity,
    val isShowSudoku: Boolean,
    var redrawCommonLisenter: RedrawCommonListenter? = null,
    val bean: NewUserBean
) : BaseDialog(activity, R.layout.dialog_sdw_get_gold_result) {

    var dismissListener: (() -> Unit)? = null

    private fun showFirstTipDialog() {
        FirstTipDialog(activity).apply {
            setDismissListener(object : FirstTipDialog.DismissListener {
                override fun onDismiss() {

                }
            })
        }.show()
    }


    override fun init() {
        // For example, awardBean 100 shows "+100金币". The balance line joins coin and coinRMB with
        // "≈".
        findViewById<AppCompatTextView>(R.id.tv_get_number).text = "+" + bean.awardBean + "金币"
        findViewById<AppCompatTextView>(R.id.tv_my_gold).text = "${bean.coin}≈${bean.coinRMB}"
        LoadUtils.loadNative(context, findViewById<FrameLayout>(R.id.fl_g_a))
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
     * When isShowSudoku is true and the stored "isShowWheelDialog" flag is set, this shows the
     * roulette dialog with showNow, so it is attached before this dialog dismisses. In that case
     * the activity must be a FragmentActivity and redrawCommonLisenter must be non-null, because
     * it is force-unwrapped.
     */
    fun closeTodo() {
        if (isShowSudoku) {
            val isShowWheelDialog = MmkvUtil.getBoolean("isShowWheelDialog")
            if (isShowWheelDialog) {
                RouletteWheelDialog(activity as FragmentActivity, redrawCommonLisenter!!).showNow(
                    (activity as FragmentActivity).supportFragmentManager,
                    "rouletteWheelDialog"
                )
            }
            // The interstitial is requested whenever isShowSudoku is true, whether or not the
            // wheel was shown. A null listener skips it.
            redrawCommonLisenter?.showInterstitial()
        }
        showInter()
        dismiss()
    }

    private fun showInter() {
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
    override fun setWidthScale(): Float = 1f
}
