/*
 * Shows the result of an extra cash claim: it loads a native ad into its frame container, and its
 * continue button closes it. When the fragment is destroyed it opens FirstTipDialog. The tip
 * therefore follows any destruction of this dialog, not only a tap on continue.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils

//额外提现结果弹框
class ExtraWithdrawCashResultDialog(var mcontext: FragmentActivity,var redrawCommonLisenter: RedrawCommonListenter) :
    YNCommonDialogTTW() {

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {

        requireView().findViewById<TextView>(R.id.tv_continue).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()

            }
        })

        // The ad is loaded with mcontext, the activity that was passed in, into the container from
        // this dialog's layout.
        LoadUtils.loadNative(
            mcontext,
            requireView().findViewById<FrameLayout>(R.id.fl_extral_withdraw_cash_result)
        )
    }
    private fun showInter() {
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_extra_withdraw_cash_result
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * The tip is built on mcontext, the activity that was passed in, because this fragment is
     * being destroyed at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        showInter()
        showFirstTipDialog()

    }
    private fun showFirstTipDialog() {

        // The dismiss listener registered here is empty, so closing the tip triggers no further
        // action.
        FirstTipDialog(mcontext).apply {
            setDismissListener(object : FirstTipDialog.DismissListener {
                override fun onDismiss() {
                }

            })
        }.show()
    }
}
