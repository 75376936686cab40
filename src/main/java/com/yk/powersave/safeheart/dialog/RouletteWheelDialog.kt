/*
 * A spinning-wheel reward dialog: tapping the draw button starts a Handler loop that moves a
 * highlight through eight slot images, and after four laps getReward picks the outcome from the
 * user's level and the stored "turntableCount". An eligible user gets a signed award request; on
 * success the reward dialog opens and this one dismisses, while an ineligible user gets
 * RouletteWheelXXDialog with no request. The draw button's selected state works as a busy flag, so
 * taps during a spin are ignored. The close button is made visible when a 4-second countdown from
 * time() finishes, and it opens a give-up dialog whose confirmation dismisses this dialog, cancels
 * the countdown and notifies the listener.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.risk.AppUserStore
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * isCashDialog and isNewDialog choose which listener callback runs when the user gives up, and
 * both are passed on unchanged to the reward dialog.
 */
class RouletteWheelDialog(
    var requireActivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var isCashDialog: Boolean? = false,
    var isNewDialog: Boolean? = false
) : YNCommonDialogTTW() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_roulette_wheel
    }

    override fun setWidthScale(): Float {
        return 0.9f
    }

    /**
     * Assigned by time(); cancelled on give-up and in onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Each result dialog is created on first need and then reused for later shows.
     */
    private var rouletteWheelXXDialog: RouletteWheelXXDialog? = null
    private var rouletteWheelRewardDialog: RouletteWheelRewardDialog? = null
    private var rouletteWheelGiveupDialog: RouletteWheelGiveupDialog? = null

    /**
     * index counts completed laps, 0 to 3; indexGame is the next position in selectImageViews to
     * light.
     */
    private var index = 0
    private var indexGame = 0
    /**
     * List order is the path the highlight travels, not the order of the view names; a spin lights
     * all eight, indices 0 to 7.
     */
    private val selectImageViews: MutableList<ImageView> = mutableListOf()
    /**
     * The no-argument Handler uses the Looper of the thread that builds the dialog. This one
     * handler drives the whole spin, so removeCallbacksAndMessages(null) stops the spin
     * completely.
     */
    private val mHandler = Handler()

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            MobclickAgent.onEvent(requireActivity, "home_turntable_close")
            if (rouletteWheelGiveupDialog == null) {
                rouletteWheelGiveupDialog = RouletteWheelGiveupDialog(requireActivity)
            }
            // The listener is set again on every close tap, so the reused give-up dialog always
            // calls back into this instance.
            rouletteWheelGiveupDialog!!.setOnDisMissListen(
                object : RouletteWheelGiveupDialog.OnDisMissListen {
                    override fun onDismiss() {
                        dismiss()
                        if (countDownTimer != null) {
                            countDownTimer!!.cancel()
                        }
                        // At most one callback runs. If both flags are false or null, the listener
                        // is not called.
                        if (isCashDialog == true) {
                            redrawCommonLisenter?.cashDialog()
                        } else if (isNewDialog == true) {
                            redrawCommonLisenter?.reFresh()
                        }
                    }
                })
            rouletteWheelGiveupDialog!!.showDialog(requireActivity.supportFragmentManager)
        }
        // getReward lights position 0 (iv_one_select) for a win and position 6 (iv_six_select) for
        // no win.
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_one_select))
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_two_select))
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_three_select))
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_five_select))
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_eien_select))
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_seven_select))
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_six_select))
        selectImageViews.add(requireView().findViewById<ImageView>(R.id.iv_four_select))

        // The view exists at this point, so this call does start the countdown.
        time()

        RxUtils.doubleClick(
            requireView().findViewById<ImageView>(R.id.iv_to_lucky_draw),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    val ivToLuckyDraw = requireView().findViewById<ImageView>(R.id.iv_to_lucky_draw)
                    // Taps are ignored while a spin holds the button selected. Resetting both
                    // counters makes every spin start at position 0.
                    if (!ivToLuckyDraw.isSelected) {
                        MobclickAgent.onEvent(requireActivity, "home_turntable_start")
                        index = 0
                        indexGame = 0
                        startGame()
                    }
                }
            })
    }

    /**
     * Marks the button busy and clears any pending step before posting, so only one spin loop can
     * run at a time.
     */
    private fun startGame() {
        val ivToLuckyDraw = requireView().findViewById<ImageView>(R.id.iv_to_lucky_draw)
        ivToLuckyDraw.isSelected = true
        mHandler.removeCallbacksAndMessages(null)
        // Move the highlight every 100 ms; after the fourth lap the spin stops and the reward is fetched
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                // Hiding all eight images and then showing one leaves exactly one highlight after
                // each step.
                setDefaule()
                selectImageViews[indexGame].visibility = View.VISIBLE
                indexGame++

                mHandler.removeCallbacksAndMessages(null)

                // Each lap shows slots 0 to 7, eight steps; laps index 0 to 3 give 32 steps, so
                // getReward runs about 3200 ms after the tap.
                if (indexGame == selectImageViews.size && index == 3) {
                    getReward()
                } else {
                    // Wrapping back to 0 starts the next lap.
                    if (indexGame == selectImageViews.size) {
                        indexGame = 0
                        index++
                    }
                    mHandler.postDelayed(this, 100)
                }
            }
        }, 100)
    }


    /**
     * requireView throws once the view is gone, so pending spin steps and the countdown's onFinish
     * must not run after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
    }


    /**
     * Clears the busy flag first, so after a failed request the user can spin again. Example:
     * level 1 with a count of 0, or level 2 with a count of 2, sends the request; level 1 with a
     * count of 1, or level 2 with a count of 3, gets no win. This method only reads the count.
     */
    private fun getReward() {
        requireView().findViewById<ImageView>(R.id.iv_to_lucky_draw).isSelected = false
        setDefaule()
        // Level 1 users may win once, higher levels up to three times
        if ((AppUserStore.getInstance().userInfo.level == 1 && MmkvUtil.getInt("turntableCount") == 0) || (AppUserStore.getInstance().userInfo.level > 1 && MmkvUtil.getInt(
                "turntableCount"
            ) < 3)
        ) {
            // Each request carries a fresh UUID order number.
            val map = mutableMapOf<String, Any>()
            map["redPacketType"] = 13
            map["videoId"] = ""
            map["ecpm"] = "0"
            map["click"] = "0"
            val orderNo = UUID.randomUUID()
            map["orderNo"] = orderNo.toString()
            // The sign input is ecpm followed by the order number, for example "0" and then the
            // UUID text, joined as one string.
            val sign = "" + map["ecpm"] + map["orderNo"]
            map["sign"] = RewardSign.getValue(sign)
            // Runs on the main dispatcher, so the toast, the view change and the dialog calls
            // after the response happen on the UI thread.
            val ioScope = CoroutineScope(Dispatchers.Main)
            ioScope.launch {
                try {
                    val bean = RetrofitClientTTW(1).service.getAward(map)
                    // Success needs code 200 and non-empty data. Any other response, or any
                    // exception, shows the same failure toast and leaves this dialog open.
                    if (bean.code == 200 && ObjectUtils.isNotEmpty(bean.data)) {
                        LoadUtils.getRewardAfter(
                            bean.data!!.cash,
                            bean.data!!.coin,
                            map["redPacketType"].toString(),
                            "envelope"
                        )
                        // Lights the winning position before handing off to the reward dialog.
                        selectImageViews[0].visibility = View.VISIBLE
                        if (rouletteWheelRewardDialog == null) {
                            rouletteWheelRewardDialog = RouletteWheelRewardDialog(
                                requireActivity,
                                redrawCommonLisenter,
                                bean.data!!.awardCash,
                                isCashDialog,
                                isNewDialog
                            )
                        }
                        rouletteWheelRewardDialog!!.showDialog(requireActivity.supportFragmentManager)
                        dismiss()
                    } else {
                        ToastUtils.showLong("领取失败，请稍后再试～")
                    }
                } catch (e: Exception) {
                    ToastUtils.showLong("领取失败，请稍后再试～")
                }
            }
        } else {
            // In the no-win branch no network call is made. Position 6 is lit and the other result
            // dialog replaces this one.
            selectImageViews[6].visibility = View.VISIBLE
            if (rouletteWheelXXDialog == null) {
                rouletteWheelXXDialog = RouletteWheelXXDialog(requireActivity)
            }
            rouletteWheelXXDialog!!.showDialog(requireActivity.supportFragmentManager)
            dismiss()
        }
    }


    /**
     * Hides every highlight by id, independent of the order in selectImageViews.
     */
    private fun setDefaule() {
        requireView().findViewById<ImageView>(R.id.iv_one_select).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_two_select).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_three_select).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_four_select).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_five_select).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_six_select).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_seven_select).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_eien_select).visibility = View.GONE
    }


    /**
     * Writes isShowWheelDialog as false on every call, even when it returns early. Once the view
     * exists, it clears the busy flag and the highlights, then starts the countdown.
     */
    fun time() {
        MmkvUtil.set("isShowWheelDialog", false)
        val ivClose = view?.findViewById<ImageView>(R.id.iv_close)
        // Before the dialog shows there is no view yet: no countdown starts, and viewCreated runs
        // time() again once the view exists.
        if (ivClose == null) {
            return
        }
        val ivToLuckyDraw = requireView().findViewById<ImageView>(R.id.iv_to_lucky_draw)
        ivToLuckyDraw.isSelected = false
        setDefaule()
        // Runs for 4000 ms with 1000 ms ticks. onTick does nothing, so only onFinish has an
        // effect.
        countDownTimer = object : CountDownTimer(4 * 1000, 1000) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
                ivClose.visibility = View.VISIBLE
            }
        }.start()
    }
}
