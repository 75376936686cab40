/*
 * Shows a full-width withdrawal dialog that loads withdraw options and the balance from the
 * server, lets the user pick an amount and sets the bottom button's label from that pick and the
 * tomorrowAward flag. The label is the state: the button's click handler reads the text back to
 * choose between a WeChat withdrawal and the bonus-video offer. A withdrawal runs through a
 * rewarded video, a risk check and a signed doCash request, then updateCashData reloads
 * everything. WeChat binding sends an auth request and finishes in onEvent, which is registered in
 * viewCreated and unregistered in onDestroyView.
 */
package com.yk.powersave.safeheart.dialog

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.risk.AppUserStore
import app.risk.RiskStore
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.WithdrawConfigAdapter
import com.yk.powersave.safeheart.bean.Amount
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.ProgressDialogFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.ui.web.ActityRuleActivity
import com.yk.powersave.safeheart.util.ChannelUtil
import com.yk.powersave.safeheart.util.DateUtils
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.util.isInternetAvailable
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Takes the host activity for intents and toasts, a listener used to refresh the host and show
 * interstitials, and a fragment whose childFragmentManager hosts the child dialogs opened with
 * showDialog.
 */
class WithdrawCashDialog(
    var mcontext: FragmentActivity,
    var redrawCommonLisenter: RedrawCommonListenter,
    var homeFragment: Fragment
) : YNCommonDialogTTW() {

    private var withdrawConfigAdapter: WithdrawConfigAdapter? = null
    /**
     * Parsed from the server's cash string in updateCashData; it stays 0.0 until a load succeeds,
     * so doCash rejects withdrawals before then.
     */
    private var cash = 0.0

    //是否明日提现
    private var tomorrowAward = 0

    //今日是否提现
    private var todayWithdrawal = 0

    private var withdrawCashSsuccessDialog: WithdrawCashSsuccessDialog? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Auth code from the last WeChat login event, passed to the risk check after binding succeeds.
     */
    private var weChatCode: String? = null

    /**
     * Count of the last tapped option; the WeChat withdrawal needs it to be 1. Only an item tap
     * sets it, so it stays 0 after a load even though the first item is preselected.
     */
    private var count = 0

    private var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * 绑定微信的dialog
     */
    private var wxTipDialog: WxTipDialog? = null

    /**
     * Created on the first bind attempt and reused afterwards.
     */
    private var api: IWXAPI? = null

    private var unBindWechatDialog: UnBindWechatDialog? = null

    private var cashRedEnvelopeOpenDialog: CashRedEnvelopeOpenDialog? = null

    private var extraWithdrawCashDialog: ExtraWithdrawCashDialog? = null

    /**
     * Builds the red-envelope dialog once and reuses it, calling startTime before each show. It
     * gets updateCashLisenter so it can close this dialog or trigger a balance reload.
     */
    private fun viewVdDialog() {
        if (cashRedEnvelopeOpenDialog == null) {
            cashRedEnvelopeOpenDialog = CashRedEnvelopeOpenDialog(
                mcontext,
                redrawCommonLisenter,
                updateCashLisenter,
                homeFragment
            )
        }

        cashRedEnvelopeOpenDialog!!.startTime()
        cashRedEnvelopeOpenDialog!!.showDialog(homeFragment.childFragmentManager)

    }

    /**
     * Handed to the child dialogs: onDismiss closes this dialog through the dismiss override, and
     * updateCash refreshes the host and then reloads the options and balance here.
     */
    val updateCashLisenter: UpdateCashLisenter = object : UpdateCashLisenter {
        override fun onDismiss() {
            dismiss()
        }

        override fun updateCash() {
            redrawCommonLisenter.reFresh()
            updateCashData()
        }
    }

    /**
     * Closing through this override asks the host to show an interstitial before the dialog goes
     * away.
     */
    override fun dismiss() {
        if (redrawCommonLisenter != null) {
            redrawCommonLisenter.showInterstitial()
        }
        super.dismiss()
    }

    // R.attr.chainUseRtl/R.attr.circleRadius (anim 0x7f01…): aapt v1 keeps type 0x01 for attr, so the animations go by name
    override fun animIn(): Int {
        return R.anim.withdraw_cash_dialog_in
    }

    override fun animOut(): Int {
        return R.anim.withdraw_cash_dialog_out
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_cash
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }

    /**
     * Registers with EventBus, builds the list, starts the first config load and wires the click
     * handlers; time() makes the close button visible four seconds later.
     */
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        withdrawConfigAdapter = WithdrawConfigAdapter()
        val rvList = requireView().findViewById(R.id.rv_amout_list) as RecyclerView
        rvList.setAdapter(withdrawConfigAdapter)

        // Asynchronous: the list and balance fill in when the response arrives, after the handlers
        // below are already set.
        updateCashData()

        val ivClose = requireView().findViewById(R.id.iv_dialog_close) as ImageView

        // A close tap opens the bonus-video offer instead of closing when no timestamp is stored
        // under isShow5RedDialog, or when DateUtils.getOverDate of the stored time is 1 or more.
        // It then stores the current time, so a later close within that span dismisses directly.
        RxUtils.doubleClick(ivClose, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (MmkvUtil.getLong("isShow5RedDialog") == 0L || (!(MmkvUtil.getLong("isShow5RedDialog") == 0L || DateUtils.getOverDate(
                        MmkvUtil.getLong("isShow5RedDialog")) < 1))
                ) {
                    MmkvUtil.set("isShow5RedDialog", System.currentTimeMillis())
                    show5RedDialog()
                } else {
                    dismiss()
                }
            }
        })

        val tvRule = requireView().findViewById(R.id.tv_withdraw_cash_rule) as TextView
        RxUtils.doubleClick(tvRule, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Opens the rule page with rule_type set to withdraw.
                mcontext.startActivity(
                    Intent(mcontext, ActityRuleActivity::class.java).putExtra(
                        "rule_type",
                        "withdraw"
                    )
                )
            }
        })

        withdrawConfigAdapter?.setOnItemClickListener { it: Amount ->
            count = it.count
            if (it.amount == "random" && tomorrowAward == 1) {
                requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                    .setBackgroundResource(R.drawable.shape_66fff39f_gradient_24)
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setText("明日提现")
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setTextColor(resources.getColor(R.color.withdraw_tomorrow_text))
                requireView().findViewById<ImageView>(R.id.iv_wx).setVisibility(View.GONE)
                requireView().findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                    .setVisibility(View.VISIBLE)
            } else if (it.amount == "random" && tomorrowAward == 0) {
                requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                    .setBackgroundResource(R.drawable.shape_fff39f_gradient_24)
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setText("看视频领5元")
                requireView().findViewById<ImageView>(R.id.iv_wx).setVisibility(View.GONE)
                requireView().findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setTextColor(resources.getColor(R.color.withdraw_button_text))
            } else if ((it.amount).toDouble() > cash) {
                requireView().findViewById<ImageView>(R.id.iv_wx).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setText("立即赚钱")
                requireView().findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                    .setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setTextColor(resources.getColor(R.color.withdraw_button_text))
            } else {
                // Balance covers the amount: shows the WeChat icon and the 微信提现 label that routes
                // the next button tap to a withdrawal.
                requireView().findViewById<ImageView>(R.id.iv_wx).setVisibility(View.VISIBLE)
                requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                    .setBackgroundResource(R.drawable.shape_fff39f_gradient_24)
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setText("微信提现")
                requireView().findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                    .setTextColor(resources.getColor(R.color.withdraw_button_text))
            }

        }

        val tvHdCashWithdraw = requireView().findViewById(R.id.tv_hd_cash_withdraw) as TextView
        // Offline taps stop at a toast; otherwise this opens the red-envelope video dialog.
        RxUtils.doubleClick(tvHdCashWithdraw, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(mcontext, "cash_withdrawal_complate")
                if (!isInternetAvailable()) {
                    Toast.makeText(mcontext, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                viewVdDialog()
            }
        })

        val toWithdraw = requireView().findViewById(R.id.ly_withdraw_cash_botton_status) as LinearLayout
        RxUtils.doubleClick(toWithdraw, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(mcontext, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                val tvBottonStatus = requireView().findViewById(R.id.tv_withdraw_cash_botton_status) as TextView

                // The label text decides the action, so these strings must match the ones set in
                // the item listener and updateCashData. Any other label, such as 明日提现, makes the
                // tap do nothing.
                if (tvBottonStatus.text.toString().trim() == "微信提现") {
                    // Unbound users get the bind prompt instead of the video.
                    if (AppUserStore.getInstance().userInfo.isBindWx == true) {
                        MobclickAgent.onEvent(mcontext, "cash_withdrawal_wx")
                        // The withdrawal starts only after the rewarded video completes, and then
                        // only with count 1 and no withdrawal today; otherwise the
                        // come-back-tomorrow toast shows.
                        LoadUtils.loadRewardVideo(mcontext, object : LoadUtils.LoadVideoCallBack() {
                            override fun onComplete(click: Int?, ecpm: String?) {
                                if (count == 1 && todayWithdrawal == 0) {
                                    doCash()
                                } else {
                                    ToastUtils.showLong("请明日再来")
                                }
                            }

                            override fun onFailed() {
                            }
                        })
                    } else {
                        showBindWxDialog()
                    }
                } else {
                    if (tvBottonStatus.text.toString().trim() == "看视频领5元") {
                        MobclickAgent.onEvent(mcontext, "cash_withdrawal_5yvideo")
                        show5RedDialog()
                    }
                }
            }
        })

        val rlWithdrawCashBottonStatusOne =
            requireView().findViewById(R.id.ly_withdraw_cash_botton_status_one) as RelativeLayout
        // This row replaces the button when the balance is too low and opens the same video dialog
        // as tvHdCashWithdraw.
        RxUtils.doubleClick(rlWithdrawCashBottonStatusOne, object : RxUtils.OnEvent {
            override fun onEventClick() {
                viewVdDialog()
            }
        })

        val ivVdTip = requireView().findViewById(R.id.iv_vd_tip) as ImageView
        RxUtils.doubleClick(ivVdTip, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(mcontext, "cash_withdrawal_5yvideo")
                show5RedDialog()
            }
        })

        // Fills the video counters from stored values and starts the timer for the close button.
        setVDProgress()
        time()

    }

    /**
     * Checks run in order: a non-empty option list, a selected option, enough balance for a
     * numeric amount, then a non-zero balance. Each failure shows the same insufficient-balance
     * toast. The risk check gets the amount in cents, so "0.5" becomes 50.
     */
    internal fun doCash() {
        var selectCash: Amount? = null
        if (withdrawConfigAdapter == null || withdrawConfigAdapter!!.data == null ||
            withdrawConfigAdapter!!.data.size <= 0
        ) {
            Toast.makeText(mcontext, "抱歉，余额不足！", Toast.LENGTH_SHORT).show()
            return
        }
        // Takes the first option flagged isselect; updateCashData flags item 0 on every successful
        // load.
        for (i in withdrawConfigAdapter!!.data.indices) {
            if (withdrawConfigAdapter!!.data[i].isselect) {
                selectCash = withdrawConfigAdapter!!.data[i]
                break
            }
        }
        if (selectCash != null) {
            // The random option skips the balance check here.
            if (selectCash.amount != "random" && cash < (selectCash.amount).toDouble()) {
                Toast.makeText(mcontext, "抱歉，余额不足！", Toast.LENGTH_SHORT).show()
                return
            }
        } else {
            Toast.makeText(mcontext, "抱歉，余额不足！", Toast.LENGTH_SHORT).show()
            return
        }
        if (cash == 0.0 || cash == 0.0) {
            Toast.makeText(mcontext, "抱歉，余额不足！", Toast.LENGTH_SHORT).show()
            return
        }
        val finalSelectCash = selectCash
        val callBack: LoadUtils.LoadBlackCallBack = object : LoadUtils.LoadBlackCallBack {
            override fun onComplete() {
                doCashAction(finalSelectCash!!)
            }

            override fun onBlackStatus() {
            }
        }
        // Uses the withdrawal entry of the stored risk config; only the callback's onComplete
        // continues to doCashAction.
        LoadUtils.dealThridBlack(
            mcontext,
            RiskStore.getInstance()?.risk?.withdrawal,
            "withdrawal",
            callBack,
            null,
            null,
            null,
            (selectCash.amount.toDouble() * 100).toInt(),
            selectCash.productId
        )
    }

    /**
     * Shows the progress dialog, builds the request body and posts it; the success, error and
     * exception paths all close the progress dialog.
     */
    private fun doCashAction(selectCash: Amount) {
        showProgressDialogFragment()

        val maps: MutableMap<String, Any> = LinkedHashMap()
        //微信
        maps["withdrawalVia"] = 0
        maps["amountType"] = "5"
        maps["withdrawalAmount"] = selectCash.amount
        maps["productId"] = selectCash.productId
        // blackBox carries the device JSON from getTDBlackbox, with the amount in cents and the
        // product id.
        maps["blackBox"] = getTDBlackbox(
            (selectCash.amount.toDouble() * 100).toInt(),
            selectCash.productId
        )
        // Signs the amount string and the product id joined without a separator, so "0.5" and "p1"
        // give "0.5p1".
        maps["sign"] = RewardSign.getValue(selectCash.amount + selectCash.productId)
        // The Main dispatcher keeps the dialog and view work after the suspending call on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = RetrofitClientTTW(1).service.doCash(maps)
                if (response.code == 200) {
                    disProgressDialog()
                    if (withdrawCashSsuccessDialog == null) {
                        withdrawCashSsuccessDialog = WithdrawCashSsuccessDialog(
                            mcontext,
                            selectCash.amount.toString(),
                            "wx",
                            null,
                            null,
                            redrawCommonLisenter
                        )

                    }
                    withdrawCashSsuccessDialog!!.showDialog(homeFragment.childFragmentManager)
                    // Refreshing the host and reloading the options makes the balance and
                    // todayWithdrawal reflect the new withdrawal.
                    redrawCommonLisenter.reFresh()
                    updateCashData()
                } else {
                    disProgressDialog()
                    // Server messages are shown only when present.
                    if (!response.message.isNullOrEmpty()) {
                        ToastUtils.showLong(response.message)
                    }
                }
            } catch (e: Exception) {
                disProgressDialog()
                ToastUtils.showLong(e.message)
            }
        }

    }

    /**
     * Creates the WeChat API once; without the app installed, only a toast appears. Otherwise it
     * sends an auth request with the userinfo scope and state wx_login_step, and binding continues
     * when a WeChatLoginSuccess event reaches onEvent.
     */
    private fun bindWx() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mcontext, "YOUR_WECHAT_APP_ID", true)
        }
        if (!api!!.isWXAppInstalled) {
            Toast.makeText(mcontext, "请安装微信客户端", Toast.LENGTH_SHORT).show()
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wx_login_step"
            api!!.sendReq(req)
        }
    }


    /**
     * 绑定微信的dialog
     */
    internal fun showBindWxDialog() {
        // The prompt dialog is reused, and its sure button starts bindWx. It is shown only while
        // the activity is neither finishing nor destroyed.
        if (unBindWechatDialog == null) {
            unBindWechatDialog = UnBindWechatDialog(mcontext)
        }
        unBindWechatDialog!!.setSureListen(object : UnBindWechatDialog.OnClickListen {
            override fun onClickSure() {
                bindWx()
            }
        })
        if (!mcontext.isFinishing && !mcontext.isDestroyed) {
            unBindWechatDialog!!.show()
        }
    }

    /**
     * Serializes device and withdrawal facts to JSON, with LinkedHashMap keeping the keys in
     * insertion order. Null arguments fall back to 0 and an empty string. The dialog must be
     * attached, since activity!! is read for the channel.
     */
    private fun getTDBlackbox(integer: Int? = 0, s: String? = ""): String {

        val maps: MutableMap<String, Any> = LinkedHashMap()
        //当前时间格式（时间戳）
        maps["operate_time"] = System.currentTimeMillis() / 1000

        //设备平台android or ios
        maps["device_platform"] = "android"

        //设备型号如Pixel 3
        maps["device_type"] = DeviceUtils.getModel()
        //设备生产商如google,小米
        maps["device_brand"] = DeviceUtils.getManufacturer()

        //操作系统版本如android 12
        maps["os_version"] = DeviceUtils.getSDKVersionName()
        //渠道号
        maps["channel"] = ChannelUtil.getChannel(activity!!) ?: ""

        // Amount in cents, as the caller computed it.
        maps["withdrawal_amount"] = integer ?: 0
        maps["withdrawal_account_id"] = s ?: ""
        //账号类型如alipay or wechat or other
        maps["account_type"] = "other";

        return Gson().toJson(maps)
    }

    /**
     * Implemented by updateCashLisenter and handed to the child dialogs.
     */
    interface UpdateCashLisenter {
        fun onDismiss()

        fun updateCash()

    }


    /**
     * 观看5元视频试提现
     */
    internal fun show5RedDialog() {
        // With tomorrowAward at 1 the offer is closed for today, so the call just closes this
        // dialog.
        if (tomorrowAward == 0) {
            if (extraWithdrawCashDialog == null) {
                extraWithdrawCashDialog = ExtraWithdrawCashDialog(
                    mcontext,
                    redrawCommonLisenter,
                    updateCashLisenter,
                    homeFragment
                )
            }
            extraWithdrawCashDialog!!.showDialog(homeFragment.childFragmentManager)
        } else {
            dismiss()
        }
    }


    private fun disProgressDialog() {
        if (progressDialogFragment != null) {
            progressDialogFragment!!.dismiss()
        }
    }

    /**
     * One progress fragment is created and shown again for each request.
     */
    private fun showProgressDialogFragment() {
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment()
        }
        progressDialogFragment!!.showDialog(homeFragment.childFragmentManager)
    }

    /**
     * Runs one four-second countdown whose one-second ticks do nothing; onFinish makes the close
     * button visible. It must be cancelled before the view goes, because onFinish calls
     * requireView.
     */
    private fun time() {
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                requireView().findViewById<ImageView>(R.id.iv_dialog_close).setVisibility(View.VISIBLE)
            }
        }.start()
    }


    /**
     * Undoes viewCreated by unregistering from EventBus and stopping the timer, so that neither
     * touches a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        if (null != countDownTimer) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * Delivered on the main thread. WeChatLoginSuccess binds the account with the device's unique
     * id and the auth code; a successful response with data marks the user bound locally and sends
     * the code and wxOpenid2 to the login risk check. updateDialogCash refreshes the video
     * counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.event) {

            "WeChatLoginSuccess" -> {
                weChatCode = messageEvent.code
                val maps: MutableMap<String, Any> = LinkedHashMap()
                maps["wxUnionid"] = DeviceUtils.getUniqueDeviceId()
                maps["code"] = messageEvent.code.orEmpty()
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response = RetrofitClientTTW(1).service.bindWx(maps)
                        // A 200 response with empty data neither marks the user bound nor shows a
                        // message.
                        if (response.code == 200 && ObjectUtils.isNotEmpty(response.data)) {
                            AppUserStore.getInstance().userInfo.isBindWx = true

                            LoadUtils.dealThridBlack(
                                mcontext,
                                RiskStore.getInstance()?.risk?.bindingWx,
                                "login",
                                null,
                                weChatCode,
                                null,
                                null,
                                null,
                                null,
                                response.data.wxOpenid2
                            )

                        } else if (response.code != 200) {
                            ToastUtils.showLong(response.message)
                        }

                    } catch (e: Exception) {
                        ToastUtils.showLong(e.message)
                    }
                }
            }
            "updateDialogCash" -> {
                setVDProgress()
            }
        }
    }

    /**
     * Copies maxVideoCnt and nowVideoCnt from MMKV into the text views and the progress bar; the
     * bar update is queued with post to run on a later main-thread pass. At exactly 20 of 20 the
     * video button is disabled and reads 明日再来, and other values leave its state unchanged.
     */
    fun setVDProgress() {
        if (requireView().findViewById<TextView>(R.id.tv_vd_number) == null) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_vd_number)
            .setText(MmkvUtil.getInt("maxVideoCnt").toString())
        requireView().findViewById<TextView>(R.id.tv_vd_number_one)
            .setText("/" + MmkvUtil.getInt("maxVideoCnt"))
        requireView().findViewById<TextView>(R.id.tv_current_vd_number)
            .setText(MmkvUtil.getInt("nowVideoCnt").toString())
        requireView().findViewById<ProgressBar>(R.id.pgb_vd).post(Runnable {
            requireView().findViewById<ProgressBar>(R.id.pgb_vd).setMax(MmkvUtil.getInt("maxVideoCnt"))
            requireView().findViewById<ProgressBar>(R.id.pgb_vd)
                .setProgress(MmkvUtil.getInt("nowVideoCnt"))
        })

        if (MmkvUtil.getInt("nowVideoCnt") == 20 && MmkvUtil.getInt("maxVideoCnt") == 20) {
            requireView().findViewById<TextView>(R.id.tv_hd_cash_withdraw)
                .setText("明日再来")
            requireView().findViewById<TextView>(R.id.tv_hd_cash_withdraw)
                .setEnabled(false)
            requireView().findViewById<TextView>(R.id.tv_hd_cash_withdraw)
                .setBackgroundResource(R.drawable.shape_66fd9f11_gradient_18)
        }
    }

    /**
     * Fetches withdraw config type 2. On a 200 response with data, it preselects the first option,
     * replaces the adapter list, copies both flags, styles the tip and button from tomorrowAward,
     * then parses cash and shows it with a 元 suffix, so "12.5" becomes "12.5元". Exceptions are
     * swallowed, so a failed load keeps the previous state.
     */
    private fun updateCashData() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = RetrofitClientTTW(1).service
                    .getWithdrawConfig(2)
                if (response.code == 200 && ObjectUtils.isNotEmpty(response.data)) {
                    // Flagging item 0 gives doCash a selection before any tap.
                    if (null != response.data.amountList && response.data.amountList.size>0){
                        response.data.amountList[0].isselect = true
                    }
                    // A null list becomes an empty one, which doCash treats as insufficient
                    // balance.
                    withdrawConfigAdapter!!.setNewInstance((response.data.amountList ?: ArrayList<Amount>()) as MutableList<Amount>)
                    tomorrowAward = response.data.tomorrowAward
                    todayWithdrawal = response.data.todayWithdrawal
                    // At 0 the tip is enabled and the button reads 看视频领5元; otherwise the tip is
                    // disabled and the button reads 明日提现 in the tomorrow colours.
                    if (response.data.tomorrowAward == 0) {
                        requireView().findViewById<ImageView>(R.id.iv_vd_tip)
                            .setImageResource(R.mipmap.withdraw_vd_tip)
                        requireView().findViewById<ImageView>(R.id.iv_vd_tip).setEnabled(true)
                        requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                            .setBackgroundResource(R.drawable.shape_fff39f_gradient_24)
                        requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                            .setTextColor(resources.getColor(R.color.withdraw_button_text))
                        requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                            .setText("看视频领5元")
                        requireView().findViewById<ImageView>(R.id.iv_wx).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one)
                            .setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                            .setVisibility(View.VISIBLE)

                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_vd_tip)
                            .setImageResource(R.mipmap.withdraw_vd_tip_off)
                        requireView().findViewById<ImageView>(R.id.iv_vd_tip).setEnabled(false)
                        requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                            .setBackgroundResource(R.drawable.shape_66fff39f_gradient_24)
                        requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                            .setText("明日提现")
                        requireView().findViewById<TextView>(R.id.tv_withdraw_cash_botton_status)
                            .setTextColor(resources.getColor(R.color.withdraw_tomorrow_text))
                        requireView().findViewById<ImageView>(R.id.iv_wx).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one)
                            .setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                            .setVisibility(View.VISIBLE)
                    }
                    // Set after the list is shown, so until this line runs, item taps compare
                    // against the previous balance.
                    cash = response.data.cash!!.toDouble()
                    requireView().findViewById<TextView>(R.id.tv_balance).setText(
                        StringUtils.getAmoutSmallText(
                            response.data.cash +"元",
                            16
                        ),
                        TextView.BufferType.NORMAL
                    )
                }
            } catch (e: Exception) {
                // failures are ignored silently
            }
        }
    }

}
