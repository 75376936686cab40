/*
 * Shows the result of a check-in: the day number, the amount just won beside a fixed 150 figure,
 * and a native ad loaded into its frame. The close icon, which appears after four seconds, and the
 * tv_konw button both run nextStep. nextStep picks the follow-up: the host's cash dialog in
 * new-gift mode, otherwise the roulette wheel when the stored isShowWheelDialog flag is set, and
 * otherwise a refresh plus an interstitial. Every dismiss also cancels the timer and opens
 * FirstTipDialog.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.HomeFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StringUtils

class SignResultDialog(
    var requireActivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var redrawAmout: String,
    var i: Int,
    var isNewGift: Boolean,
    var homeFragment: HomeFragment
) : TTWCommonDialog(requireActivity) {

    override fun getContentViewId(): Int {
        return R.layout.dialog_home_sign_result
    }

    override fun setEnterAnim(): AnimatorSet? {
        return  null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }
    private var countDownTimer: CountDownTimer? = null

    /**
     * The follow-up is opened before dismiss, so the first-tip dialog from dismiss lands on top of
     * whatever nextStep opened.
     */
    private fun nextStep() {

        if (isNewGift) {

            redrawCommonLisenter.cashDialog()

        } else {

            if (MmkvUtil.getBoolean("isShowWheelDialog")) {

                // A new wheel dialog is built each time; its timer starts before showNow adds it
                // synchronously to the home fragment's child manager.
                var rouletteWheelDialog = RouletteWheelDialog(requireActivity, redrawCommonLisenter)
                rouletteWheelDialog.time()
                rouletteWheelDialog.showNow(homeFragment.childFragmentManager,"rouletteWheelDialog")

            } else {
                redrawCommonLisenter.reFresh()
                redrawCommonLisenter.showInterstitial()
            }
        }
        dismiss()
    }

    private fun showFirstTipDialog() {
        var firstTipDialog = FirstTipDialog(requireActivity)
        // The listener is empty, so nothing follows the first-tip dialog.
        firstTipDialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {
            }
        })
        firstTipDialog.show()
    }

    // Shows the close button after four seconds
    private fun time() {

        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {


            }

            override fun onFinish() {

                findViewById<ImageView>(R.id.iv_dialog_close).visibility = View.VISIBLE
            }
        }
        countDownTimer!!.start()

    }

    /**
     * Cancelling the timer here stops onFinish from touching the views of a closed dialog; this
     * override runs on every close path, including the one through nextStep.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        showInter()
        showFirstTipDialog()
    }


    override fun init() {

        // The native ad is requested into fl_sign_result before any text is filled in.
        LoadUtils.loadNative(requireActivity, findViewById<FrameLayout>(R.id.fl_sign_result))

        findViewById<TextView>(R.id.tv_current_day).text = "第${i}天"

        findViewById<TextView>(R.id.tv_current_redraw).setText(
            StringUtils.getAmoutSmallText(redrawAmout + "元", 10),
            TextView.BufferType.NORMAL
        )
        // The top amount is fixed text, not a constructor argument.
        findViewById<TextView>(R.id.tv_hight_redraw).setText(
            StringUtils.getAmoutSmallText("150元", 10),
            TextView.BufferType.NORMAL
        )

        RxUtils.doubleClick(findViewById(R.id.iv_dialog_close),object :RxUtils.OnEvent{
            override fun onEventClick() {
                nextStep()

            }

        })

        RxUtils.doubleClick(findViewById(R.id.tv_konw),object :RxUtils.OnEvent{
            override fun onEventClick() {
                nextStep()
            }

        })
        // Started last, so the four seconds count from the end of init.
        time()
    }

    override fun setWidthScale(): Float {
        return  0.8f
    }

    private fun showInter() {
    }
}
