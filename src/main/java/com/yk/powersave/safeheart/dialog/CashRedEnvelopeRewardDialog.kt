/*
 * Shows a cash red-envelope reward popup with a native ad and lets the user double the reward by
 * watching a rewarded video. When the view is created, the amount and button text are set from
 * isDouble, and a four-second timer starts that reveals the close button. Pressing the button
 * while not doubled plays a video and sends a signed getAward request; a 200 response with data
 * switches the same view to its doubled state. Once doubled, pressing the button or closing hands
 * off to nextStep, which opens the wheel or withdraw dialog on homeFragment's child fragment
 * manager.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The constructor values are mutable: orderNo, isDouble and redPacketType are rewritten by a
 * successful doubling or by updateReward. isShowWithdraw blocks the withdraw dialog unless it is
 * exactly true, so null behaves like false.
 */
class CashRedEnvelopeRewardDialog(var requireActivity: FragmentActivity,var redrawCommonLisenter: RedrawCommonListenter,
                                  var orderNo: String, var awardCash: String?, var isDouble: Boolean,var redPacketType: Int,
                                  var homeFragment: Fragment, var isShowWithdraw: Boolean?=true
) : YNCommonDialogTTW() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_cash_red_reward
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {

        var frameLayout = requireView().findViewById<FrameLayout>(R.id.fl_red_reward)

        // The native ad goes into fl_red_reward, the same container that is cleared and reloaded
        // after doubling.
        LoadUtils.loadNative(requireActivity,frameLayout)

        SoundUtils.playSound("coin")

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
                nextStep()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_withdraw_cash).setText(awardCash)

        // The starting state picks the button role: doubled shows the badge and a plain accept
        // label, and undoubled offers doubling.
        if (isDouble) {
            requireView().findViewById<TextView>(R.id.tv_double).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_button).setText("开心收下")

        } else {
            requireView().findViewById<TextView>(R.id.tv_double).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_button).setText("点击翻倍红包")
        }

        var button = requireView().findViewById<TextView>(R.id.tv_button)

        RxUtils.doubleClick(button,object : RxUtils.OnEvent {

            override fun onEventClick() {

                if (!isDouble) {
                    MobclickAgent.onEvent(requireActivity,"home_double_hb")


                    LoadUtils.loadRewardVideo(requireActivity,object : LoadUtils.LoadVideoCallBack() {
                        override fun onComplete(click: Int?, ecpm: String?) {

                            val params = mutableMapOf<String, Any>()

                            // This branch only runs while isDouble is false, so the request always
                            // carries 45 here rather than the redPacketType given.
                            params["redPacketType"] = if (!isDouble) 45 else redPacketType
                            params["videoId"] = ""
                            params["ecpm"] = ecpm ?: "0"
                            // A null click becomes the string "null", because toString on a
                            // nullable Int returns that text.
                            params["click"] = click.toString()
                            // Each doubling request gets a fresh UUID as its own order number, and
                            // orgOrderNo ties it to the reward being doubled.
                            params["orderNo"] = UUID.randomUUID().toString()
                            params["orgOrderNo"] = orderNo

                            // The signed text joins ecpm, orderNo and orgOrderNo in that order
                            // with no separator. For example, "0", "u1" and "o9" give "0u1o9", so
                            // reordering these fields changes the signature.
                            var sign =
                                RewardSign.getValue("" + params["ecpm"] + params["orderNo"] + params["orgOrderNo"])
                            params["sign"] = sign

                            // The request is launched on the Main dispatcher, so the view changes
                            // after it run on the UI thread.
                            CoroutineScope(Dispatchers.Main).launch {


                                try {
                                    val retrofitClient = RetrofitClientTTW(1)
                                    val apiService = retrofitClient.service
                                    val result = apiService.getAward(params)
                                    // Any other code, or empty data, leaves the dialog undoubled
                                    // without a message, so the user can press the button again.
                                    if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {


                                        SoundUtils.playSound("coin")

                                        LoadUtils.getRewardAfter(result.data!!.cash, result.data!!.coin,params["redPacketType"].toString(),"envelope")

                                        redrawCommonLisenter.reFresh()

                                        // The old ad views are removed first so the reloaded ad
                                        // does not stack on top of them.
                                        requireView().findViewById<FrameLayout>(R.id.fl_red_reward).removeAllViews()

                                        LoadUtils.loadNative(requireActivity,requireView().findViewById<FrameLayout>(R.id.fl_red_reward))

                                        // Flipping the flag sends the next button press to the
                                        // accept path instead of another video.
                                        isDouble =true

                                        requireView().findViewById<TextView>(R.id.tv_double).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.tv_button).setText("开心收下")

                                        // The amount shown is the server's awardCash, replacing
                                        // the value passed in.
                                        requireView().findViewById<TextView>(R.id.tv_withdraw_cash).setText(result.data!!.awardCash);

                                    }

                                } catch (e: Exception) {
                                    Log.e("CashRedEnvelopeReward", "getAward failed", e)
                                    ToastUtils.showShort("领取失败，请稍后再试～")
                                }

                            }

                        }

                        override fun onFailed() {
                        }

                    })


                }else{
                    // In the doubled state the button only moves on to the next dialog and closes
                    // this one.
                    SoundUtils.playSound("coin")
                    nextStep()
                    dismiss()

                }


            }
        })

        time()


    }

    fun nextStep() {

        // The stored MMKV flag decides whether the wheel dialog takes priority over the withdraw
        // dialog.
        val result12 = MmkvUtil.getBoolean("isShowWheelDialog")

        if (result12) {

            var rouletteWheelDialog = RouletteWheelDialog(requireActivity(), redrawCommonLisenter)

            // time() is called on the wheel dialog before showNow attaches it.
            rouletteWheelDialog.time()

            rouletteWheelDialog.showNow(homeFragment.childFragmentManager, "rouletteWheelDialog")


        } else {

            if (isShowWithdraw == true) {
                // The withdraw dialog is created once and then reused on later calls.
                if (withdrawCashDialog == null) {
                    withdrawCashDialog = WithdrawCashDialog(requireActivity, redrawCommonLisenter ,homeFragment)
                }

                withdrawCashDialog!!.showDialog(homeFragment.childFragmentManager)
            }
        }
    }


    private var withdrawCashDialog: WithdrawCashDialog?=null
    private var countDownTimer: CountDownTimer? = null

    private fun showFirstTipDialog()  {
        val firstTipDialog = FirstTipDialog(requireActivity)
        firstTipDialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {
            }
        })
        firstTipDialog.show()
    }

    /**
     * Cancelling the timer stops onFinish from calling requireView after the view is gone. The
     * first-tip dialog is then shown on every view destruction.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        showInter()
        showFirstTipDialog()
    }

    private fun showInter() {
    }

    private fun time() {
        // The timer runs for 4000 ms with 1000 ms ticks. Ticks do nothing, so the only effect is
        // revealing the close button at the end.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                requireView().findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
            }
        }
        countDownTimer?.start()
    }

    /**
     * This refills an already created view for a new order without rebuilding the dialog. It must
     * be called after the view exists, because requireView is used.
     */
    fun updateReward(morderNo: String, cash: String?, isDouble: Boolean, redPacketType: Int) {
        this.orderNo = morderNo
        this.isDouble = isDouble
        this.redPacketType = redPacketType


        requireView().findViewById<TextView>(R.id.tv_withdraw_cash)?.let {
            it.text = cash
        }

        // The null check skips the toggle when the layout has no tv_double. When the view is
        // present, the badge and button text follow the new isDouble in the same way as
        // viewCreated.
        if (requireView().findViewById<TextView>(R.id.tv_double) != null) {

            if (this.isDouble) {
                requireView().findViewById<TextView>(R.id.tv_double).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_button).setText("开心收下")
            } else {
                requireView().findViewById<TextView>(R.id.tv_double).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_button).setText("点击翻倍红包")
            }
        }
    }

}
