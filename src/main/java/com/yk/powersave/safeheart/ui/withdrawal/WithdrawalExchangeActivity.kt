/*
 * Lets a user turn an in-app cash balance into a WeChat withdrawal. initView registers with
 * EventBus, wires the click handlers and calls updateCashData, which loads the amount list, the
 * tomorrowAward and todayWithdrawal flags and the balance, and sets the main button's label. That
 * label doubles as the button's state: clicking an amount item relabels it, and the button's click
 * handler reads the text back to choose between a rewarded video followed by doCash, the WeChat
 * binding dialog, or show5RedDialog. doCash takes the selected amount through a risk check in
 * LoadUtils.dealThridBlack before doCashAction posts the signed request. Red-envelope dialogs live
 * in a view-less host fragment and report back through updateCashLisenter and
 * redrawCommonLisenter.
 */
package com.yk.powersave.safeheart.ui.withdrawal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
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
import com.yk.powersave.safeheart.dialog.CashRedEnvelopeOpenDialog
import com.yk.powersave.safeheart.dialog.ExtraWithdrawCashDialog
import com.yk.powersave.safeheart.dialog.UnBindWechatDialog
import com.yk.powersave.safeheart.dialog.WithdrawCashDialog
import com.yk.powersave.safeheart.dialog.WithdrawCashSsuccessDialog
import com.yk.powersave.safeheart.dialog.WxTipDialog
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.ProgressDialogFragment
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.ui.web.ActityRuleActivity
import com.yk.powersave.safeheart.util.ChannelUtil
import com.yk.powersave.safeheart.util.DateUtils
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.util.isInternetAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen state lives in the mutable fields below; updateCashData overwrites the server-driven
 * ones, and the item click listener overwrites count.
 */
class WithdrawalExchangeActivity : TTWBaseActivity() {

    /**
     * Created in initView before updateCashData and the click listener use it, so the later
     * non-null assertions rely on initView having run first.
     */
    private var withdrawConfigAdapter: WithdrawConfigAdapter? = null
    /**
     * Created on first showBindWxDialog call and reused; its sure listener is set again on every
     * call.
     */
    var unBindWechatDialog: UnBindWechatDialog? = null
    private var withdrawCashSsuccessDialog: WithdrawCashSsuccessDialog? = null
    private var extraWithdrawCashDialog: ExtraWithdrawCashDialog? = null
    private var cashRedEnvelopeOpenDialog: CashRedEnvelopeOpenDialog? = null
    /**
     * Copied from the server in updateCashData; 0 lets the "random" item and show5RedDialog offer
     * the extra video, 1 switches the button to "明日提现" and makes show5RedDialog close the screen.
     */
    var tomorrowAward: Int = 0
    /**
     * Set only from the count of the last clicked amount item; it keeps its previous value after
     * updateCashData, so the withdrawal video only proceeds once an item with count 1 has been
     * clicked.
     */
    var count: Int = 0
    /**
     * Parsed balance in yuan, compared against each item's amount in the click listener and in
     * doCash; it stays 0.0 until the first successful load.
     */
    var cash: Double = 0.0
    /**
     * Server flag checked after the reward video; only 0 lets doCash run.
     */
    var todayWithdrawal: Int = 0
    /**
     * Declared here but not used by any method in this class.
     */
    private var wxTipDialog: WxTipDialog? = null
    /**
     * Built lazily in bindWx with createWXAPI and reused for later bind attempts.
     */
    private var api: IWXAPI? = null
    /**
     * Last WeChat auth code received through onEvent, forwarded to the risk check after binding.
     */
    private var weChatCode: String? = null


    /**
     * Undoes the EventBus registration made in initView, so events stop reaching a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the view updates in setVDProgress and the toasts below need no
     * thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Events with any other name are ignored.
        when (messageEvent.event) {
            "updateDialogCash" -> setVDProgress()
            "WeChatLoginSuccess" -> {
                // The code is kept in the field because the coroutine below passes it on after the
                // request returns.
                weChatCode = messageEvent.code
                val params: MutableMap<String, Any> = mutableMapOf()
                val uniqueDeviceId: String = DeviceUtils.getUniqueDeviceId()
                // The device's unique id is sent under the wxUnionid key, and the auth code goes
                // with it; a null code is sent as an empty string.
                params["wxUnionid"] = uniqueDeviceId
                params["code"] = messageEvent.code ?: ""

                // A fresh main-thread coroutine per event; any exception from the request is
                // caught and shown as a toast.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response = RetrofitClientTTW(1).service.bindWx(params)
                        // Binding counts only with code 200 and non-empty data; a 200 with empty
                        // data falls through both branches and shows nothing.
                        if (response.code == 200  && ObjectUtils.isNotEmpty(response.data)) {
                            // Marks the cached user as bound, so the next "微信提现" click plays the
                            // reward video instead of opening the bind dialog.
                            AppUserStore.getInstance().userInfo.isBindWx = true
                            // Hands the bindingWx risk setting, the "login" scene, the auth code
                            // and the returned wxOpenid2 to the shared risk handler; no callback
                            // is passed.
                            LoadUtils.dealThridBlack(
                                this@WithdrawalExchangeActivity,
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
                        ToastUtils.showLong( e.message)
                    }
                }
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_withdrawal_exchange

    /**
     * Order matters here: EventBus registration and the adapter must exist before updateCashData
     * fills them and before the listeners below reference them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        StatusBarUtil.setMargin(this, findViewById(R.id.rl_withdraw_cash_top))
        withdrawConfigAdapter = WithdrawConfigAdapter()
        findViewById<RecyclerView>(R.id.rv_amout_list).adapter = withdrawConfigAdapter
        updateCashData()
        // The back button either closes the screen or shows the five-yuan offer once, gated by the
        // "isShow5RedDialog" timestamp in MMKV.
        RxUtils.doubleClick(findViewById(R.id.iv_lovefamily_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //一天内已弹过五元弹窗则直接退出，否则记录时间并弹窗
                if (MmkvUtil.getLong("isShow5RedDialog") != 0L && ((MmkvUtil.getLong("isShow5RedDialog") == 0L || DateUtils.getOverDate(
                        MmkvUtil.getLong("isShow5RedDialog")
                    ) < 1))
                ) {
                    //结束当前activity
                    finish()
                } else {
                    // Stores the current time before showing, so the next back press within the
                    // getOverDate window finishes instead; when tomorrowAward is not 0,
                    // show5RedDialog closes the screen anyway.
                    MmkvUtil.set("isShow5RedDialog", System.currentTimeMillis())
                    show5RedDialog()
                }
            }
        })
        RxUtils.doubleClick(findViewById(R.id.tv_withdraw_cash_rule), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Opens the rule page with rule_type "withdraw".
                startActivity(
                    Intent(
                        this@WithdrawalExchangeActivity,
                        ActityRuleActivity::class.java
                    ).putExtra(
                        "rule_type",
                        "withdraw"
                    )
                )
            }
        })
        //条件刷新按钮状态
        if (withdrawConfigAdapter != null) {
            // Each item click picks one of four button states, and later the button's click
            // handler decides by that label text, so labels here and in updateCashData must match
            // the strings it compares.
            withdrawConfigAdapter?.setOnItemClickListener {
                count = it.count
                // The "random" checks come first, so the numeric comparison below is only reached
                // for other amounts.
                if (it.amount == "random" && tomorrowAward == 1) {
                    findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                        .setBackgroundResource(R.drawable.shape_66fff39f_gradient_24)
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).text = "明日提现"
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).setTextColor(resources.getColor(R.color.withdraw_tomorrow_text))
                    findViewById<ImageView>(R.id.iv_wx).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status).visibility =
                        View.VISIBLE

                } else if (it.amount == "random" && tomorrowAward == 0) {
                    findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                        .setBackgroundResource(R.drawable.shape_fff39f_gradient_24)
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).text = "看视频领5元"
                    findViewById<ImageView>(R.id.iv_wx).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).setTextColor(
                        resources.getColor(
                            R.color.withdraw_button_text
                        )
                    )

                } else if (it.amount.toDouble() > cash) {
                    findViewById<ImageView>(R.id.iv_wx).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).text = "立即赚钱"
                    findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).setTextColor(
                        resources.getColor(
                            R.color.withdraw_button_text
                        )
                    )
                } else {
                    // Reached when the amount is not "random" and does not exceed cash, e.g. "0.3"
                    // with cash 0.5; the WeChat icon marks the withdraw state.
                    findViewById<ImageView>(R.id.iv_wx).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                        .setBackgroundResource(R.drawable.shape_fff39f_gradient_24)
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).text = "微信提现"
                    findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).setTextColor(
                        resources.getColor(
                            R.color.withdraw_button_text
                        )
                    )
                }
            }
        }
        // Opens the red-envelope video dialog after logging the analytics event; offline taps only
        // show the network toast.
        RxUtils.doubleClick(findViewById(R.id.tv_hd_cash_withdraw), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@WithdrawalExchangeActivity, "cash_withdrawal_complate")
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        this@WithdrawalExchangeActivity,
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                viewVdDialog()
            }
        })
        // The withdraw button's action depends solely on its current label text.
        RxUtils.doubleClick(
            findViewById(R.id.ly_withdraw_cash_botton_status),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (!isInternetAvailable()) {
                        Toast.makeText(
                            this@WithdrawalExchangeActivity,
                            "网络连接异常，请检查网络连接状态！",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Any label other than the two compared below, such as "明日提现", makes the click
                    // do nothing.
                    val cashBtnStatus = findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).text.toString()
                        .trim()
                    if (cashBtnStatus == "微信提现") {
                        // Unbound users get the binding dialog first; a later "WeChatLoginSuccess"
                        // event sets isBindWx so this branch can pass.
                        if (AppUserStore.getInstance().userInfo.isBindWx == true) {
                            MobclickAgent.onEvent(
                                this@WithdrawalExchangeActivity,
                                "cash_withdrawal_wx"
                            )
                            LoadUtils.loadRewardVideo(
                                this@WithdrawalExchangeActivity, object : LoadUtils.LoadVideoCallBack() {
                                    // A failed or skipped video leaves everything unchanged.
                                    override fun onFailed() {
                                    }
                                    override fun onComplete(click: Int?, ecpm: String?) {
                                        // count holds the count of the last clicked amount item.
                                        // Withdrawal proceeds only when that count is 1 and the
                                        // server reported todayWithdrawal as 0.
                                        if (count == 1 && todayWithdrawal == 0) {
                                            doCash()
                                        } else {
                                            ToastUtils.showLong("请明日再来")
                                        }
                                    }
                                }
                            )
                        } else {
                            showBindWxDialog()
                        }
                    } else if (cashBtnStatus == "看视频领5元") {
                        MobclickAgent.onEvent(
                            this@WithdrawalExchangeActivity,
                            "cash_withdrawal_5yvideo"
                        )
                        show5RedDialog()
                    }
                }
            })
        // The "立即赚钱" layout shares viewVdDialog with the video-withdraw button.
        RxUtils.doubleClick(
            findViewById(R.id.ly_withdraw_cash_botton_status_one),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    viewVdDialog()
                }
            })
        RxUtils.doubleClick(findViewById(R.id.iv_vd_tip), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@WithdrawalExchangeActivity, "cash_withdrawal_5yvideo")
                show5RedDialog()
            }
        })
        // Fills the video progress from MMKV once the views exist; later refreshes come from the
        // "updateDialogCash" event.
        setVDProgress()
    }

    /**
     * Given to the cash dialogs: updateCash reloads the balance on this screen, while onDismiss
     * finishes the whole activity.
     */
    val updateCashLisenter: WithdrawCashDialog.UpdateCashLisenter = object : WithdrawCashDialog.UpdateCashLisenter {
        override fun updateCash() {
            updateCashData()
        }
        override fun onDismiss() {
            finish()
        }
    }

    /**
     * The sure button starts WeChat authorization through bindWx.
     */
    fun showBindWxDialog() {
        if (unBindWechatDialog == null) {
            unBindWechatDialog = UnBindWechatDialog(this)
        }
        unBindWechatDialog?.setSureListen(object : UnBindWechatDialog.OnClickListen {
            override fun onClickSure() {
                bindWx()
            }
        })
        // Skips show() while the activity is finishing or destroyed, since a dialog cannot be
        // attached to a window that is going away.
        if (!isFinishing && !isDestroyed) {
            unBindWechatDialog?.show()
        }
    }

    /**
     * The dialogs' reFresh asks the home screen to reload the balance, as LuckFlopActivity does.
     */
    val redrawCommonLisenter = object : RedrawCommonListenter {
        // Posts "updateCoin" for whichever subscriber refreshes the balance elsewhere.
        override fun reFresh() {
            EventBus.getDefault().post(MessageEvent(event = "updateCoin"))
        }
    }

    /**
     * The cash dialogs show their follow-up dialogs in a fragment's child manager; on this screen
     * a fragment without a view hosts them.
     */
    private val dialogHost: Fragment by lazy {
        // commitNow adds the fragment synchronously, so its childFragmentManager is usable on the
        // very first access from show5RedDialog or viewVdDialog.
        Fragment().also { supportFragmentManager.beginTransaction().add(it, "dialogHost").commitNow() }
    }

    /**
     * 观看5元视频试提现：as WithdrawCashDialog.show5RedDialog, the extra-video dialog while
     * tomorrowAward is 0, otherwise the screen closes.
     */
    fun show5RedDialog() {
        if (tomorrowAward == 0) {
            // Built once and reused, so later calls show the same instance with the listeners and
            // host it was created with.
            if (extraWithdrawCashDialog == null) {
                extraWithdrawCashDialog = ExtraWithdrawCashDialog(this, redrawCommonLisenter, updateCashLisenter, dialogHost)
            }
            extraWithdrawCashDialog!!.showDialog(dialogHost.childFragmentManager)
        } else {
            finish()
        }
    }

    /**
     * 看视频领现金：as WithdrawCashDialog.viewVdDialog, one reused red-envelope dialog.
     */
    private fun viewVdDialog() {
        // Built once and reused; startTime is called before every show.
        if (cashRedEnvelopeOpenDialog == null) {
            cashRedEnvelopeOpenDialog = CashRedEnvelopeOpenDialog(this, redrawCommonLisenter, updateCashLisenter, dialogHost)
        }
        cashRedEnvelopeOpenDialog!!.startTime()
        cashRedEnvelopeOpenDialog!!.showDialog(dialogHost.childFragmentManager)
    }

    private fun showProgressDialogFragment() {
        // The shared progress fragment is created once and shown over supportFragmentManager;
        // disProgressDialog hides it.
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment()
        }
        progressDialogFragment?.showDialog(supportFragmentManager)
    }

    /**
     * Starts WeChat authorization; onEvent's "WeChatLoginSuccess" branch is where an auth code
     * that arrives as a MessageEvent gets bound.
     */
    private fun bindWx() {
        //创建IWXAPI实例
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        }
        //判断手机是否安装微信的客户端
        if (api?.isWXAppInstalled == false) {
            Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        // Requests user-info scope, tagged with a state string that is echoed back with the
        // authorization response.
        req.scope = "snsapi_userinfo"
        req.state = "wx_login_step"
        api?.sendReq(req)
    }

    private fun disProgressDialog() {
        progressDialogFragment?.dismiss()
    }

    /**
     * Builds the JSON device and withdrawal description sent as blackBox with the withdrawal;
     * amout is in cents as computed by the caller, and null arguments become 0 or an empty string.
     */
    private fun getTDBlackbox(
        amout: Int? = 0,
        productId: String? = ""
    ): String {
        var json: String
        val params: MutableMap<String, Any> = mutableMapOf()
        // Whole seconds: the millisecond clock is integer-divided by 1000.
        params["operate_time"] = System.currentTimeMillis() / 1000
        params["device_platform"] = "android"
        params["device_type"] = DeviceUtils.getModel()
        params["device_brand"] = DeviceUtils.getManufacturer()
        params["os_version"] = DeviceUtils.getSDKVersionName()
        params["channel"] = ChannelUtil.getChannel(this) ?: ""
        params["withdrawal_amount"] = amout ?: 0
        params["withdrawal_account_id"] = productId ?: ""
        params["account_type"] = "other"
        val gson = Gson()
        json = gson.toJson(params)
        return json
    }

    /**
     * Withdraws the first selected amount after a balance check and a risk check; every other
     * outcome shows the "抱歉，余额不足！" toast.
     */
    fun doCash() {
        var amount: Amount?  = null
        if (withdrawConfigAdapter != null && withdrawConfigAdapter?.data != null && withdrawConfigAdapter?.data!!.size > 0) {
            // size is the last index, so the loop covers every item and stops at the first one
            // marked isselect; updateCashData marks the first item, so a selection exists after
            // each load.
            val size = withdrawConfigAdapter?.data!!.size - 1
            if (size >= 0) {
                for (index in 0..size) {
                    if (withdrawConfigAdapter?.data?.get(index)!!.isselect){
                        amount =  withdrawConfigAdapter?.data?.get(index)!!
                        break
                    }
                }
            }
            // Passes when the item is "random" or cash covers it, and the balance is non-zero;
            // e.g. cash 0.5 and amount "0.3" passes, while cash 0.0 fails for every item.
            if (amount != null && (amount.amount == ("random") || cash >= amount.amount.toDouble()) && (cash != 0.0 && cash != 0.toDouble())
            ) {
                val riskBean = RiskStore.getInstance()?.risk
                // The withdrawal request only goes out from onComplete; onBlackStatus does
                // nothing, so a blocked result silently ends the flow.
                LoadUtils.dealThridBlack(this,
                     riskBean?.withdrawal,
                     "withdrawal",
                     object : LoadUtils.LoadBlackCallBack {
                        override fun onComplete() {
                            doCashAction(amount)
                        }
                         override fun onBlackStatus() {
                         }
                    },
                    null,
                    null,
                    null,
                    (amount.amount.toDouble()*100).toInt(),
                    amount.productId,
                    null
                )
            } else {
                Toast.makeText(this@WithdrawalExchangeActivity, "抱歉，余额不足！", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            Toast.makeText(this@WithdrawalExchangeActivity, "抱歉，余额不足！", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Shows the progress fragment, posts the withdrawal and, on code 200, shows the success dialog
     * and reloads the balance; every path dismisses the progress fragment first.
     */
    private fun doCashAction(amount: Amount) {
        showProgressDialogFragment()
        val params: MutableMap<String, Any> = mutableMapOf()
        params["withdrawalVia"] = 0
        params["amountType"] = "5"
        params["withdrawalAmount"] = amount.amount
        params["productId"] = amount.productId
        params["macMd5"] = ""
        // The blackBox JSON uses the same cents conversion as doCash.
        params["blackBox"] = getTDBlackbox((amount.amount.toDouble()*100).toInt(), amount.productId)
        // Signs the plain concatenation of amount and productId, e.g. "0.3" and "p1" give "0.3p1";
        // any change to either field changes the signature.
        params["sign"] = RewardSign.getValue(amount.amount + amount.productId);
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = RetrofitClientTTW(1).service.doCash(params)
                if (response.code == 200) {
                    disProgressDialog()
                    // The success dialog is created once with the amount of the first successful
                    // withdrawal and reused afterwards.
                    if (withdrawCashSsuccessDialog == null) {
                        withdrawCashSsuccessDialog = WithdrawCashSsuccessDialog(
                            this@WithdrawalExchangeActivity,
                            amount.amount.toString(),
                            "wx"
                        )
                    }
                    withdrawCashSsuccessDialog?.showDialog(supportFragmentManager)
                    // Reloads the list, flags and balance so the button reflects the new balance.
                    updateCashData()
                } else {
                    disProgressDialog()
                    // Errors without a message close the progress fragment silently.
                    if (response.message != null && response.message.isNotEmpty()) {
                        ToastUtils.showLong(response.message)
                    }
                }
            } catch (e: Exception) {
                disProgressDialog()
                ToastUtils.showLong(e.message)
            }
        }
    }

    override fun initData() {

    }

    /**
     * Reloads the amount list, the daily flags and the balance. Any exception is shown as a toast,
     * and on failure the previous values and views stay as they were.
     */
    private fun updateCashData() {
        // Runs on the main thread, so the views can be touched directly after the request returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = RetrofitClientTTW(1).service.getWithdrawConfig(2)
                // Responses without code 200 or with empty data change nothing and show nothing.
                if (response.code == 200 && ObjectUtils.isNotEmpty(response.data)) {
                    if (response.data.amountList != null && response.data.amountList!!.size > 0) {
                        // Pre-selecting the first item gives doCash a selection even when the user
                        // never taps an item.
                        response.data.amountList[0].isselect =true
                    }
                    withdrawConfigAdapter!!.setNewInstance(response.data.amountList as MutableList<Amount>)
                    // These flags and the adapter list are set before cash is parsed, so a parse
                    // failure below still leaves them updated.
                    tomorrowAward = response.data.tomorrowAward
                    todayWithdrawal = response.data.todayWithdrawal
                    // Same two label states as the "random" branches of the item click listener,
                    // chosen here only by tomorrowAward.
                    if (response.data.tomorrowAward == 0) {
                        findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                            .setBackgroundResource(R.drawable.shape_fff39f_gradient_24)
                        findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).setTextColor(
                            resources.getColor(
                                R.color.withdraw_button_text
                            )
                        )
                        findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).text = "看视频领5元"
                        findViewById<ImageView>(R.id.iv_wx).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status)
                            .setBackgroundResource(R.drawable.shape_66fff39f_gradient_24)
                        findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).text = "明日提现"
                        findViewById<TextView>(R.id.tv_withdraw_cash_botton_status).setTextColor(
                            resources.getColor(
                                R.color.withdraw_tomorrow_text
                            )
                        )
                        findViewById<ImageView>(R.id.iv_wx).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.ly_withdraw_cash_botton_status_one).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.ly_withdraw_cash_botton_status).visibility =
                            View.VISIBLE
                    }
                    // cash is a string here. A non-numeric value throws, the catch shows the error,
                    // and the balance text is left unchanged.
                    cash = response.data.cash!!.toDouble()
                    findViewById<TextView>(R.id.tv_balance).setText(
                        StringUtils.getAmoutSmallText(
                            response.data.cash + "元", 16
                        ), TextView.BufferType.NORMAL
                    )
                }
            } catch (e: Exception) {
                ToastUtils.showLong(e.message)
            }
        }
    }


    /**
     * Shows today's video progress from the "maxVideoCnt" and "nowVideoCnt" MMKV counters; the
     * null check skips everything when the layout lacks tv_vd_number.
     */
    fun setVDProgress() {
        if (findViewById<TextView>(R.id.tv_vd_number) != null) {
            findViewById<TextView>(R.id.tv_vd_number).setText(MmkvUtil.getInt("maxVideoCnt").toString())
            findViewById<TextView>(R.id.tv_vd_number_one).setText("/" + MmkvUtil.getInt("maxVideoCnt"))
            findViewById<TextView>(R.id.tv_current_vd_number).setText(MmkvUtil.getInt("nowVideoCnt").toString())
            // Max and progress are set in a posted runnable, so they apply once the bar has been
            // laid out.
            findViewById<ProgressBar>(R.id.pgb_vd).post(Runnable {
                findViewById<ProgressBar>(R.id.pgb_vd).setMax(MmkvUtil.getInt("maxVideoCnt"))
                findViewById<ProgressBar>(R.id.pgb_vd).progress = MmkvUtil.getInt("nowVideoCnt")
            })
            // The video button is disabled only when both counters are exactly 20; e.g. 19/20 or
            // 20/25 keeps it active.
            if (MmkvUtil.getInt("nowVideoCnt") == 20 && MmkvUtil.getInt("maxVideoCnt") == 20) {
                findViewById<TextView>(R.id.tv_hd_cash_withdraw).text = "明日再来"
                findViewById<TextView>(R.id.tv_hd_cash_withdraw).isEnabled = false
                findViewById<TextView>(R.id.tv_hd_cash_withdraw).setBackgroundResource(R.drawable.shape_66fd9f11_gradient_18)

            }
        }
    }


    /**
     * Same two callbacks as WithdrawCashDialog.UpdateCashLisenter, but updateCashLisenter above
     * implements the dialog's interface, not this one.
     */
    interface UpdateCashLisenter {
        fun updateCash()
        fun onDismiss()
    }

}
