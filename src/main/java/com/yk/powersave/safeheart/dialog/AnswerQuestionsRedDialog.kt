/*
 * Offers a cash reward that the user can claim by starting an answer challenge, or close once a
 * short delay has passed. When the view is created it plays a sound, loads a native ad into its
 * container, shows the amount, wires up the clicks and starts a four-second timer. Tapping start
 * shows a result dialog on the home fragment's child fragment manager, and this dialog closes when
 * that one is dismissed. updateReward lets a caller reuse this dialog for a new order by dropping
 * the cached result dialog.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils
import com.yk.powersave.safeheart.util.StringUtils

class AnswerQuestionsRedDialog(
    var requireActivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var orderno: String,
    var awardCash: String?,
    var homeFragment: Fragment,
    var isShowWithdraw: Boolean? = false
) : YNCommonDialogTTW() {
    /**
     * Cached result dialog, reused across start taps until updateReward sets it back to null.
     */
    var answerQuestionsRedResultDialog: AnswerQuestionsRedResultDialog? = null
    override fun getLayoutId(): Int = R.layout.yn_dialog_layout_answear

    override fun setWidthScale(): Float = 0.8f
    private var countDownTimer: CountDownTimer? = null

    // Shows the close button once the countdown has run out
    private fun time() {
        // Runs 4000 ms with 1000 ms ticks. onTick does nothing, so only onFinish matters, about
        // four seconds after time() is called.
        countDownTimer = object : CountDownTimer(4000,1000){
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                requireView().findViewById<ImageView>(R.id.iv_close).visibility=View.VISIBLE

            }

        }
        countDownTimer?.start()
    }
    @SuppressLint("SetTextI18n")
    fun updateReward(morderNo:String,s: String?, isShowWithdraw: Boolean? = false){
        orderno=morderNo
        this.isShowWithdraw=isShowWithdraw
        answerQuestionsRedResultDialog=null
        // For s = "0.5" the text built is "0.5元", and 16 is passed to the formatter with it.
        requireView().findViewById<TextView>(R.id.tv_cash_amount)?.text =StringUtils.getAmoutSmallText("$s" + "元", 16)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onFinish from calling requireView after the view is gone, which
        // would throw.
        countDownTimer?.cancel()
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        SoundUtils.playSound("coin")
        LoadUtils.loadNative(requireActivity, requireView().findViewById<FrameLayout>(R.id.fl_red_answear))
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            dismiss()
            // If the stored flag reads false, an interstitial is shown. Otherwise the roulette
            // wheel dialog opens on the home fragment's child manager.
            if (!MmkvUtil.getBoolean("isShowWheelDialog")){
                redrawCommonLisenter.showInterstitial()
            }else{
                RouletteWheelDialog(
                    requireActivity(), redrawCommonLisenter
                ).showNow(homeFragment.childFragmentManager, "rouletteWheelDialog")
            }

        }
        requireView().findViewById<TextView>(R.id.tv_cash_amount)?.text =StringUtils.getAmoutSmallText("$awardCash" + "元", 16)
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_tip),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // Giving up only logs an analytics event; it does not dismiss this dialog.
                    MobclickAgent.onEvent(requireActivity, "home_answer_giveup")
                }
            })
        RxUtils.doubleClick(
            requireView().findViewById<TextView>(R.id.tv_start_challenge),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity, "home_answer_start")
                    // Built on the first tap after creation or after each updateReward, so it
                    // carries the current orderno and isShowWithdraw.
                    if(answerQuestionsRedResultDialog==null){
                        answerQuestionsRedResultDialog=AnswerQuestionsRedResultDialog(
                            requireActivity, redrawCommonLisenter, orderno,homeFragment,isShowWithdraw)
                    }

                    // The listener is set on every tap, so it applies even when a cached dialog is
                    // reused.
                    answerQuestionsRedResultDialog!!.setOnDisMissListen(object :AnswerQuestionsRedResultDialog.OnDisMissListen{
                        override fun onDismiss() {
                            dismiss()
                        }
                    })
                    answerQuestionsRedResultDialog!!.showDialog(homeFragment.childFragmentManager)



                }
            })

        time()
    }


}
