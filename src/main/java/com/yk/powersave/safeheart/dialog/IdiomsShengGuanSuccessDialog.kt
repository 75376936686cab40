/*
 * Shows a promotion-success dialog whose title is chosen from the stored Idioms_score, and offers
 * either closing or watching a rewarded video. Close dismisses the dialog and finishes the hosting
 * Activity. When the video completes, the score is mapped to a red packet type. getReward then
 * sends a signed claim through the Activity's OfficialAwardViewModel and observes newUserData to
 * open an IdiomsFengluDialog with the award. The reward path needs mContext to be an
 * IdiomsGameActivity whose mViewModel is an OfficialAwardViewModel.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.question.IdiomsGameActivity
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.viewmodel.OfficialAwardViewModel
import java.util.UUID

//升官成功弹窗
class IdiomsShengGuanSuccessDialog(val mContext: Context) : BaseDialog(mContext, R.layout.dialog_idioms_shengguan_success) {

    override fun init() {
        findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_get).visibility = View.GONE

        //根据分数显示官职
        when (MmkvUtil.getInt("Idioms_score", 0)) {
            // Only these exact scores set a title. Any other value, such as 0 or 5, leaves the
            // layout's text unchanged.
            1 -> findViewById<TextView>(R.id.tv_title).text = "秀才"
            10 -> findViewById<TextView>(R.id.tv_title).text = "举人"
            50 -> findViewById<TextView>(R.id.tv_title).text = "贡士"
            100 -> findViewById<TextView>(R.id.tv_title).text = "进士"
            300 -> findViewById<TextView>(R.id.tv_title).text = "探花"
            600 -> findViewById<TextView>(R.id.tv_title).text = "榜眼"
            1000 -> findViewById<TextView>(R.id.tv_title).text = "状元"
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                (mContext as Activity).finish()
            }

        })

        RxUtils.doubleClick(findViewById(R.id.lottie_get), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Records the analytics event on the tap, before the rewarded video starts
                // loading.
                MobclickAgent.onEvent(mContext, "shengguan_success")
                //观看视频
                LoadUtils.loadRewardVideo(mContext, object :
                    LoadUtils.LoadVideoCallBack() {
                    override fun onComplete(click: Int?, ecpm: String?) {
                        // Runs after the video completes. The dialog is dismissed first, and the
                        // score is read again at this moment, so a score outside the listed values
                        // sends no claim.
                        dismiss()
                        when (MmkvUtil.getInt("Idioms_score", 0)) {
                            1 -> {
                                getReward(32, click, ecpm)
                            }
                            10 -> {
                                getReward(22, click, ecpm)
                            }
                            50 -> {
                                getReward(23, click, ecpm)
                            }
                            100 -> {
                                getReward(24, click, ecpm)
                            }
                            300 -> {
                                getReward(25, click, ecpm)
                            }
                            600 -> {
                                getReward(26, click, ecpm)
                            }
                            1000 -> {
                                getReward(27, click, ecpm)
                            }
                        }
                    }
                })
            }
        })

    }

    /**
     * 点击看视频获得成语红包
     */
    fun getReward(type: Int, click: Int? = 0, ecpm: String? = null) {
        // The map keeps insertion order, and ecpm and orderNo must be filled in before sign is
        // computed from them.
        val mapIdiom: MutableMap<String, Any> = LinkedHashMap()
        mapIdiom["redPacketType"] = type
        mapIdiom["videoId"] = ""
        // A fresh UUID on each call.
        mapIdiom["orderNo"] = UUID.randomUUID().toString()
        // A null ecpm is sent as "0", and the signature uses that same value. For example, a null
        // ecpm with orderNo X signs the string "0X".
        mapIdiom["ecpm"] = ecpm ?: "0"
        mapIdiom["click"] = click.toString()
        // The signature covers only ecpm followed directly by orderNo, with no separator between
        // them.
        mapIdiom["sign"] =
            RewardSign.getValue(mapIdiom["ecpm"].toString() + mapIdiom["orderNo"].toString())
        (((mContext as IdiomsGameActivity).mViewModel as OfficialAwardViewModel)).getVideoAward(
            mapIdiom
        )
        //获取成功回调，领取后置为-1
        ((mContext).mViewModel as OfficialAwardViewModel).newUserData
            .observe(mContext as LifecycleOwner, object : Observer<NewUserBean?> {
                override fun onChanged(it: NewUserBean?) {
                    var showDialog = false
                    // Each listed type enables the dialog. Any other type, including the -1
                    // written below, is ignored, so a later delivery of the same bean does not
                    // show the award again.
                    when (it!!.redPacketType) {
                        32 -> {   //成语红包领取
                            showDialog = true
                        }
                        22 -> {   //成语红包领取
                            showDialog = true
                        }
                        23 -> {   //成语红包领取
                            showDialog = true
                        }
                        24 -> {   //成语红包领取
                            showDialog = true
                        }
                        25 -> {   //成语红包领取
                            showDialog = true
                        }
                        26 -> {   //成语红包领取
                            showDialog = true
                        }
                        27 -> {   //成语红包领取
                            showDialog = true
                        }
                    }
                    if (showDialog) {
                        try {
                            // Passes the bean's withdraw amount, its progress, its type as text,
                            // and the source "game" before the award dialog is built.
                            LoadUtils.getRewardAfter(it.minWithdrawAmount, it?.progress, it?.redPacketType.toString(), "game")
                            val fluDialog: Dialog =
                                IdiomsFengluDialog(mContext, 1, it?.awardCoin, it?.awardIngots, it?.progress)
                            if (!(mContext as Activity).isFinishing()) {
                                fluDialog!!.show()
                            }
                            it.redPacketType = -1
                        } catch (e: Exception) {
                        }
                    }

                }
            })
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }
}
