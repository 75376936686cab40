/*
 * Offers a bonus red packet that opens on a tap on an image, handled through RxUtils.doubleClick.
 * The image is swapped for a Lottie animation, and two seconds later a reward video loads. A
 * completed video dismisses the dialog and requests red packet type 29 through the hosting
 * IdiomsGameActivity's view model, while a failed video restores the image. The view model's
 * newUserData is observed from init. Each type 29 answer that differs from the last one handled
 * runs the post-reward bookkeeping and shows RedPacketResultsDialog.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner

import com.airbnb.lottie.LottieAnimationView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.question.IdiomsGameActivity
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils

import java.util.LinkedHashMap
import java.util.UUID

class IdiomsAnswerThreeQuestionDialog(val activity: Activity) : BaseDialog(activity,
    R.layout.dialog_idioms_answer_three_question) {

    /**
     * Bound to the main looper, so the delayed step runs on the UI thread where the views can be
     * changed.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    private fun getReward(click:Int?= 0,ecpm:String ?= null){
        val params = LinkedHashMap<String,Any>()
        params["redPacketType"] = 29
        params["videoId"] = ""
        params["orderNo"] = UUID.randomUUID().toString()
        params["ecpm"] = ecpm ?: "0"
        params["click"] = click.toString()
        params["sign"] = RewardSign.getValue(params["ecpm"].toString() + params["orderNo"])
        (activity as IdiomsGameActivity).mViewModel.getVideoAward(params)


    }

    override fun setWidthScale(): Float {
        return 1.0f
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { this.dismiss() }
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_chai),object : RxUtils.OnEvent{
            override fun onEventClick() {
                try {
                    // Play the opening animation, then show the reward video after a delay
                    findViewById<ImageView>(R.id.iv_chai).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.lottie_chai).visibility = View.VISIBLE
                    mHandler.postDelayed({
                        // The dialog may close or the activity may start finishing during the 2000
                        // ms wait, and the queued callback still runs, so it stops here.
                        if (!isShowing || activity.isFinishing) return@postDelayed
                        LoadUtils.loadRewardVideo(activity,object : LoadUtils.LoadVideoCallBack(){
                            override fun onComplete(click: Int?, ecpm: String?) {
                                // Dismissing before the request is safe here because the result
                                // observer belongs to the activity lifecycle, not to the dialog.
                                dismiss()
                                getReward(click, ecpm)
                            }

                            override fun onFailed() {
                                findViewById<ImageView>(R.id.iv_chai).visibility = View.VISIBLE
                                findViewById<LottieAnimationView>(R.id.lottie_chai).visibility = View.GONE
                            }

                        })
                    },2000)
                }catch (e: Exception){

                }
            }

        })
        (activity as IdiomsGameActivity).mViewModel?.let { it ->
            it.newUserData.observe(activity as LifecycleOwner,{ bean ->
                when(bean!!.redPacketType){
                    // The identity check skips a bean that was already handled, such as the
                    // current value delivered again to the observer that a later dialog instance
                    // registers.
                    29 -> if (bean !== lastHandledBean) {
                        lastHandledBean = bean
                        try {
                            LoadUtils.getRewardAfter(bean.minWithdrawAmount,bean.progress,"29","game")
                            val dialog =
                                RedPacketResultsDialog(activity,null,null,bean)
                            if(!activity.isFinishing){
                                dialog.show()
                            }
                        }catch (e: Exception){

                        }

                    }

                }
            })
        }
    }

    companion object {
        /**
         * The type 29 bean that a result dialog has already been shown for.
         */
        private var lastHandledBean: Any? = null
    }

    override fun setEnterAnim() = null

    override fun setExitAnim(): Void? = null
}
