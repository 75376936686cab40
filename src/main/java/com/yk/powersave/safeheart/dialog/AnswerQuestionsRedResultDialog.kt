/*
 * Shows a two-choice quiz result dialog with a native ad: option B carries the stored cash amount
 * and option A a tenth of it. Picking A shows a wrong-answer toast and closes the dialog. Picking
 * B goes through WithdrawCashClickListener to a reward video, whose callback claims the award and
 * opens the cash reward dialog. The close button appears only after a four-second countdown.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * WithdrawCashRewardCallback reads the public fields from outside: orderno becomes the original
 * order number, and the other fields go to the next dialog.
 */
class AnswerQuestionsRedResultDialog(
    var requireActivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var orderno: String,
    var homeFragment: Fragment,
    var isShowWithdraw: Boolean? = false,
) : YNCommonDialogTTW() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_answer_questions_red_result
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * The reward callback creates this at most once and reuses it, so a repeated award does not
     * build a second dialog.
     */
    var cashRedEnvelopeRewardDialog: CashRedEnvelopeRewardDialog? = null

    /**
     * Internal so the reward callback can notify it after a successful claim.
     */
    internal var onDisMissListen: OnDisMissListen? = null
    private lateinit var countDownTimer: CountDownTimer

    fun setOnDisMissListen(onDisMissListen: OnDisMissListen) {
        this.onDisMissListen = onDisMissListen
    }

    private fun time() {
        // Runs for 4000 ms. The 1000 ms ticks are ignored, and only onFinish has an effect.
        countDownTimer = object : CountDownTimer((1000 * 4).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                //倒计时结束后显示关闭按钮
                requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling keeps onFinish from calling requireView after the view is gone, which would
        // throw.
        if (::countDownTimer.isInitialized)
            countDownTimer.cancel()
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        LoadUtils.loadNative(
            requireActivity,
            requireView().findViewById<FrameLayout>(R.id.fl_answear)
        )
        if (!MmkvUtil.getString("cashQuestionAmount").isNullOrEmpty()) {
            // Example: a stored amount of "5" shows B as 5元 and A as 0.5元. When the key is empty,
            // both labels keep their layout text.
            requireView().findViewById<TextView>(R.id.tv_withdraw_cash).text =
                "B  ${MmkvUtil.getString("cashQuestionAmount")}元"
            requireView().findViewById<TextView>(R.id.tv_withdraw_cash_fail).text =
                "A  ${MmkvUtil.getString("cashQuestionAmount")!!.toDouble() / 10}元"
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            onDisMissListen?.onDismiss()
        }
        RxUtils.doubleClick(
            requireView().findViewById<TextView>(R.id.tv_withdraw_cash_fail),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    ToastUtils.showLong("回答错误")
                    dismiss()
                }
            })

        RxUtils.doubleClick(
            requireView().findViewById<TextView>(R.id.tv_withdraw_cash),
            WithdrawCashClickListener(this)
        )
        time()
    }

    interface OnDisMissListen {
        fun onDismiss()
    }
}
