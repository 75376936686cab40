/*
 * Dialog that collects an account and name and, after ConfirmClickEvent binds them, performs a
 * fixed 0.1 withdrawal for product "721". doCash builds its request from the values cached in
 * AppUserStore, adds a JSON device blob and a RewardSign signature, and posts it on a main-thread
 * coroutine while a progress dialog is shown. A 200 response shows WithdrawCashSsuccessDialog and
 * notifies the optional dismiss listener; code 7018, or an exception carrying the matching
 * message, clears the cached binding through reAgain. Every outcome of the request dismisses this
 * dialog, and cancel reports to the RedrawCommonListenter before dismissing.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.risk.AppUserStore
import com.google.gson.Gson
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.ProgressDialogFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.ChannelUtil
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InputZfbAccountDialog(
    var requireActivity: FragmentActivity, var isCashDialog: Boolean?, var isNewDialog: Boolean?,
    var redrawCommonLisenter: RedrawCommonListenter
) : YNCommonDialogTTW() {
    private var onDisMissListen: OnDisMissListen? = null
    private var progressDialogFragment: ProgressDialogFragment? = null
    /**
     * One ProgressDialogFragment instance is created lazily and reused across calls;
     * disProgressDialog does nothing if it was never created.
     */
    private fun showProgressDialogFragment() {
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment()
        }
        progressDialogFragment!!.showDialog(requireActivity.supportFragmentManager)
    }

    private fun disProgressDialog() {
        if (progressDialogFragment != null) {
            progressDialogFragment!!.dismiss()
        }
    }

    /**
     * Both fields are cleared each time the view is created, so a recreated dialog starts with
     * empty input.
     */
    override fun viewCreated(view: View?, bundle: Bundle?) {
        this.view!!.findViewById<EditText>(R.id.et_account_zfb).setText("")
        this.view!!.findViewById<EditText>(R.id.et_name_zfb).setText("")
        this.view!!.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            // isCashDialog takes precedence; when neither flag is true, including when both are
            // null, cancel only dismisses.
            if (isCashDialog == true) {
                redrawCommonLisenter.cashDialog()
            } else if (isNewDialog == true) {
                redrawCommonLisenter?.reFresh()
            }
            dismiss()
        }
        // Confirm goes through ConfirmClickEvent, which validates and binds before it calls
        // doCash.
        RxUtils.doubleClick(
            this.view!!.findViewById<TextView>(R.id.tv_confirm),
            ConfirmClickEvent(this)
        )

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_input_zfb_account
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnDisMissListen {
        fun onDismiss()
    }

    fun setOnDisMissListen(onDisMissListen: OnDisMissListen) {
        this.onDisMissListen = onDisMissListen
    }

    private var withdrawCashSsuccessDialog: WithdrawCashSsuccessDialog? = null
    /**
     * Expects zfbAccount and zfbName to be non-null in the cached user info, as ConfirmClickEvent
     * sets them on a successful bind; a null value throws at the !! before the coroutine starts.
     */
    fun doCash() {
        showProgressDialogFragment()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["withdrawalVia"] = 1
        params["withdrawalAmount"] = "0.1"
        params["amountType"] = "5"
        params["productId"] = "721"
        params["alipayAccount"] = AppUserStore.getInstance().userInfo.zfbAccount!!
        params["realName"] = AppUserStore.getInstance().userInfo.zfbName!!
        params["blackBox"] = getTDBlackbox(10, "721")
        // The signature covers the amount and product id joined as "0.1721", the same values sent
        // in withdrawalAmount and productId, so changing either value means changing the signed
        // string too.
        val sign = RewardSign.getValue("0.1" + "721")
        params["sign"] = sign

        CoroutineScope(Dispatchers.Main).launch {

            try {
                val response = RetrofitClientTTW(1).service.doCash(params)
                if (response.code == 200) {
                    disProgressDialog()
                    // The success dialog is built once and reused on later successes, keeping the
                    // flags and listener it was first given.
                    if (withdrawCashSsuccessDialog == null) {
                        withdrawCashSsuccessDialog = WithdrawCashSsuccessDialog(
                            requireActivity,
                            "0.1",
                            "zfb", isCashDialog, isNewDialog, redrawCommonLisenter
                        )
                    }
                    withdrawCashSsuccessDialog!!.showDialog(requireActivity.supportFragmentManager)
                    dismiss()
                    onDisMissListen?.onDismiss()
                } else if (response.code == 7018) {
                    disProgressDialog()
                    ToastUtils.showLong("支付宝收款账号不存在或姓名有误，请重新输入～")
                    reAgain()
                    dismiss()
                } else if (null != response.message && response.message!!.isNotEmpty()) {
                    disProgressDialog()
                    ToastUtils.showLong(response.message)
                    dismiss()
                } else {
                    disProgressDialog()
                    ToastUtils.showLong("提现失败，请稍后重试")
                    dismiss()
                }
            } catch (e: Exception) {
                disProgressDialog()
                // An exception whose message contains the account-or-name error text is handled
                // like code 7018 but without a toast; any other exception message is shown
                // directly.
                if (e.message != null && e.message!!.contains("支付宝收款账号不存在或姓名有误")) {
                    reAgain()
                } else {
                    ToastUtils.showLong(e.message)
                }
                dismiss()
            }
        }
    }

    /**
     * Serialises device, channel and withdrawal details to JSON in insertion order; doCash passes
     * 10 and "721", and null arguments fall back to 0 and "". operate_time is in whole seconds,
     * for example 12345 ms becomes 12. activity!! requires the dialog to be attached.
     */
    private fun getTDBlackbox(money: Int? = 0, productId: String? = ""): String {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["operate_time"] = System.currentTimeMillis() / 1000
        params["device_platform"] = "android"
        params["device_type"] = DeviceUtils.getModel()
        params["device_brand"] = DeviceUtils.getManufacturer()
        params["os_version"] = DeviceUtils.getSDKVersionName()
        params["channel"] = ChannelUtil.getChannel(activity!!) ?: ""
        params["withdrawal_amount"] = money ?: 0
        params["withdrawal_account_id"] = productId ?: ""
        params["account_type"] = "other"
        val json = Gson().toJson(params)
        return json
    }

    /**
     * Undoes the binding state that ConfirmClickEvent stores on a successful bind.
     */
    private fun reAgain() {
        AppUserStore.getInstance().userInfo.isBindZfb = false
        AppUserStore.getInstance().userInfo.zfbAccount = ""
        AppUserStore.getInstance().userInfo.zfbName = ""
    }
}
