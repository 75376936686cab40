/*
 * Shows a reward popup after a roulette spin. It plays a sound, offers two ways to close and a
 * withdraw button, and reveals its close icon only after a four-second countdown. Both close
 * controls report back through the RedrawCommonListenter: they call cashDialog() when isCashDialog
 * is true and reFresh() otherwise. The withdraw button hands the same listener and flags to a
 * WithdrawCashWayDialog, shows it on the host activity's fragment manager and closes this popup.
 * The timer started at the end of viewCreated is cancelled in onDestroyView.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils

class RouletteWheelRewardDialog() : YNCommonDialogTTW() {
    lateinit var requireActivity: FragmentActivity
    lateinit var redrawCommonLisenter: RedrawCommonListenter
    var awardCash: String? = null
    /**
     * These nullable flags are tested with == true, so null behaves like false, and isCashDialog
     * takes precedence when both are true.
     */
    var isCashDialog : Boolean? = false
    var isNewDialog : Boolean? = false

    // The system re-creates a shown dialog with the no-argument constructor after a rotation or a
    // restore, without these values; viewCreated closes it then.
    constructor(
        requireActivity: FragmentActivity,
        redrawCommonLisenter: RedrawCommonListenter,
        awardCash: String?,
        isCashDialog : Boolean? = false,
        isNewDialog : Boolean? = false
    ) : this() {
        this.requireActivity = requireActivity
        this.redrawCommonLisenter = redrawCommonLisenter
        this.awardCash = awardCash
        this.isCashDialog = isCashDialog
        this.isNewDialog = isNewDialog
    }

    private var withdrawCashWayDialog: WithdrawCashWayDialog? = null
    private var countDownTimer: CountDownTimer? =null
    override fun getLayoutId() = R.layout.dialog_roulette_wheel_reward

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return dismiss()
        SoundUtils.playSound("cash")
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (isCashDialog == true){
                    redrawCommonLisenter.cashDialog()
                }else if(isNewDialog == true){
                    redrawCommonLisenter?.reFresh()
                }else{
                    redrawCommonLisenter.reFresh()
                }

                dismiss()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_close).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (isCashDialog == true){
                    redrawCommonLisenter.cashDialog()
                }else if(isNewDialog == true){
                    redrawCommonLisenter?.reFresh()
                }
                else{
                    redrawCommonLisenter.reFresh()
                }
                dismiss()
            }
        })

        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_withdraw_cash), object :
            RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "home_turntable_withdrawal")
                // The withdraw dialog is built once per instance and reused if the button fires
                // again before this popup is gone.
                if (withdrawCashWayDialog == null){
                    withdrawCashWayDialog = WithdrawCashWayDialog(requireActivity,redrawCommonLisenter,isCashDialog,isNewDialog)
                }
                // It is shown on the activity's manager rather than on a child manager of this
                // fragment, so it stays up after the dismiss below.
                withdrawCashWayDialog!!.showDialog(requireActivity.supportFragmentManager)
               dismiss()
            }

        })

        time()

    }

    // Shows the close button once the countdown has finished
    private fun time() {
        // The timer runs 4000 ms with 1000 ms ticks; onTick does nothing, and onFinish runs once
        // about four seconds after start to make iv_close visible.
        countDownTimer= object :CountDownTimer(4000,1000){
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            }

        }
        countDownTimer!!.start()
    }

    override fun setWidthScale()=0.8f



    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onFinish from calling requireView() after the view is gone, where
        // that call would throw IllegalStateException.
        countDownTimer?.cancel()

    }

}
