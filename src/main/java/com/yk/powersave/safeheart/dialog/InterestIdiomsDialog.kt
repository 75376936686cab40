/*
 * Shows a red-packet dialog: tapping open plays a Lottie animation and requests a rewarded video,
 * and a completed video leads to an award claim on the server. init picks the animation, artwork
 * and red-packet value from type, and getData runs the video and the claim. A successful claim
 * opens GoldRewardDialog for type 1 or starts IdiomsResultActivity for type 2, after calling
 * lisenter by hand with this dialog. A failed video restores the open button so the user can
 * retry.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.idioms.IdiomsResultActivity
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.util.RxUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * 看视频领取奖励弹窗
 */
class InterestIdiomsDialog(val activity: Activity, val type:Int, val pic: String?=null, val nick: String?=null, val lisenter: DialogInterface.OnDismissListener?=null) : BaseDialog(activity, R.layout.dialog_interest_idioms) {


    override fun init() {
        // Closing cancels the Lottie animation before dismissing, so an animation still playing is
        // stopped when the user closes mid-claim.
        findViewById<ImageView>(R.id.iv_idioms_close).apply {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    this@InterestIdiomsDialog.findViewById<LottieAnimationView>(R.id.lav_interst).cancelAnimation()
                    dismiss()
                }
            })
        }
        // Glide is skipped while the activity is finishing; a null pic leaves the avatar view as
        // laid out, and a null nick leaves the name text unchanged.
        if (pic!=null&&!activity.isFinishing){
            Glide.with(activity).load(pic).into(findViewById<ImageView>(R.id.iv_avatar))
        }
        nick?.let {
            findViewById<TextView>(R.id.tv_user_name).text = it
        }

        // Only types 1 and 2 set the animation and artwork and attach an open handler; with any
        // other type the open button has no click action. Type 1 claims with value 19, type 2 with
        // value 20.
        when(type){
            1->{
                findViewById<LottieAnimationView>(R.id.lav_interst).imageAssetsFolder = "animation/family/images"
                findViewById<LottieAnimationView>(R.id.lav_interst).setAnimation("animation/family/data.json")
                findViewById<ImageView>(R.id.unopen_bg).setBackgroundResource(R.mipmap.interest_family_unopen_bg)
                findViewById<ImageView>(R.id.iv_idioms_open).setBackgroundResource(R.mipmap.interest_family_open)
                RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_idioms_open), object : RxUtils.OnEvent {
                    override fun onEventClick() {
                        getData(19,this@InterestIdiomsDialog)
                    }
                })
            }
            2->{
                findViewById<LottieAnimationView>(R.id.lav_interst).imageAssetsFolder = "animation/idioms/images"
                findViewById<LottieAnimationView>(R.id.lav_interst).setAnimation("animation/idioms/data.json")
                findViewById<ImageView>(R.id.unopen_bg).setBackgroundResource(R.mipmap.interest_idioms_unopen_bg)
                findViewById<ImageView>(R.id.iv_idioms_open).setBackgroundResource(R.mipmap.interest_idioms_open)
                RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_idioms_open), object : RxUtils.OnEvent {
                    override fun onEventClick() {
                        getData(20,this@InterestIdiomsDialog)
                    }
                })
            }
        }

    }

    /**
     * Swaps the open button for the animation and starts it, then requests a rewarded video. value
     * becomes redPacketType in the request and is passed as a string to getRewardAfter. _this is
     * needed because this inside the callbacks refers to the anonymous callback object.
     */
    fun getData(value:Int, _this: InterestIdiomsDialog) {
        findViewById<ImageView>(R.id.iv_idioms_open).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lav_interst).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lav_interst).playAnimation()
        LoadUtils.loadRewardVideo(
            activity,
                    object : LoadUtils.LoadVideoCallBack() {
                        // The dialog is dismissed as soon as the video completes, before the award
                        // request is sent, so the user sees no dialog while the claim runs.
                        override fun onComplete(click: Int?, ecpm: String?) {
                            dismiss()
                            val params = mutableMapOf<String, Any>()
                            params["redPacketType"] = value
                            params["videoId"] = ""
                            val uuid = UUID.randomUUID().toString()
                            params["orderNo"] = uuid
                            // A null ecpm is sent as "0", and because click is a nullable Int, a
                            // null click is sent as the string "null".
                            params["ecpm"] = ecpm ?: "0"
                            params["click"] = click.toString()
                            // The sign input is ecpm followed directly by orderNo with no
                            // separator; for example ecpm "35.2" and orderNo "ab12..." give
                            // "35.2ab12...".
                            params.put("sign", RewardSign.getValue("" + params["ecpm"] + params["orderNo"]))
                            // A new scope on the main dispatcher, so the view lookups and the
                            // dialog and activity calls inside it run on the UI thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    val service = RetrofitClientTTW(1).service
                                    val awardQuestion = service.getAward(params)

                                    // Only code 200 with non-empty data is handled. Null data
                                    // throws here, and the catch shows a failure message.
                                    if (awardQuestion.code == 200 && ObjectUtils.isNotEmpty(awardQuestion.data!!)) {
                                        findViewById<LottieAnimationView>(R.id.lav_interst).cancelAnimation()
                                        LoadUtils.getRewardAfter(awardQuestion.data!!.minWithdrawAmount, awardQuestion.data!!.progress, value.toString(),"game")
                                        when(type){
                                            1->{
                                                lisenter?.onDismiss(_this)
                                                val message = GoldRewardDialog(
                                                    activity,
                                                    awardQuestion.data!!.awardCoin,
                                                    awardQuestion.data!!.awardIngots,
                                                    null,
                                                    awardQuestion.data!!.progress
                                                )
                                                // The reward dialog is shown only while the activity
                                                // is not finishing; lisenter has already been called
                                                // either way.
                                                if (!activity.isFinishing)
                                                    message.show()
                                            }
                                            2->{
                                                lisenter?.onDismiss(_this)
                                                val intent = Intent(activity, IdiomsResultActivity::class.java)
                                                var bundle = Bundle()
                                                // The award data travels as a Parcelable in a Bundle
                                                // nested under the extra key idiomsInfo, together
                                                // with pic and nick, either of which may be null.
                                                bundle.putParcelable("award", awardQuestion.data)
                                                bundle.putString("pic", pic)
                                                bundle.putString("nick", nick)
                                                intent.putExtra("idiomsInfo", bundle)
                                                activity.startActivity(intent)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Catches any exception from creating the client, from the
                                    // request or from the data!! checks, and shows one generic
                                    // failure toast.
                                    ToastUtils.showShort("领取失败，请稍后再试～")
                                }
                            }
                        }

                        // Restores the state from before getData: the open button is visible again
                        // and the animation is hidden and stopped, so the user can tap again.
                        override fun onFailed() {
                            findViewById<ImageView>(R.id.iv_idioms_open).visibility = View.VISIBLE
                            findViewById<LottieAnimationView>(R.id.lav_interst).visibility = View.GONE
                            findViewById<LottieAnimationView>(R.id.lav_interst).cancelAnimation()
                        }
                    })

        }





    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1f
    }


}
