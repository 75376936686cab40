/*
 * Shows the result popup of a turntable spin, with the integer type choosing the layout: 1 and 14
 * to 17 show a red-packet panel, 3 a thanks panel, 4 and 5 a coin or ingot award, and 2 a gift
 * box. init sets up the views and loads a native ad into a container. For types 1, 2, 3 and the
 * doubled 4 and 5, it calls getAward, which builds a signed request map and hands it to loadMap
 * for the reward call through RetrofitClientTTW. For 4 and 5 the amount runs through
 * startAnimation, whose end sets doubleClick so the double button can play a rewarded video and
 * call doubleAward. Red-packet and gift claims go through openRedandGift after a rewarded video
 * and end in RedPacketResultsDialog; every request runs in a new main-dispatcher coroutine scope.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.TurntableActivity
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils
import com.yk.powersave.safeheart.view.FontTextView

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * type picks both the view branch in init and the request type. isDouble true means this popup
 * fetches the first award and offers doubling; with false, the passed coin is animated directly
 * without a request. The listeners are forwarded to the follow-up dialogs.
 */
class TurnDialog(
    val activity: Activity,
    val type: Int = 0,
    val isDouble: Boolean,
    val coin: Int? = 0,
    val dismissListener: DialogInterface.OnDismissListener? = null,
    val updateListener: TurntableActivity.ProgressRefresher? = null,
    val nextListener: TurntableActivity.NextStepListener? = null
) : BaseDialog(activity, R.layout.dialog_turn) {

    var bean: NewUserBean? = null
    /**
     * Holds the last map built by getAward; the claim itself uses the local map passed to loadMap.
     */
    var map: MutableMap<String, Any>? = null
    /**
     * Order number of the first award for types 4 and 5. It is also saved in MMKV under "orderId"
     * so the doubling request can send it as orgOrderNo.
     */
    var orderId: String? = null
    /**
     * Stays false until the count-up animation ends. The double button ignores taps before then,
     * so doubling cannot start before the first amount is shown.
     */
    var doubleClick: Boolean = false
    override fun init() {

        when (type) {

            // Type 1 claims at once through getAward; type 14 shows the same panel without a
            // request.
            1, 14 -> {
                val tt2: FrameLayout = findViewById(R.id.fl_turn_red)
                LoadUtils.loadNative(activity, tt2)
                findViewById<ConstraintLayout>(R.id.cl_one).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_red).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_turn_xy).visibility = View.GONE
                if (type == 1) {
                    getAward(type)
                }
            }


            // These types show the red-packet panel like 1 and 14 but send no request in init; any
            // claim waits for a tap handled by openRedandGift.
            15, 16, 17 -> {
                val tt2: FrameLayout = findViewById(R.id.fl_turn_red)
                LoadUtils.loadNative(activity, tt2)
                findViewById<ConstraintLayout>(R.id.cl_one).visibility = View.VISIBLE

                findViewById<ConstraintLayout>(R.id.cl_red).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_turn_xy).visibility = View.GONE
            }


            // Thanks result: offers the next spin and sends redPacketType 30 through getAward.
            3 -> {
                val tt2: FrameLayout = findViewById(R.id.fl_dia_turn)
                LoadUtils.loadNative(activity, tt2)
                findViewById<ConstraintLayout>(R.id.cl_one).isVisible = true
                findViewById<ConstraintLayout>(R.id.cl_status_view).isVisible = true
                findViewById<TextView>(R.id.tv_statu_thanks).isVisible = true
                findViewById<ImageView>(R.id.iv_next_turn).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.iv_statu_turn)
                    .setImageResource(R.mipmap.turn_thanks)

                getAward(type)
            }

            4, 5 -> {
                val tt2: FrameLayout = findViewById(R.id.fl_dia_turn)
                LoadUtils.loadNative(activity, tt2)
                findViewById<ConstraintLayout>(R.id.cl_one).isVisible = true
                findViewById<ConstraintLayout>(R.id.cl_status_view).isVisible = true
                findViewById<FontTextView>(R.id.tv_coins).isVisible = true
                findViewById<TextView>(R.id.tv_statu_thanks).isVisible = false
                if (type == 4) {
                    findViewById<ImageView>(R.id.iv_statu_turn)
                        .setImageResource(R.mipmap.turn_coin)
                } else {
                    findViewById<ImageView>(R.id.iv_statu_turn)
                        .setImageResource(R.mipmap.turn_ingot)
                }
                // The doubled branch resets doubleClick and waits for loadMap to supply the
                // amount. The plain branch animates the passed coin at once and offers the next
                // spin instead of doubling.
                if (isDouble) {
                    findViewById<TextView>(R.id.tv_multiple).isVisible = true
                    findViewById<ImageView>(R.id.iv_double_award).isVisible = true
                    doubleClick = false
                    getAward(type)
                } else {
                    findViewById<ImageView>(R.id.iv_next_turn).isVisible = true
                    // coin is passed as both coin and ingot so startAnimation can read whichever
                    // one matches type; for example, type 5 with coin 20 shows +40.
                    startAnimation(findViewById(R.id.tv_coins), type, coin, coin)

                }
            }

            // The close button is hidden, so the only way on is tapping cl_gift, which calls
            // openRedandGift(2).
            2 -> {
                findViewById<ConstraintLayout>(R.id.cl_one).isVisible = false
                findViewById<ImageView>(R.id.iv_dia_turn_close).isVisible = false
                findViewById<ConstraintLayout>(R.id.cl_gift).isVisible = true
                getAward(type)
            }
        }
        // After dismiss, dismissListener is invoked explicitly with this dialog as its argument.
        RxUtils.doubleClick(findViewById(R.id.iv_dia_turn_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
                dismissListener?.onDismiss(this@TurnDialog)
            }
        })
        RxUtils.doubleClick(findViewById(R.id.iv_next_turn), object : RxUtils.OnEvent {
            override fun onEventClick() {
                dismiss()
                nextListener?.next()
            }
        })
        // Taps do nothing until doubleClick is true. After the video, the request uses
        // redPacketType 18 and links to the first award through orgOrderNo read from MMKV, or an
        // empty string if none was saved. The sign covers orderNo followed by orgOrderNo.
        RxUtils.doubleClick(findViewById(R.id.iv_double_award), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (doubleClick) {
                    LoadUtils.loadRewardVideo(activity, object : LoadUtils.LoadVideoCallBack() {
                        override fun onComplete(click: Int?, ecpm: String?) {
                            val map = mutableMapOf<String, Any>()
                            map["redPacketType"] = 18
                            val orderNo = UUID.randomUUID().toString()
                            map["orderNo"] = orderNo
                            val string = MmkvUtil.getString("orderId")
                            map["orgOrderNo"] = string ?: ""
                            map["sign"] = RewardSign.getValue("" + map["orderNo"] + map["orgOrderNo"])
                            doubleAward(type, map)
                        }
                    })
                }
            }
        })
        RxUtils.doubleClick(findViewById(R.id.cl_gift), object : RxUtils.OnEvent {
            override fun onEventClick() {
                openRedandGift(type)
            }
        })
        // Swaps the static open icon for the Lottie animation while the video and claim run;
        // onFailed in openRedandGift swaps them back.
        RxUtils.doubleClick(findViewById(R.id.ic_zp_open), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<ImageView>(R.id.ic_zp_open).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.lv_zp_open).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lv_zp_open).playAnimation()
                openRedandGift(type)
            }
        })
    }

    /**
     * Claims a red packet or gift only after the rewarded video completes. The dialog is dismissed
     * before the request is sent, so the result shows in a separate dialog.
     */
    private fun openRedandGift(i: Int) {
        LoadUtils.loadRewardVideo(activity, object : LoadUtils.LoadVideoCallBack() {
            override fun onComplete(click: Int?, ecpm: String?) {
                dismiss()
                val map = mutableMapOf<String, Any>()
                // Maps the dialog type to the packet type sent: 1 becomes 13, 2 becomes 12, and
                // any other type is sent as is, so 15 stays 15.
                when (i) {
                    1 -> {
                        map["redPacketType"] = 13
                    }

                    2 -> {
                        map["redPacketType"] = 12
                    }

                    else -> {
                        map["redPacketType"] = i
                    }
                }
                val orderNo = UUID.randomUUID().toString()
                map["orderNo"] = orderNo
                map["videoId"] = ""
                // A missing ecpm is sent as "0". The sign is built over ecpm followed by orderNo,
                // so both must be set before it.
                map["ecpm"] = ecpm ?: "0"
                map["click"] = click.toString()
                map["sign"] =
                    RewardSign.getValue("" + map["ecpm"] + map["orderNo"])
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val getAward =
                            RetrofitClientTTW(1).service.getAward(map)

                        if (getAward.code == 200 && getAward.data != null) {
                            LoadUtils.getRewardAfter(
                                getAward.data!!.minWithdrawAmount, getAward.data!!.progress,
                                map["redPacketType"].toString(), "lottery"
                            )
                            // Types 1 and 2 hand dismissListener to the result dialog because this
                            // dialog is already gone. Other types refresh progress through
                            // updateListener and show the result without a listener.
                            if (i == 1 || i == 2) {
                                val dialog = RedPacketResultsDialog(
                                    activity, dismissListener, null,
                                    getAward.data!!
                                )
                                // Skips showing when the activity is finishing, since its window
                                // may no longer accept a dialog.
                                if (!activity.isFinishing)
                                    dialog.show()
                            } else {
                                updateListener?.update()
                                val dialog = RedPacketResultsDialog(activity, null, null, getAward.data!!)
                                if (!activity.isFinishing)
                                    dialog.show()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the request ends in a short failure toast; a non-200
                        // code or null data shows nothing.
                        Toast.makeText(activity, "领取失败，请稍后再试～", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // The video failed, so the open icon comes back and the Lottie stops, letting the user
            // tap again.
            override fun onFailed() {
                findViewById<ImageView>(R.id.ic_zp_open).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lv_zp_open).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.lv_zp_open).cancelAnimation()
            }
        })
    }

    /**
     * Builds the claim map for the type and stores it in map. Type 3 signs a fresh UUID order
     * number with redPacketType 30. Doubled 4 and 5 do the same with 11 and 10, and also keep the
     * order number in orderId and MMKV for the later doubling. For other types, and for 4 or 5
     * without isDouble, the map stays empty.
     */
    private fun getAward(i: Int) {
        val map = mutableMapOf<String, Any>()
        this.map = map
        when (i) {
            3 -> {
                map["redPacketType"] = 30
                val orderNo = UUID.randomUUID().toString()
                map["orderNo"] = orderNo
                map["sign"] = RewardSign.getValue(map["orderNo"].toString())
            }

            4 -> {
                if (isDouble) {
                    val orderNo = UUID.randomUUID().toString()
                    orderId = orderNo
                    MmkvUtil.set("orderId", orderId)
                    map["redPacketType"] = 11
                    map["orderNo"] = orderId!!
                    map["sign"] =
                        RewardSign.getValue(orderId.toString())
                }

            }

            5 -> {
                if (isDouble) {
                    val orderNo = UUID.randomUUID().toString()
                    orderId = orderNo
                    MmkvUtil.set("orderId", orderId)
                    map["redPacketType"] = 10
                    map["orderNo"] = orderId!!
                    map["sign"] =
                        RewardSign.getValue(orderId.toString())
                }
            }
        }
        // the request is sent for every type, also with an empty map
        loadMap(i, map)
    }

    /**
     * Sends the claim. Only types 4 and 5 use the reply: they report withdrawal progress through
     * LoadUtils.getRewardAfter and animate awardCoin or awardIngots. Exceptions are swallowed, so
     * on failure nothing animates and doubleClick stays false.
     */
    fun loadMap(i: Int, map: MutableMap<String, Any>) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val getAward =
                    RetrofitClientTTW(1).service.getAward(map)
                if (getAward.code == 200) {
                    if (getAward.data != null) {
                        if (i == 4 || i == 5) {
                            LoadUtils.getRewardAfter(
                                getAward.data!!.minWithdrawAmount, getAward.data!!.progress,
                                map["redPacketType"].toString(), "lottery"
                            )
                            startAnimation(
                                findViewById(R.id.tv_coins), i, getAward.data!!.awardCoin,
                                getAward.data!!.awardIngots
                            )
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the doubling claim. On success it closes this dialog and opens a new TurnDialog with
     * isDouble false, carrying the returned amount and the same dismiss and next listeners but no
     * progress refresher.
     */
    fun doubleAward(i: Int, map: MutableMap<String, Any>) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val getAward =
                    RetrofitClientTTW(1).service.getAward(map)
                if (getAward.code == 200) {
                    if (getAward.data != null) {
                        dismiss()
                        LoadUtils.getRewardAfter(
                            getAward.data!!.minWithdrawAmount, getAward.data!!.progress,
                            map["redPacketType"].toString(), "lottery"
                        )
                        // For example, a reply with awardCoin 100 on type 4 opens a dialog that
                        // takes the non-double branch in init and animates +200.
                        if (i == 4) {
                            val dialog = TurnDialog(
                                activity, type, false, getAward.data?.awardCoin,
                                dismissListener, null, nextListener
                            )
                            if (!activity.isFinishing)
                                dialog.show()
                        } else if (i == 5) {
                            val dialog = TurnDialog(
                                activity, type, false, getAward.data?.awardIngots,
                                dismissListener, null, nextListener
                            )
                            if (!activity.isFinishing)
                                dialog.show()
                        }
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(activity, "领取失败，请稍后再试～", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Plays the coin sound and counts the text view up to the amount over 500 ms, easing in and
     * out. With isDouble the server amount is shown as is; otherwise it is doubled, so ingot 30 on
     * type 5 shows +60. Any other type creates no animator, so only the sound plays and
     * doubleClick is never set.
     */
    fun startAnimation(v: FontTextView, i: Int, coin: Int?, ingot: Int?) {
        SoundUtils.playSound("coin")
        var anim: ValueAnimator? = null
        when (i) {
            // 金币
            4 -> {
                anim = if (isDouble) {
                    ValueAnimator.ofInt(coin!!)
                } else {
                    ValueAnimator.ofInt(coin!! * 2)
                }
            }

            // 元宝
            5 -> {
                anim = if (isDouble) {
                    ValueAnimator.ofInt(ingot!!)
                } else {
                    ValueAnimator.ofInt(ingot!! * 2)
                }
            }
        }
        val interpolator = AccelerateDecelerateInterpolator()
        anim?.apply {
            setInterpolator(interpolator)
            setDuration(500)
            addUpdateListener(CoinUpdateListener(v))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Enables the double button only once the final amount is on screen.
                    doubleClick = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }


    /**
     * Writes each animated int into the view with a "+" prefix, so 57 becomes "+57".
     */
    inner class CoinUpdateListener(view: FontTextView) :
        ValueAnimator.AnimatorUpdateListener {
        val view: FontTextView

        init {
            this.view = view
        }

        override fun onAnimationUpdate(animation: ValueAnimator?) {
            if (animation != null) {
                view.text = "+" + animation.animatedValue as Int
            }
        }
    }

    /**
     * No custom enter or exit animation, and a width scale of 1.0, are the values handed to
     * BaseDialog.
     */
    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }


}
