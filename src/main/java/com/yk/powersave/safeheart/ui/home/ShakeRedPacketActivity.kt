/*
 * Runs a shake-to-win red packet screen. Strong accelerometer readings, or taps on the shake
 * buttons, start a vibrate, sound and animation sequence, unless the daily limit, the
 * activity-time check, an open dialog or a pending interstitial blocks it. Reward state comes from
 * the view model's redDetail, firstAward and barrageList LiveData, observed in startObserve, and
 * drives the dialogs, the progress bar and a flipping barrage list. Withdrawal first checks that
 * WeChat is bound. If not, a bind dialog sends a WeChat auth request, and the returned code
 * arrives as an EventBus MessageEvent that is posted to the server. Sensor and EventBus
 * registration follow the lifecycle: register in initView, drop the sensor in onStop, re-add it in
 * onRestart, and release everything in onDestroy.
 */
package com.yk.powersave.safeheart.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import app.risk.AppUserStore
import app.risk.RiskStore

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.BarrageBean
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.bean.RedDetailBean
import com.yk.powersave.safeheart.dialog.AdditionalRewardsRedPacketDialog
import com.yk.powersave.safeheart.dialog.CongratulationsOnMakingFortuneDialog
import com.yk.powersave.safeheart.dialog.DailyWechatWithdrawalDialog
import com.yk.powersave.safeheart.dialog.FirstTipDialog
import com.yk.powersave.safeheart.dialog.MyWelfareCashDialog
import com.yk.powersave.safeheart.dialog.RedPacketGoldCoinResultDialog
import com.yk.powersave.safeheart.dialog.RedPacketGoldCoinWithdrawalDialog
import com.yk.powersave.safeheart.dialog.RedPacketResultDialog
import com.yk.powersave.safeheart.dialog.RedPacketWechatResultDialog
import com.yk.powersave.safeheart.dialog.ShakeEventOverDialog
import com.yk.powersave.safeheart.dialog.ShakePhoneWelfareHereDialog
import com.yk.powersave.safeheart.dialog.ShakeRdPacketDialog
import com.yk.powersave.safeheart.dialog.ShakeRedPacketFinishDialog
import com.yk.powersave.safeheart.dialog.UnBindWechatDialog
import com.yk.powersave.safeheart.dialog.WxTipDialog
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.ui.web.ActityRuleActivity
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.viewmodel.BecomeLiterateTreasureViewModel

import kotlinx.android.synthetic.main.shake_red_packet_activity.*

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own SensorEventListener, so the same instance is passed to registerListener and
 * unregisterListener and the pairs stay matched.
 */
class ShakeRedPacketActivity : TTWBaseVMCSActivity<BecomeLiterateTreasureViewModel>(),
    SensorEventListener {
    private var mSensorManager: SensorManager? = null
    internal var mVibrator: Vibrator? = null
    var shackFirstAward: Int = 0
    /**
     * Number of shakes already rewarded. isMoreMaxAwardCount compares it with maxAwardCount, and
     * shackExtAwardProgressBar picks its progress tier from it.
     */
    var shackAwardCount: Int = 0
    var shakeRedPacket: Int = 0
    /**
     * Set to true by shakingRedPacket, and while true onSensorChanged ignores further strong
     * readings. Nothing in this class sets it back to false.
     */
    internal var isShake = false
    private var api: IWXAPI? = null
    /**
     * Daily shake limit. With 10, counts 0 to 9 start a shake and a count of 10 shows the finish
     * dialog instead.
     */
    private var maxAwardCount = 10
    private var dailyWechatWithdrawalDialog: DailyWechatWithdrawalDialog? = null
    internal var shakePhoneWelfareHereDialog: ShakePhoneWelfareHereDialog? = null
    private var shakeRedPacketFinishDialog: ShakeRedPacketFinishDialog? = null
    internal var redPacketResultDialog: RedPacketResultDialog? = null
    internal var congratulationsDialog: CongratulationsOnMakingFortuneDialog? = null
    internal var redPacketGoldCoinWithdrawalDialog: RedPacketGoldCoinWithdrawalDialog? = null
    internal var redPacketGoldCoinResultDialog: RedPacketGoldCoinResultDialog? = null
    internal var redPacketWechatResultDialog: RedPacketWechatResultDialog? = null
    internal var additionalRewardsRedPacketDialog: AdditionalRewardsRedPacketDialog? = null
    internal var myWelfareCashDialog: MyWelfareCashDialog? = null
    private var shakeRdPacketDialog: ShakeRdPacketDialog? = null
    internal var shakeEventOverDialog: ShakeEventOverDialog? = null
    var unBindWechatDialog: UnBindWechatDialog? = null
    /**
     * Local bind flag, set to true after a successful bindWx response, so withdrawal works before
     * the stored user info is refreshed.
     */
    internal var isBindWx: Boolean? = false
    private var wxTipDialog: WxTipDialog? = null
    /**
     * Latest red packet detail. isMoreMaxAwardCount, wechatWithdrawal and shackExtAwardProgressBar
     * read it, and each treats null as "skip".
     */
    var redDetailBean: RedDetailBean? = null

    /**
     * Must be false for a sensor shake to start; setCurrentInter resets it to false.
     */
    var iShowingInter: Boolean? = false

    /**
     * Accelerometer values are in m/s² and include gravity, so a phone at rest reads about 9.8 on
     * one axis, well under the threshold below.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val sensor: Sensor = event!!.sensor
        if (sensor.type === Sensor.TYPE_ACCELEROMETER) {
            //x,y,z分别存储坐标轴x,y,z上的加速度
            val values = event.values
            val x = values[0]
            val y = values[1]
            val z = values[2]
            // Any single axis above 17 counts as a shake, for example x = 3, y = 18, z = 9 passes.
            // Values are compared by magnitude, so either direction works.
            if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
                if (!isShake) {
                    // A sensor shake is only accepted while the shake animation is hidden, no
                    // dialog is showing and no interstitial is pending. Button taps skip these
                    // three checks and call isMoreMaxAwardCount directly.
                    if (lottie_shaking_red_packet.visibility == View.GONE && !isDialogShowing() && iShowingInter == false) {
                        isMoreMaxAwardCount()
                    }

                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Starts the shake feedback and sets isShake first, so the accelerometer cannot start a second
     * sequence while this one runs.
     */
    private fun shakingRedPacket() {
        isShake = true
        if (mVibrator != null) {
            //开启震动:
            //1.第一个参数:自己设置震动规则,偶数为不震动的时间,奇数为要震动的时间
            //2.第二个参数:所要震动的索引size,size最大只能为长度-1.否则报异常
            val pattern = longArrayOf(1000, 1000) // 停止 开启
            // With repeat index 0, the pattern waits 1000 ms, vibrates 1000 ms and loops from the
            // start until cancel() is called; onDestroy makes that call.
            mVibrator?.vibrate(pattern, 0)
        }
        SoundUtils.playSound("shake_audio")
        lottie_shaking_red_packet.visibility = View.VISIBLE
        lottie_shaking_red_packet.playAnimation()
        // The update listener is added each time a shake starts; what follows the animation is
        // handled by ShakingRedPacketUpdateListener.
        lottie_shaking_red_packet.addAnimatorUpdateListener(ShakingRedPacketUpdateListener(this))
    }

    /**
     * Returns true if any of the activity's tracked dialogs is on screen. Dialogs still null count
     * as not showing.
     */
    private fun isDialogShowing(): Boolean {
        // Two of the dialogs are fragment-style and expose an inner dialog, so both the holder and
        // its dialog must be non-null before isShowing is read.
        if (dailyWechatWithdrawalDialog != null && dailyWechatWithdrawalDialog?.dialog != null && dailyWechatWithdrawalDialog!!.dialog!!.isShowing) {
            return true
        } else if (myWelfareCashDialog != null && myWelfareCashDialog?.dialog != null && myWelfareCashDialog!!.dialog!!.isShowing) {
            return true
        } else if (redPacketResultDialog != null && redPacketResultDialog!!.isShowing) {
            return true
        } else if (congratulationsDialog != null && congratulationsDialog!!.isShowing) {
            return true
        } else if (shakePhoneWelfareHereDialog != null && shakePhoneWelfareHereDialog!!.isShowing) {
            return true
        } else if (shakeRedPacketFinishDialog != null && shakeRedPacketFinishDialog!!.isShowing) {
            return true
        } else if (redPacketGoldCoinWithdrawalDialog != null && redPacketGoldCoinWithdrawalDialog!!.isShowing) {
            return true
        } else if (redPacketGoldCoinResultDialog != null && redPacketGoldCoinResultDialog!!.isShowing) {
            return true
        } else if (redPacketWechatResultDialog != null && redPacketWechatResultDialog!!.isShowing) {
            return true
        } else if (additionalRewardsRedPacketDialog != null && additionalRewardsRedPacketDialog!!.isShowing) {
            return true
        } else if (shakeRdPacketDialog != null && shakeRdPacketDialog!!.isShowing) {
            return true
        } else if (shakeEventOverDialog != null && shakeEventOverDialog!!.isShowing) {
            return true
        } else if (unBindWechatDialog != null && unBindWechatDialog!!.isShowing) {
            return true
        }
        return false
    }

    override fun setLayoutId(): Int {
        return R.layout.shake_red_packet_activity
    }

    override fun initVM(): BecomeLiterateTreasureViewModel =
        getViewModel(BecomeLiterateTreasureViewModel::class, null, null)

    override fun initView(savedInstanceState: Bundle?) {
        // Must stay paired with the unregister call in onDestroy, or EventBus keeps a reference to
        // a destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(this, rl_shake_red_packet_top)

        mVibrator = this.getSystemService(VIBRATOR_SERVICE) as Vibrator
        mSensorManager = this.getSystemService(SENSOR_SERVICE) as SensorManager
        // SENSOR_DELAY_UI gives a rate suited to UI updates, which is enough to catch a shake
        // without a high sample rate.
        mSensorManager!!.registerListener(
            this,
            mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
        // RxUtils.doubleClick wraps each click handler.
        RxUtils.doubleClick(shake_red_packet_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        RxUtils.doubleClick(tv_cash_currency_exchange, object : RxUtils.OnEvent {
            override fun onEventClick() {
                wechatWithdrawal()
            }
        })
        // Some handlers are named classes holding the activity rather than anonymous objects; they
        // call the same internal methods.
        RxUtils.doubleClick(tv_welfare_cash_withdrawal, WelfareCashWithdrawalClick(this))
        RxUtils.doubleClick(tv_shake_the_cash, object : RxUtils.OnEvent {
            override fun onEventClick() {
                isMoreMaxAwardCount()
            }
        })
        RxUtils.doubleClick(tv_activity_rules, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(
                    Intent(
                        this@ShakeRedPacketActivity,
                        ActityRuleActivity::class.java
                    ).putExtra("rule_type", "shake")
                )
            }
        })
        RxUtils.doubleClick(iv_shake_the_cash_open, ShakeTheCashOpenClickListener(this))
        RxUtils.doubleClick(iv_shake_get_it_now, ExtraRewardClick(this))
    }

    override fun initData() {
        // Asks the view model for red packet detail with argument 2; the result arrives through
        // the redDetail observer registered in startObserve.
        redrawCommonListener.reFresh()
        //滚动栏
        getBarrageList()
    }

    private fun getBarrageList() {
        // A LinkedHashMap keeps the parameters in insertion order: barrage type 9 and at most 10
        // entries.
        val paramsMap: MutableMap<String, Any> = LinkedHashMap()
        paramsMap["barrageType"] = 9
        paramsMap["count"] = 10
        mViewModel.getBarrageList(paramsMap)
    }

    /**
     * The vibration pattern repeats forever, so cancel() here is what stops it once the screen is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mVibrator != null) {
            //如果正在震动,取消震动
            mVibrator!!.cancel()
        }
        mSensorManager?.let {
            //Activity注销后别忘记取消注册监听
            if (mSensorManager != null) mSensorManager!!.unregisterListener(this)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // onRestart registers the listener again when the screen comes back.
        mSensorManager?.unregisterListener(this)
    }

    /**
     * onRestart runs only after onStop, and initView does not run again, so this is where the
     * listener removed in onStop is restored.
     */
    override fun onRestart() {
        super.onRestart()
        //重新获取震动服务并注册加速度传感器监听
        mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        mSensorManager!!.registerListener(
            this,
            mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * Entry point for every shake, from the sensor, buttons and dialogs alike. It first checks the
     * activity window, then either shakes or shows the finish dialog.
     */
    private fun isMoreMaxAwardCount() {
        val bean = redDetailBean
        if (bean != null) {
            // Elapsed value is currTime minus the stored welfare award value. For example 400000 −
            // 100000 = 300000 exceeds 259200, so a toast is shown and nothing else happens.
            val shackWelfareAward = bean.currTime - bean.welfareInfo.shackWelfareAward
            if (shackWelfareAward > 259200) {
                ToastUtils.showLong("已超过活动时间")
                return
            }
        }
        //埋点
        MobclickAgent.onEvent(this, "shake_get_welfare_cash")
        // For example, with shackAwardCount 9 a shake starts; with 10 the finish dialog opens
        // instead.
        if (shackAwardCount < maxAwardCount) {
            shakingRedPacket()
        } else {
            //最后一次
            if (shakeRedPacketFinishDialog == null) {
                // Created once and reused, but its listener and timer are set again on every call.
                shakeRedPacketFinishDialog = ShakeRedPacketFinishDialog(this@ShakeRedPacketActivity)
            }
            shakeRedPacketFinishDialog?.setOnLoadInterListener(object :
                ShakeRedPacketFinishDialog.OnLoadInterListener {
                override fun loadInter() {
                    setCurrentInter(this@ShakeRedPacketActivity)
                }
            })
            // The timer is started from shackFirstAward before the dialog is shown.
            shakeRedPacketFinishDialog?.setTimerStart(shackFirstAward)
            if (!isFinishing) shakeRedPacketFinishDialog?.show()
        }
    }

    /**
     * Clears the interstitial flag so that onSensorChanged accepts shakes again. Dialogs pass this
     * in as their loadInter callback.
     */
    fun setCurrentInter(context: Context) {
        iShowingInter = false

    }

    override fun startObserve() {
        mViewModel.apply {
            // The detail observer is a separate class holding this activity.
            redDetail.observe(this@ShakeRedPacketActivity, ShakeRedPacketActivityRedDetailObserver(this@ShakeRedPacketActivity))
            firstAward.observe(this@ShakeRedPacketActivity, Observer {
                it?.let {
                    shakeRedPacket = it.balance
                    // A first-award result starts the shake sequence directly, without the time,
                    // count or dialog checks in isMoreMaxAwardCount.
                    shakingRedPacket()
                }
            })
            barrageList.observe(this@ShakeRedPacketActivity, Observer {
                it?.run {
                    // A null list is ignored; a non-null one is turned into flipper items.
                    startFlipp(this)
                }
            })
        }
    }

    /**
     * 开启翻转
     */
    @SuppressLint("SetTextI18n")
    private fun startFlipp(list: List<BarrageBean>) {
        //生成动态View对象
        for (index in list.indices) {
            // Inflated without a parent, so each row is a free view added to the flipper below.
            val view =
                LayoutInflater.from(this@ShakeRedPacketActivity).inflate(R.layout.item_barrage, null)
            // Nickname and amount are filled only when present; otherwise the layout's default
            // text stays.
            list[index].nick?.let {
                view.findViewById<TextView>(R.id.tv_shake_red_packet_nickname).text = it
            }
            list[index].barrageValueAmount?.let {
                // Shows the amount with a yuan suffix, for example 0.3 becomes "0.3元".
                view.findViewById<TextView>(R.id.tv_shake_red_packet_amount).text = "$it" + "元"
            }
            // Views are appended to any children the flipper already has, so each new list adds to
            // the rotation.
            vf_shake_red_packet_history.addView(view)
        }
        vf_shake_red_packet_history.startFlipping() //开启翻转
    }

    /**
     * 微信提现
     */
    internal fun wechatWithdrawal() {
        MobclickAgent.onEvent(this, "shake_cash_coin_ex")
        // Withdrawal needs a logged-in user plus either the stored bind flag or the local isBindWx
        // set by a successful bind.
        if (AppUserStore.getInstance().userInfo != null && (AppUserStore.getInstance().userInfo?.isBindWx == true || isBindWx == true)) {
            if (dailyWechatWithdrawalDialog == null) {
                dailyWechatWithdrawalDialog = DailyWechatWithdrawalDialog.newInstance(this@ShakeRedPacketActivity)
            }
            dailyWechatWithdrawalDialog?.setOnLoadInterListener(object : DailyWechatWithdrawalDialog.OnLoadInterListener {
                override fun loadInter() {
                    setCurrentInter(this@ShakeRedPacketActivity)
                }
            })
            // With no detail loaded, the method stops after creating the dialog and setting its
            // listener, so nothing is shown.
            if (redDetailBean == null) return
            dailyWechatWithdrawalDialog?.setShackWelfareAward(redDetailBean!!.welfareInfo.shackWelfareAward)
            if (!isFinishing) {
                // showNow adds the fragment synchronously, so the dialog is attached before the
                // data below is set.
                dailyWechatWithdrawalDialog?.showNow(supportFragmentManager, "dailyWechatWithdrawalDialog")
                redDetailBean?.welfareInfo?.let {
                    val bean = redDetailBean?.welfareInfo
                    // If welfareInfo.bean is null, the non-null assertion throws here.
                    dailyWechatWithdrawalDialog?.setDailyWechatWithdrawal(bean?.bean!!)
                }
            }
        } else {
            showBindWxDialog()
        }
    }

    /**
     * 去绑定微信
     */
    fun showBindWxDialog() {
        // Created once and reused; confirming it starts the WeChat auth flow in bindWx.
        if (unBindWechatDialog == null) {
            unBindWechatDialog = UnBindWechatDialog(this@ShakeRedPacketActivity)
        }
        unBindWechatDialog?.setSureListen(object : UnBindWechatDialog.OnClickListen {
            override fun onClickSure() {
                bindWx()
            }

        })
        if (!isFinishing) unBindWechatDialog?.show()
    }

    /**
     * 第一次摇一摇
     *
     */
    fun showFirstTipDialog() {
        // A new dialog is built on every call and is not stored in a field, so isDialogShowing
        // does not see it.
        val firstTipDialog = FirstTipDialog(this)
        firstTipDialog.setDismissListener(ShakeRedPacketActivityShowFirstTipDialog1())
        firstTipDialog.show()
    }

    var weChatCode: String? = null

    /**
     * 绑定微信
     */
    private fun bindWx() {
        if (api == null) {
            // The API object is created on first use and then reused for later bind attempts.
            api = WXAPIFactory.createWXAPI(this@ShakeRedPacketActivity, "YOUR_WECHAT_APP_ID", true)
        }
        // Without the WeChat client installed, a toast is shown and no request is sent.
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showLong("请安装微信客户端")
            return
        } else {
            // Sends an auth request with the userinfo scope. No result comes back here; onEvent
            // handles the later WeChatLoginSuccess event carrying the code.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wx_login_step"
            api!!.sendReq(req)
        }
    }

    val countMap = mutableMapOf<String, Any>()

    /**
     * 事件接收
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only WeChatLoginSuccess is handled; every other event is ignored.
        when (messageEvent.event) {
            "WeChatLoginSuccess" -> {
                weChatCode = messageEvent.code
                val map: MutableMap<String, Any> = LinkedHashMap()
                // The request pairs the device's unique id with the auth code. A null code is sent
                // as an empty string.
                map["wxUnionid"] = DeviceUtils.getUniqueDeviceId()
                map["code"] = messageEvent.code ?: ""
                // Runs on the main dispatcher, so the suspend bindWx call can be awaited and
                // toasts shown without switching threads.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val weChatBeanTTWApiResult = RetrofitClientTTW(1).service.bindWx(map)
                        when (weChatBeanTTWApiResult.code) {
                            200 -> {
                                // A 200 response with empty data changes nothing and shows no
                                // message.
                                if (ObjectUtils.isNotEmpty(weChatBeanTTWApiResult.data)) {
                                    isBindWx = true
                                    // Records the binding through LoadUtils with the binding
                                    // reward from RiskStore, the auth code as scene and the
                                    // returned openid as extra.
                                    LoadUtils.dealThridBlack(
                                        context = this@ShakeRedPacketActivity,
                                        reward = RiskStore.getInstance()?.risk?.bindingWx,
                                        type = "login",
                                        scene = weChatCode,
                                        extra = weChatBeanTTWApiResult.data.wxOpenid2
                                    )
                                }
                            }
                            else -> {
                                // Any non-200 code shows the server's message as a toast.
                                if (weChatBeanTTWApiResult.code != 200) {
                                    ToastUtils.showLong(weChatBeanTTWApiResult.message)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Network or parsing failures are shown as a toast with the exception
                        // message.
                        ToastUtils.showLong(e.message)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Tap handler for the open-cash image; it starts the same checked shake flow as the shake
     * button.
     */
    internal class ShakeTheCashOpenClickListener(activity: ShakeRedPacketActivity) : RxUtils.OnEvent {
        private val mActivity = activity
        override fun onEventClick() {
            mActivity.isMoreMaxAwardCount()
        }
    }

    interface RedrawCommonListener {
        fun reFresh()
    }

    /**
     * Given to ShakeRdPacketDialog so that the dialog can reload red packet detail through the
     * view model.
     */
    val redrawCommonListener: RedrawCommonListener = object : RedrawCommonListener {
        override fun reFresh() {
            mViewModel.getRedDetail(2)
        }
    }

    /**
     * The progress bar is set after show(), and both happen only while the activity is not
     * finishing.
     */
    internal fun setShakeRdPacketDialog(progress: Int, shackAwardCount: Int) {
        if (shakeRdPacketDialog == null) {
            shakeRdPacketDialog = ShakeRdPacketDialog(this@ShakeRedPacketActivity, redrawCommonListener)
        }
        shakeRdPacketDialog?.setOnSelectShakeListener(object : ShakeRdPacketDialog.OnSelectShakeListener {

            // A shake requested from the dialog goes through the same time and count checks as
            // every other shake.
            override fun shake() {
                isMoreMaxAwardCount()
            }

            override fun loadInter() {
                setCurrentInter(this@ShakeRedPacketActivity)
            }

        })
        if (!isFinishing) {
            shakeRdPacketDialog?.show()
            shakeRdPacketDialog?.setProgressBar(progress, shackAwardCount)
        }
    }

    /**
     * 摇一摇现金进度条展示
     */
    @SuppressLint("SetTextI18n")
    internal fun shackExtAwardProgressBar() {
        // Picks a progress tier from shackAwardCount: below 4 the target is 2, 4 to 6 aim at 3,
        // and 7 to 10 aim at 3. A count of 11 or more matches no branch and leaves the views as
        // they are.
        val redDetailBean = redDetailBean
        if (redDetailBean != null) {
            // If welfareInfo or shackExtAward is null, the assertions below throw inside whichever
            // branch runs.
            val shackExtAward = redDetailBean.welfareInfo?.shackExtAward
            Log.e("redDetail---2", "观看广告次数：$shackAwardCount 是否有额外奖励：${shackExtAward?.isHasExtAward} 领取额外奖励所需次数：${shackExtAward?.needShackCnt} 阶段：${shackExtAward?.level}")
            // For example, needShackCnt 1 with no extra award gives progress 2 − 1 = 1 of max 2,
            // the label "1/2" and the text asking for 1 more shake.
            if (shackAwardCount < 4) {
                progressBar_shake_the_cash.max = 2
                if (shackExtAward!!.isHasExtAward == 0) {
                    tv_shake_the_cash_state.text = "再摇${shackExtAward.needShackCnt}次，福利现金立即到账"
                    progressBar_shake_the_cash.progress = 2 - shackExtAward.needShackCnt
                    iv_shake_get_it_now.visibility = View.GONE
                    iv_shake_the_cash_open.setImageResource(R.mipmap.icon_wallet_great)
                    tv_progress_shake_cash_number.text = "${2 - shackExtAward.needShackCnt}/2"
                } else {
                    tv_shake_the_cash_state.text = "恭喜获得现金红包"
                    //可以点击
                    progressBar_shake_the_cash.progress = 2
                    iv_shake_get_it_now.visibility = View.VISIBLE
                    iv_shake_the_cash_open.setImageResource(R.mipmap.icon_wallet_great)
                    tv_progress_shake_cash_number.text = "${2 - shackExtAward.needShackCnt}/2"
                }
            } else if (shackAwardCount in 4..6) {
                if (shackExtAward!!.isHasExtAward == 0) {
                    progressBar_shake_the_cash.max = 3
                    tv_shake_the_cash_state.text = "再摇${shackExtAward.needShackCnt}次，福利现金立即到账"
                    progressBar_shake_the_cash.progress = 3 - shackExtAward.needShackCnt
                    iv_shake_get_it_now.visibility = View.GONE
                    iv_shake_the_cash_open.setImageResource(R.mipmap.icon_wallet_great)
                    tv_progress_shake_cash_number.text = "${3 - shackExtAward.needShackCnt}/3"
                } else {
                    progressBar_shake_the_cash.max = 2
                    tv_shake_the_cash_state.text = "恭喜获得现金红包"
                    progressBar_shake_the_cash.progress = 2
                    iv_shake_get_it_now.visibility = View.VISIBLE
                    iv_shake_the_cash_open.setImageResource(R.mipmap.icon_wallet_great)
                    tv_progress_shake_cash_number.text = "2/2"
                }
            } else if (shackAwardCount in 7..10) {
                progressBar_shake_the_cash.max = 3
                if (shackExtAward!!.isHasExtAward == 0) {
                    // At the daily limit of 10 with no pending award, the bar is filled and the
                    // icon changes to the finished-reward image.
                    if (shackAwardCount == 10) {
                        tv_shake_the_cash_state.text = "今日奖励任务已完成，明日再来吧～"
                        progressBar_shake_the_cash.progress = 3
                        iv_shake_get_it_now.visibility = View.GONE
                        iv_shake_the_cash_open.setImageResource(R.mipmap.icon_ping_get_reward)
                        tv_progress_shake_cash_number.text = "${3 - shackExtAward.needShackCnt}/3"
                    } else {
                        tv_shake_the_cash_state.text = "再摇${shackExtAward.needShackCnt}次，福利现金立即到账"
                        progressBar_shake_the_cash.progress = 3 - shackExtAward.needShackCnt
                        iv_shake_get_it_now.visibility = View.GONE
                        iv_shake_the_cash_open.setImageResource(R.mipmap.icon_wallet_great)
                        tv_progress_shake_cash_number.text = "${3 - shackExtAward.needShackCnt}/3"
                    }
                } else {
                    tv_shake_the_cash_state.text = "恭喜获得现金红包"
                    progressBar_shake_the_cash.progress = 3
                    iv_shake_get_it_now.visibility = View.VISIBLE
                    iv_shake_the_cash_open.setImageResource(R.mipmap.icon_wallet_great)
                    tv_progress_shake_cash_number.text = "${3 - shackExtAward.needShackCnt}/3"
                }
            }
        }
    }
}
