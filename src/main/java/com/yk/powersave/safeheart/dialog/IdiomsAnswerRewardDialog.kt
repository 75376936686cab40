/*
 * Lists promotion levels from the given OfficialInfo list in a vertical RecyclerView and lets the
 * user claim a level's reward by watching a reward video. When the video completes, the chosen
 * level is mapped to a red packet type. getReward then sends a signed request through the hosting
 * IdiomsGameActivity's view model and observes its newUserData for the answer. A matching answer
 * runs the post-reward bookkeeping and shows IdiomsFengluDialog with the awarded coins, ingots and
 * progress. Closing the dialog cancels the adapter's timers before the normal dismiss.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.IdiomsShengGuanAdapter
import com.yk.powersave.safeheart.bean.OfficialInfo
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.question.IdiomsGameActivity
import com.yk.powersave.safeheart.util.LoadUtils

import java.util.LinkedHashMap
import java.util.UUID

class IdiomsAnswerRewardDialog(val activity: Activity,var officialList: List<OfficialInfo>? = null) :
    BaseDialog(activity,R.layout.dialog_idioms_answer_reward) {

    private var adapter: IdiomsShengGuanAdapter ?= null
    private var mPosition = -1

    /**
     * The activity must be an IdiomsGameActivity, since both the request and the observer go
     * through its view model.
     */
    private fun getReward(type: Int,click:Int?= 0,ecpm:String ?= null){
        val params = LinkedHashMap<String,Any>()
        params["redPacketType"] = type
        params["videoId"] = ""
        params["orderNo"] = UUID.randomUUID().toString()
        params["ecpm"] = ecpm ?: "0"
        params["click"] = click.toString()
        // The sign covers the ecpm followed by the order number, so a null ecpm with order number
        // abc gives the input 0abc. A fresh UUID makes each request a new order.
        params["sign"] = RewardSign.getValue(params["ecpm"].toString() + params["orderNo"])
        (activity as IdiomsGameActivity).mViewModel.getVideoAward(params)
        // The observer is bound to the activity's lifecycle, not to this dialog, so it keeps
        // firing after the dialog is dismissed.
        activity.mViewModel.newUserData.observe(activity as LifecycleOwner,{ bean ->
            when(bean!!.redPacketType){
                21,32,22,23,24,25,26,27 -> {
                    try {
                        LoadUtils.getRewardAfter(bean.minWithdrawAmount,bean.progress,bean.redPacketType.toString(),"game")
                        val dialog =
                            IdiomsFengluDialog(activity,0,bean.awardCoin,bean.awardIngots,bean.progress)
                        if(!activity.isFinishing){
                            dialog.show()
                        }
                        // Resetting the type to 0 makes any later delivery of this same bean fall
                        // through the when without showing the dialog again.
                        bean.redPacketType = 0
                    }catch (e: Exception){

                    }

                }

            }
        })
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            this.dismiss()
        }
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_idioms_reward).layoutManager = linearLayoutManager
        adapter = IdiomsShengGuanAdapter(activity)
        findViewById<RecyclerView>(R.id.rv_idioms_reward).adapter = adapter
        adapter?.setNewInstance(officialList as MutableList<OfficialInfo>?)
        adapter?.setOnSelectButtonListener(object : IdiomsShengGuanAdapter.OnSelectButtonListener {
            override fun toLingQu(position: Int, level: Int) {
                mPosition = position
                LoadUtils.loadRewardVideo(activity,object : LoadUtils.LoadVideoCallBack(){
                    override fun onComplete(click: Int?, ecpm: String?) {
                        // Each level maps to its own red packet type
                        when(level){
                            1 -> getReward(21,click, ecpm)

                            2 -> getReward(32,click, ecpm)

                            3 -> getReward(22,click, ecpm)

                            4 -> getReward(23,click, ecpm)

                            5 -> getReward(24,click, ecpm)

                            6 -> getReward(25,click, ecpm)

                            7 -> getReward(26,click, ecpm)

                            8 -> getReward(27,click, ecpm)

                            else -> {

                            }
                        }

                    }

                })
            }

        })

    }

    override fun dismiss() {
        // The timers are cancelled first so the adapter's timers do not keep running after the
        // dialog closes.
        adapter?.cancelAllTimers()
        super.dismiss()
    }

    override fun setEnterAnim() = null

    override fun setExitAnim(): Void? = null
}
