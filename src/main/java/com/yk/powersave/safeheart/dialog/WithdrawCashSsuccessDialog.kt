/*
 * Shows a withdrawal success dialog for a given amount and payment method. It loads a native view
 * into a container, and it plays a sound when the amount matches one of the known values. The
 * close button becomes visible after a 4-second timer. When the view is destroyed, the timer is
 * cancelled and a FirstTipDialog is opened on the host activity, as long as that activity is still
 * alive.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.SoundUtils
import com.yk.powersave.safeheart.util.StringUtils

/**
 * isCashDialog and isNewDialog are nullable, so null behaves the same as false in the close
 * handler.
 */
class WithdrawCashSsuccessDialog(var requireActivity: FragmentActivity, var amout: String, var way: String, var isCashDialog: Boolean? = false, var isNewDialog: Boolean? = false, var redrawCommonLisenter: RedrawCommonListenter? = null) : YNCommonDialogTTW() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_cash_success
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        this.view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Only one callback fires; cashDialog takes priority when both flags are true.
            if (isCashDialog == true) {
                redrawCommonLisenter?.cashDialog();
            } else if (isNewDialog == true) {
                redrawCommonLisenter?.reFresh();
            }
            dismiss()
        }
        LoadUtils.loadNative(requireActivity, this.view!!.findViewById<FrameLayout>(R.id.fy_withdraw_success))
        this.view!!.findViewById<TextView>(R.id.tv_get_cash).setOnClickListener {
            dismiss()
        }
        // Only the exact strings "zfb" and "wx" change the icon; any other value leaves the
        // layout's default image.
        if (way == "zfb") {
            this.view!!.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.withdraw_success_zfb)
        } else if (way == "wx") {
            this.view!!.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.withdraw_success_wx)
        }
        this.view!!.findViewById<TextView>(R.id.tv_amout).setText(StringUtils.getAmoutSmallText("${amout}元", 16), TextView.BufferType.NORMAL)
        // The match is an exact string match, so "0.10" or "1.0" plays no sound, while "0.1" and
        // "1" do.
        when (amout) {
            "0.1" -> SoundUtils.playSound("zero_one")
            "0.3" -> SoundUtils.playSound("zero_three")
            "0.5" -> SoundUtils.playSound("zero_five")
            "1" -> SoundUtils.playSound("one")
            "5" -> SoundUtils.playSound("five")
            "10" -> SoundUtils.playSound("ten")
            "20" -> SoundUtils.playSound("twenty")
            "30" -> SoundUtils.playSound("thirty")
            "50" -> SoundUtils.playSound("fifty")
            "100" -> SoundUtils.playSound("one_hundred")
        }

        time()
    }

    private var countDownTimer: CountDownTimer? = null
    private fun time() {
        // The timer runs 4000 ms with 1000 ms ticks that do nothing; only onFinish acts, by
        // showing the close button.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                this@WithdrawCashSsuccessDialog.view!!.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onFinish from reaching view!! after the view has been destroyed.
        countDownTimer?.cancel()
        showInter()
        // This runs on every destruction of the view, so each success dialog is followed by a tip
        // dialog.
        showFirstTipDialog()
    }


    private fun showInter() {
    }

    private fun showFirstTipDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the tip is skipped
        // in that case.
        if (requireActivity.isFinishing || requireActivity.isDestroyed) {
            return
        }
        val dialog = FirstTipDialog(requireActivity)
        // The dismiss callback is empty, so nothing happens when the tip dialog closes.
        dialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {
            }
        })
        dialog.show()
    }
}
