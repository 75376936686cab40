/*
 * Shows a withdrawal-method picker with two options, zfb (selected at start) and wx (which
 * disables the withdraw button). Taps on the withdraw button go to WithdrawCashWayEventListener.
 * That listener either opens InputZfbAccountDialog through showBindZfb, or runs the LoadUtils risk
 * check, whose callback then calls doCash. doCash posts a fixed withdrawal through
 * RetrofitClientTTW on a main-thread coroutine, with a progress dialog showing until the reply
 * arrives. Depending on the reply it shows a success dialog, clears the stored zfb binding, or
 * shows a toast. The close button appears only after a four-second timer, and it notifies
 * RedrawCommonListenter before dismissing.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.risk.AppUserStore

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.ProgressDialogFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.ChannelUtil
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * isCashDialog and isNewDialog are nullable and compared with == true, so null acts as false; both
 * are passed on to the binding and success dialogs.
 */
class WithdrawCashWayDialog(
    var requireActivity: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var isCashDialog: Boolean? = false,
    var isNewDialog: Boolean? = false
) : YNCommonDialogTTW() {

    /**
     * Created on first use and reused on later calls to showBindZfb.
     */
    private var inputZfbAccountDialog: InputZfbAccountDialog?= null
    private var progressDialogFragment: ProgressDialogFragment? = null
    private fun disProgressDialog() {
        progressDialogFragment?.dismiss()
    }
    /**
     * Kept as a field so onDestroyView can cancel it.
     */
    private var countDownTimer: CountDownTimer ?= null
    private var withdrawCashSsuccessDialog: WithdrawCashSsuccessDialog ?= null
    override fun getLayoutId(): Int {
        return R.layout.cash_way_layout
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        // If isCashDialog is true, the close button calls cashDialog; every other case calls
        // reFresh, because the isNewDialog branch and the else branch do the same thing. Then it
        // dismisses.
        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (isCashDialog == true){
                redrawCommonLisenter.cashDialog()
            }else if (isNewDialog == true){
                redrawCommonLisenter.reFresh()
            }else{
                redrawCommonLisenter.reFresh()
            }

            dismiss()
        }
        LoadUtils.loadNative(requireActivity,view.findViewById<FrameLayout>(R.id.fl_withdraw_way))
        // zfb starts selected, so a withdraw tap follows the listener's zfb branch even if the
        // user never taps an option.
        view.findViewById<RelativeLayout>(R.id.ry_zfb).isSelected = true
        // Swaps the isSelected flags, moves the red frame and check icon to zfb, and re-enables
        // the withdraw button.
        view.findViewById<RelativeLayout>(R.id.ry_zfb).setOnClickListener {
            MobclickAgent.onEvent(requireActivity,"home_turntable_withdrawal_zfb")
            view.findViewById<RelativeLayout>(R.id.ry_zfb).isSelected = true
            view.findViewById<RelativeLayout>(R.id.ry_wx).isSelected = false
            view.findViewById<RelativeLayout>(R.id.ry_zfb).setBackgroundResource(R.drawable.frame_layout_red_line_bg)
            view.findViewById<ImageView>(R.id.iv_zfb).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.ry_wx).setBackgroundResource(R.drawable.frame_layout_gray_line_bg)
            view.findViewById<ImageView>(R.id.iv_wx).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_withdraw).text = "登录自动到账"
            view.findViewById<TextView>(R.id.tv_withdraw).setBackgroundResource(R.drawable.tv_abandon_eamin_bg)
            view.findViewById<TextView>(R.id.tv_withdraw).isEnabled = true
            view.findViewById<TextView>(R.id.tv_withdraw).setTextColor(requireActivity.resources.getColor(R.color.color_FFBB27))
        }

        // Choosing wx disables the withdraw button and greys it out, undoing what the zfb handler
        // sets.
        view.findViewById<RelativeLayout>(R.id.ry_wx).setOnClickListener {
            MobclickAgent.onEvent(requireActivity,"home_turntable_withdrawal_wx")
            view.findViewById<RelativeLayout>(R.id.ry_wx).isSelected = true
            view.findViewById<RelativeLayout>(R.id.ry_zfb).isSelected = false
            view.findViewById<RelativeLayout>(R.id.ry_wx).setBackgroundResource(R.drawable.frame_layout_red_line_bg)
            view.findViewById<ImageView>(R.id.iv_wx).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.ry_zfb).setBackgroundResource(R.drawable.frame_layout_gray_line_bg)
            view.findViewById<ImageView>(R.id.iv_zfb).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_withdraw).text = "现金不足"
            view.findViewById<TextView>(R.id.tv_withdraw).setTextColor(requireActivity.resources.getColor(R.color.color_999999))
            view.findViewById<TextView>(R.id.tv_withdraw).setBackgroundResource(R.drawable.frame_layout_gray_bgqq)
            view.findViewById<TextView>(R.id.tv_withdraw).isEnabled = false
        }
        // The listener reads the ry_wx and ry_zfb isSelected flags set above to decide what a
        // withdraw tap does.
        RxUtils.doubleClick(view.findViewById<TextView>(R.id.tv_withdraw),WithdrawCashWayEventListener(this))
        time()
    }

    /**
     * When the binding dialog is dismissed, this dialog is dismissed too; the listener is set
     * again on every call. showNow adds the fragment at once rather than later.
     */
    fun showBindZfb(){
        if (inputZfbAccountDialog == null){
            inputZfbAccountDialog = InputZfbAccountDialog(requireActivity,isCashDialog,isNewDialog, redrawCommonLisenter)
        }
        inputZfbAccountDialog!!.setOnDisMissListen(object : InputZfbAccountDialog.OnDisMissListen{
            override fun onDismiss() {
                dismiss()
            }

        })
        inputZfbAccountDialog!!.showNow(requireActivity.supportFragmentManager,"inputZfbAccountDialog")
    }

    private fun showProgressDialogFragment() {
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment()
        }
        progressDialogFragment!!.showDialog(requireActivity.supportFragmentManager)
    }

    /**
     * Relies on zfbAccount and zfbName being non-null (!!). The listener checks that both are
     * non-empty before the risk check that leads here.
     */
    internal fun doCash(){
        showProgressDialogFragment()
        val param: MutableMap<String, Any> = mutableMapOf()
        param["withdrawalVia"] = 1
        param["withdrawalAmount"] = "0.1"
        param["amountType"] = "5"
        param["productId"] = "721"
        param["alipayAccount"] = AppUserStore.getInstance().userInfo.zfbAccount!!
        param["realName"] = AppUserStore.getInstance().userInfo.zfbName!!
        param["blackBox"] = getTDBlackbox(10,"721")
        // The signed string equals the withdrawalAmount text "0.1" followed by the productId text
        // "721".
        param["sign"] = RewardSign.getValue("0.1721")
        // Runs on Dispatchers.Main, so the dialog and toast calls after the network call stay on
        // the main thread. Every branch below, including the catch, hides the progress dialog.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result2 = RetrofitClientTTW(1).service.doCash(param)
                if (result2.code == 200){
                    disProgressDialog()
                    // Code 200 shows the cached success dialog for "0.1" and closes this one. Code
                    // 7018 clears the binding so that the next tap asks for the account again.
                    if (withdrawCashSsuccessDialog == null){
                        withdrawCashSsuccessDialog = WithdrawCashSsuccessDialog(requireActivity,"0.1","zfb",isCashDialog,isNewDialog, redrawCommonLisenter)
                    }
                    withdrawCashSsuccessDialog!!.showDialog(requireActivity.supportFragmentManager)
                    dismiss()
                }else if (result2.code == 7018){
                    disProgressDialog()
                    reAgain()
                    ToastUtils.showLong("支付宝收款账号不存在或姓名有误，请重新输入～")
                }else if (!result2.message.isNullOrEmpty()){
                    disProgressDialog()
                    ToastUtils.showLong(result2.message)

                }else{
                    disProgressDialog()
                }
            }catch (e:Exception){
                disProgressDialog()
                if (e.message!=null && e.message!!.contains("支付宝收款账号不存在或姓名有误")){
                    reAgain()
                }else{
                    ToastUtils.showLong(e.message)
                }


            }
        }
    }
    /**
     * Makes the listener's binding check fail, so the next zfb withdrawal goes to showBindZfb.
     */
    private fun reAgain() {
        AppUserStore.getInstance().userInfo.isBindZfb = false
        AppUserStore.getInstance().userInfo.zfbAccount = ""
        AppUserStore.getInstance().userInfo.zfbName = ""
    }

    // Device and withdrawal details sent as JSON in the "blackBox" field
    private fun getTDBlackbox(withdrawalAmount: Int?=0,accountId: String?=""):String{
        val parmsBlock: MutableMap<String, Any> = mutableMapOf()
        // Seconds, not milliseconds: for example, 1700000000123 / 1000 gives 1700000000.
        parmsBlock["operate_time"] = System.currentTimeMillis() / 1000
        parmsBlock["device_platform"] = "android"
        parmsBlock["device_type"] =DeviceUtils.getModel()
        parmsBlock["device_brand"] =DeviceUtils.getManufacturer()
        parmsBlock["os_version"] =DeviceUtils.getSDKVersionName()
        // activity!! requires the fragment to be attached. A null channel is sent as "".
        parmsBlock["channel"] =ChannelUtil.getChannel(activity!!) ?: ""
        // A null amount or account id falls back to 0 or "".
        parmsBlock["withdrawal_amount"] =withdrawalAmount ?: 0
        parmsBlock["withdrawal_account_id"] =accountId ?: ""
        parmsBlock["account_type"] ="other"
        return Gson().toJson(parmsBlock)
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    // Shows the close button once four seconds have passed
    private fun time(){
        // onTick is empty, so only onFinish matters; it fires once about 4000 ms after start.
        countDownTimer = object : CountDownTimer(4000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish(){
                requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            }
        }.start()
    }

    /**
     * Cancelling the timer stops onFinish from calling requireView after the view is gone, since
     * requireView throws when there is no view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }
}
