/*
 * Drives the home screen: it wires the coin, turntable, red-packet and withdraw entries to
 * activities and dialogs, shows battery level with a time estimate, and renders task progress and
 * account cash. Data comes from two paths. One is LiveData on mViewModel (redDetail, userInfo,
 * activeConfig), observed in startObserve. The other is the direct Retrofit call in getRedDetail.
 * Both paths end in updateView, which fills the views and mirrors counters into MmkvUtil.
 * redDetailBean holds the latest detail, and several handlers do nothing until it has loaded.
 * initView registers on EventBus and onDestroyView unregisters, so the MessageEvent handler
 * refreshes data only while the view exists.
 */
package com.yk.powersave.safeheart.ui.home

import android.animation.ValueAnimator
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.battery.BatteryMonitor as BatteryViewModel
import com.yk.powersave.safeheart.bean.AXBatteryChangeEvent as ChannelController
import app.risk.AppUserStore
import com.bumptech.glide.request.RequestOptions
import com.m7.imkfsdk.WebAActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.HomeDailyTaskAdapter
import com.yk.powersave.safeheart.app.TTWMyApplication
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.bean.RedDetailBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.dialog.CashGoldRewardDialog
import com.yk.powersave.safeheart.dialog.CashRedEnvelopeRewardDialog
import com.yk.powersave.safeheart.dialog.NewGiftDialog
import com.yk.powersave.safeheart.dialog.SdwCashRedDialog
import com.yk.powersave.safeheart.dialog.SdwGetGhargeGoldDialog
import com.yk.powersave.safeheart.dialog.SdwRedWithDrawDialog
import com.yk.powersave.safeheart.dialog.SignListDialog
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.redpacket.RedPacketActivity
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSFragment
import com.yk.powersave.safeheart.ui.splash.SplashActivityZs
import com.yk.powersave.safeheart.ui.withdrawal.WithdrawalExchangeActivity
import com.yk.powersave.safeheart.util.ChannelUtil
import com.yk.powersave.safeheart.util.FastClickUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.SizeUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.util.isInternetAvailable
import com.yk.powersave.safeheart.view.HomeFloatView
import com.yk.powersave.safeheart.view.RedPacketFloatView
import com.yk.powersave.safeheart.viewmodel.MainViewModel
import com.yk.powersave.safeheart.widget.WidgetTwoActivity
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * mViewModel is the MainViewModel that initVM resolves through Koin, and the layout is
 * fragment_home from setLayoutResId. Dialogs receive redrawCommonLisenter so they can ask this
 * fragment to reload data or open the cash red dialog.
 */
class HomeFragment :  TTWBaseVMCSFragment<MainViewModel>() {
    /**
     * The dialog fields are created on first use and then reused. Because of that, the isShowing
     * checks in showSign, showNewGif and toSign all look at the same instance.
     */
    var signListDialog: SignListDialog?=null
    var sdwCashRedDialog: SdwCashRedDialog?=null
    var dailyTaskAdapter: HomeDailyTaskAdapter?=null

    /**
     * -1 means no battery event has arrived yet. reftime returns early while it holds -1, so no
     * time estimate is drawn before the first level is known.
     */
    private var percent = -1
    /**
     * Read only by toSign. While false, toSign opens neither the sign-in dialog nor the cash red
     * dialog.
     */
    var isComplateFirlsInterstitial =false
    /**
     * Set to true by redrawCommonLisenter.skipNew. From then on, updateDialog stops opening the
     * new-gift dialog for the life of this fragment instance.
     */
    var skipNewGift =false
    /**
     * Latest red-packet detail, set by the redDetail observer and by a successful getRedDetail. It
     * stays null until one of them succeeds, and handlers such as hbRain and the 150 button
     * quietly do nothing while it is null.
     */
    var redDetailBean:RedDetailBean?=null
    private var newGiftDialog: NewGiftDialog? = null
    private var cashRedEnvelopeRewardDialog: CashRedEnvelopeRewardDialog? = null
    //金币奖励获取对话框
    internal var cashGoldRewardDialog: CashGoldRewardDialog? = null
    /**
     * Holds the url of the first activeConfig entry and keeps its old value when an empty list
     * arrives.
     */
    var linkUrl: String?=null

    override fun initView() {
        // Must stay paired with the unregister in onDestroyView. EventBus rejects registering the
        // same subscriber twice, so the pair has to follow the view's lifetime.
        EventBus.getDefault().register(this)

        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.home_head))
        // The top background is sized to 375dp plus the status bar height, so it reaches under the
        // status bar that setPaddingSmart pads home_head for. For example, at density 3 with a
        // 72px status bar, the height is 1125 + 72 = 1197px. A width of -1 is MATCH_PARENT.
        val lp = requireView().findViewById<ImageView>(R.id.iv_top_bg).layoutParams as ConstraintLayout.LayoutParams
        lp.width=-1
        lp.height=SizeUtils.dp2px(375f)+StatusBarUtil.getStatusBarHeight(requireActivity())
        requireView().findViewById<ImageView>(R.id.iv_top_bg).layoutParams=lp
        dailyTaskAdapter = HomeDailyTaskAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_home_daily_tasks).adapter = dailyTaskAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_home_daily_tasks).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        RxUtils.doubleClick(requireView().findViewById(R.id.iv_home_hb_rain), object : RxUtils.OnEvent {
            override fun onEventClick() {
               hbRain()
            }
        })
        // ViewModelProviders.of(this) scopes the BatteryViewModel to this fragment, so it lives as
        // long as the fragment and not the activity.
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        // On every state change, this observer tries a reward video if
        // FastClickUtils.isNormalClick allows it. It then passes enabled to reftime, which uses it
        // to choose between the two time formulas.
        batteryViewModel.state.observe(this, Observer { Switch ->
            if (FastClickUtils.isNormalClick()) {
                LoadUtils.loadRewardVideo(requireActivity())
            }
            reftime(Switch.enabled)

        })
        // The icon and text are redrawn only when the level differs from the stored one. percent
        // is assigned before refreshUI runs, because refreshUI picks the icon from the field and
        // not from the event.
        batteryViewModel.batteryEvent.observe(this, Observer { channel ->
            if (this.percent != channel.percent) {
                this.percent = channel.percent
                refreshUI(channel)
            }

        })

        // setFloatView starts the staggered float-view timer, checkUpdate queries version info,
        // and refresh only installs the pull-to-refresh listener.
        setFloatView()
        checkUpdate()
        refresh()
        mViewModel.loadActiveConfig()
        // Unlike the other entries, this one uses a plain click listener, but it has the same
        // network check before logging the event and opening HourGrabCoinsActivity.
        requireView().findViewById<ImageView>(R.id.iv_coin).setOnClickListener {
            if (!isInternetAvailable()) {
                Toast.makeText(
                    requireContext(),
                    "网络连接异常，请检查网络连接状态！",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            MobclickAgent.onEvent(requireContext(),"zdqjb")
            startActivity<HourGrabCoinsActivity>()
        }
        RxUtils.doubleClick(requireView().findViewById(R.id.iv_turn), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireContext(),"xydzp")
                startActivity<TurntableActivity>()
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_redp).setOnClickListener {
            cityRedRain()
        }
        // tv_gold_coin_withdraw and tv_hd_cash_withdraw both open WithdrawalExchangeActivity
        // through showCashWithdrawDialog. They differ only in the analytics event they log.
        RxUtils.doubleClick(requireView().findViewById(R.id.tv_gold_coin_withdraw), object :
            RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireActivity(),"home_left_withdrawal")
                showCashWithdrawDialog()
            }
        })

        RxUtils.doubleClick(requireView().findViewById(R.id.tv_cash_withdraw), object :
            RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireActivity(),"home_right_withdrawal")
                // The user's cash and the withdraw threshold from the account answer; nothing
                // opens before it has loaded.
                mViewModel.userInfo.value?.let {
                    SdwRedWithDrawDialog(requireActivity(), it.cash!!.toDouble(), it.cashWithdraw!!.toDouble(), redrawCommonLisenter).show()
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById(R.id.tv_get_new_cash), object :
            RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                showNewGif()
            }
        })

        // 新人提现：有限时红包进行中则进千元挑战，否则弹限时提现
        RxUtils.doubleClick(requireView().findViewById(R.id.iv_new_withdra), HomeFragmentClickListener(this))

        RxUtils.doubleClick(requireView().findViewById(R.id.tv_hd_cash_withdraw), object :
            RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireActivity(),"home_video_withdrawal")
                showCashWithdrawDialog()
            }
        })
        // fv_glod_two claims with type 38 and fv_glod_three with type 44. updateView hides each of
        // these views once its award count is reached.
        RxUtils.doubleClick(requireView().findViewById(R.id.fv_glod_two), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireActivity(),"home_gold")
                showGetGhargeGoldDialog(38)
            }

        })

        RxUtils.doubleClick(requireView().findViewById(R.id.fv_glod_three), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireActivity(),"home_gold")
                showGetGhargeGoldDialog(44)
            }
        })

        // fv_cash_one and the moving red packet both open the same cached SdwCashRedDialog, each
        // logging its own analytics event first.
        RxUtils.doubleClick(requireView().findViewById(R.id.fv_cash_one), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireActivity(),"home_float_cash")
                showsdwCashRedDialog()
            }
        })


        //悬浮金额
        requireView().findViewById<RedPacketFloatView>(R.id.moveView).show()
        requireView().findViewById<RedPacketFloatView>(R.id.moveView).setOnRedClickListener(object :
            RedPacketFloatView.OnRedClickListener {
            override fun onClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(
                        requireContext(),
                        "网络连接异常，请检查网络连接状态！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                MobclickAgent.onEvent(requireActivity(),"home_getcash")
                showsdwCashRedDialog()

            }
        })
        // The `return` inside `let` leaves onEventClick. So when awardVideoCnt is exactly 10, the
        // user sees only the come-back-tomorrow toast. Otherwise the type-38 claim opens, but only
        // once redDetailBean has loaded.
        RxUtils.doubleClick(requireView().findViewById(R.id.tv_complate_task_awar_number),object :RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(),"home_150")
                redDetailBean?.let {
                    if (it.cashInfo.awardVideoCnt == 10) {
                        ToastUtils.showLong("请明天再来")
                        return
                    }
                }
                if (redDetailBean != null) {
                    showGetGhargeGoldDialog(38)
                }
            }
        })

        //新手日任务
        dailyTaskAdapter!!.setOnItemClickListener { hundredRedPacketTask ->
            hundredRedPacketTask.targetUrl.let {
                if (it.startsWith("sdw://")) {
                    val strig = it.replace("sdw://", "")
                    when (strig) {
                        "tchbq" -> {
                            if (hundredRedPacketTask.isComplete) {
                                if (!hundredRedPacketTask.isAward) {
                                    taskCompleteGetGoldDialog()
                                }

                            } else {
                                cityRedRain()
                            }

                        }
                        "hby" -> {
                            if (hundredRedPacketTask.isComplete) {
                                if (!hundredRedPacketTask.isAward) {
                                    taskCompleteGetGoldDialog()
                                }

                            } else {
                                hbRain()

                            }
                        }
                        "xydfp" -> {
                            val todayFlipCnt = redDetailBean?.cashInfo?.todayFlipCnt ?: 0
                            val cashAwardCnt = redDetailBean?.cashInfo?.cashAwardCnt ?: 0
                            startActivity<LuckFlopActivity>(
                                Pair("todayFlipCnt", todayFlipCnt),
                                Pair("cashAwardCnt", cashAwardCnt)
                            )
                        }
                        "cycg" -> {
                            if (hundredRedPacketTask.isComplete) {
                                if (!hundredRedPacketTask.isAward) {
                                    taskCompleteGetGoldDialog()
                                }

                            } else {
                                MainActivityTTW.goToQuestionFragment.postValue("")
                            }
                        }

                    }
                } else if (it.startsWith("http://") || it.startsWith("https://")) {
                    // Web tasks open WebAActivity with the url under "url" and an empty "title"
                    // extra.
                    val intent = Intent()
                    intent.putExtra("url", it)
                    intent.putExtra("title", "")
                    intent.setClass(requireContext(), WebAActivity::class.java)
                    requireContext().startActivity(intent)
                }
            }
        }
        // Both calls run on every initView, so the sign-in dialog with signType true is offered
        // each time the view is built, unless it is already showing.
        createAnimation()
        showSign(true)
    }

    override fun startObserve() {
        // The order matters: the bean is stored first, then the views are filled, and last
        // updateDialog may open the new-gift dialog. Only this LiveData path reaches updateDialog;
        // getRedDetail does not.
        mViewModel.redDetail.observe(this, Observer {
            redDetailBean=it
            updateView(it)
            updateDialog(it)
        })
        mViewModel.userInfo.observe(this, Observer {
            AppUserStore.getInstance().userInfo = it
            // The text shrinks with the length of the cash string: 4 or 5 characters give 14sp and
            // 6 give 13sp. For example, "12.34" has length 5, so it gets 14sp. Any other length
            // keeps whatever size was set last.
            val length = it.cash!!.length
            if(length==4||length==5){
                requireView().findViewById<TextView>(R.id.tv_home_cash_amout).textSize=14f
            }else if(length==6){
                requireView().findViewById<TextView>(R.id.tv_home_cash_amout).textSize=13f
            }
            EventBus.getDefault().post( MessageEvent("", "updateMineCash"))

            // The animation runs between whole numbers. The shown text without "元" and the new
            // cash are both truncated with RoundingMode.DOWN, so "12.87元" to "15.20" animates 12
            // to 15. The shown text must parse as a number once "元" is removed, or BigDecimal
            // throws.
            textAnima(requireView().findViewById(R.id.tv_home_cash_amout),BigDecimal(requireView().findViewById<TextView>(R.id.tv_home_cash_amout).text.toString().trim().replace("元","").trim()).setScale(0, RoundingMode.DOWN).toInt(),it.cash?.let { cash -> BigDecimal(cash).setScale(0, RoundingMode.DOWN) }!!.toInt(),it.cash!!)
            // Called after AppUserStore receives the new userInfo, because updateWidget reads the
            // cash from there.
            updateWidget()
        })
        mViewModel.activeConfig.observe(this, Observer {
            if (it != null && it.size > 0) {
                linkUrl = it[0].url
                val options = RequestOptions()
                options.centerCrop()
                options.placeholder(R.mipmap.home_banner_placeholder)
                options.error(R.mipmap.home_banner_placeholder)
            }
        })
    }

    /**
     * The request names this app source, the install channel from ChannelUtil and the version
     * config key. It is sent through the suspend checkUpdate overload that takes the request.
     */
    private fun checkUpdate() {
        val requstBean = TTWUpdateRequest()
        requstBean.appSource = "axsdw"
        requstBean.channelName = ChannelUtil.getChannel(requireContext())
        requstBean.configKey = "version_message_info"
        // This scope is created on the spot and is not tied to the fragment lifecycle, so nothing
        // here cancels the call.
        CoroutineScope(Dispatchers.Main).launch {
            checkUpdate(requstBean)
        }
    }
   private fun  createAnimation(){
        // Only the x axis scales, from 0.8 to 1.0, around the view's centre. With 500ms, infinite
        // repeats and REVERSE, the reward label pulses horizontally, taking half a second out and
        // half a second back.
        val myAni = ScaleAnimation(
            0.8f,1.0f,
            1.0f,1.0f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        myAni.duration=500
        myAni.fillAfter=true
        myAni.isFillEnabled=true
        myAni.repeatCount=-1
        myAni.repeatMode=Animation.REVERSE

        requireView().findViewById<TextView>(R.id.tv_complate_task_awar_number).startAnimation(myAni)

    }

    /**
     * The estimate allows ten minutes per percent: time to full while enabled is true, time left
     * while it is false. For example, enabled at 40% gives 60*10/60 = 10.0 hours, shown as
     * "10小时0分钟". Disabled at 75% gives 750/60 = 12.5 hours, shown as "12小时30分钟". At 100% both
     * branches show "已充满". Below Lollipop the text is never set.
     */
    private fun reftime(Switch: Boolean) {
        if (percent == -1) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Switch) {
                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.tv_home_electricity_time).text =("已充满")
                } else {
                    requireView().findViewById<TextView>(R.id.tv_home_electricity_time).text =(getTime(((100 - percent) * 10 / 60.toFloat())))
                }

            } else {
                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.tv_home_electricity_time).text =("已充满")
                } else {
                    requireView().findViewById<TextView>(R.id.tv_home_electricity_time).text=(getTime((percent * 10) / 60.toFloat()))
                }

            }

        }
    }

    /**
     * Splits fractional hours into whole hours and minutes, rounded to the nearest minute: 7.5
     * gives 7 and 30. abs() keeps both parts non-negative if a negative value comes in.
     */
    private fun getTime(time: Float): String {
        // Math.round on a Float returns an Int, so both lines work in whole minutes with integer
        // remainder and division.
        var left = Math.round(time * 60) % 60
        val hour = Math.round(time * 60) / 60
        return Math.abs(hour).toString() + "小时" + Math.abs(left).toString() + "分钟"
    }

    /**
     * onRefresh starts three loads and ends the spinner at once, without waiting for any result.
     * Load-more is left empty.
     */
    private fun refresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRedDetail()
                mViewModel.getAccount()
                mViewModel.loadActiveConfig()
                refreshLayout.finishRefresh()
            }
        })
    }

    /**
     * Icon buckets: 0–9, 10–30, 31–50, 51–70, 71–90 and above 90. For example, 30 gives
     * home_electricity_30 and 31 gives home_electricity_50. A negative level leaves the icon
     * unchanged.
     */
    private fun refreshUI(channel: ChannelController) {
        requireView().findViewById<TextView>(R.id.tv_home_electricity_top).text = (channel.percent.toString())
        if (percent >= 0 && percent < 10) {
            requireView().findViewById<ImageView>(R.id.iv_home_electricity).setImageResource(R.mipmap.home_electricity_0)
        } else if (percent >= 10 && percent <= 30) {
            requireView().findViewById<ImageView>(R.id.iv_home_electricity).setImageResource(R.mipmap.home_electricity_30)
        } else if (percent > 30 && percent <= 50) {
            requireView().findViewById<ImageView>(R.id.iv_home_electricity).setImageResource(R.mipmap.home_electricity_50)
        } else if (percent > 50 && percent <= 70) {
            requireView().findViewById<ImageView>(R.id.iv_home_electricity).setImageResource(R.mipmap.home_electricity_70)
        } else if (percent > 70 && percent <= 90) {
            requireView().findViewById<ImageView>(R.id.iv_home_electricity).setImageResource(R.mipmap.home_electricity_90)
        } else if (percent > 90) {
            requireView().findViewById<ImageView>(R.id.iv_home_electricity).setImageResource(R.mipmap.home_electricity_100)
        }

    }


    /**
     * 金币奖励
     */
    private fun showCashGoldDialog(type: Int) {
        // The type travels inside CashGoldDialogCallback, so the reward handled after the video
        // matches the entry that was tapped.
        LoadUtils.loadRewardVideo(requireActivity(), CashGoldDialogCallback(this, type))
    }


    /**
     * Despite the name, this opens WithdrawalExchangeActivity and no dialog.
     */
    private fun showCashWithdrawDialog() {
        startActivity(Intent(requireActivity(),WithdrawalExchangeActivity::class.java))
    }

    /**
     * Showing is skipped while the activity is finishing or the dialog is already up. That
     * prevents repeated redDetail updates from stacking copies of the dialog.
     */
    private fun showNewGif() {
        if(newGiftDialog==null){
            newGiftDialog= NewGiftDialog(requireActivity(),redrawCommonLisenter,this)
        }
        if (!requireActivity().isFinishing) {
            if (newGiftDialog?.dialog?.isShowing==true) {
                return
            }
            newGiftDialog?.showDialog(childFragmentManager)
        }
    }
    private fun showSign(signType:Boolean) {
        if(signListDialog==null){
            signListDialog= SignListDialog(requireActivity(),redrawCommonLisenter,this)
        }
        if (!requireActivity().isFinishing) {
            if (signListDialog?.dialog?.isShowing==true) {
                return
            }
            // The sign type is applied on every call, before showing, because the instance is
            // reused.
            signListDialog?.setSignType(signType)
            signListDialog?.showDialog(childFragmentManager)
        }
    }
    /**
     * Unlike showSign and showNewGif, this does not check isFinishing or isShowing before calling
     * show.
     */
    private fun showsdwCashRedDialog() {

        if(sdwCashRedDialog==null){
            sdwCashRedDialog= SdwCashRedDialog(requireActivity(),redrawCommonLisenter)
        }
        sdwCashRedDialog?.show()

    }

    /**
     * 签到弹窗，新手礼包或签到弹窗显示中时不弹出
     */
    private fun toSign() {
        redDetailBean?.let {
            // The sign-in dialog is chosen while today's check-in award is 0 and fewer than 7 days
            // are checked in. Otherwise the cash red dialog is chosen. For example, with
            // totalCheckInDays 7 the cash red dialog opens, unless another dialog is already
            // showing.
            if (it.checkInAward == 0 && it.totalCheckInDays < 7) {
                if (newGiftDialog?.dialog?.isShowing == true) {
                    return
                }
                if (isComplateFirlsInterstitial) {
                    showSign(true)
                }
            } else {
                if (newGiftDialog?.dialog?.isShowing == true) {
                    return
                }
                if (signListDialog?.dialog?.isShowing == true) {
                    return
                }
                if (isComplateFirlsInterstitial) {
                    showsdwCashRedDialog()
                }
            }
        }
    }


    /**
     * The claim is the gold reward of showCashGoldDialog: type 38 counts in coinInfo.limitAwardCnt
     * (fv_glod_two), type 44 in beanAwardCnt (fv_glod_three).
     */
    fun showGetGhargeGoldDialog(type: Int) {
        // A new dialog is built on each call. Its lambda starts showCashGoldDialog with the same
        // type when the user claims.
        SdwGetGhargeGoldDialog(requireActivity(), redrawCommonLisenter) { showCashGoldDialog(type) }.show()

    }

    /**
     * 城市红包雨card
     */
    fun cityRedRain() {
        if (!isInternetAvailable()) {
            Toast.makeText(
                requireContext(),
                "网络连接异常，请检查网络连接状态！",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        MobclickAgent.onEvent(requireContext(),"tchbq")
        startActivity<LoveFamilyActivity>()
    }

    /**
     * 红包雨card
     */
    fun hbRain() {
        if (!isInternetAvailable()) {
            Toast.makeText(
                requireContext(),
                "网络连接异常，请检查网络连接状态！",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        MobclickAgent.onEvent(requireActivity(),"home_hb_rain")
        // Set to true before leaving for the red-packet rain. showInterstitialBack sets it back to
        // false.
        MmkvUtil.set("isActivityBack", true)
        val bean = redDetailBean
        if (bean != null) {
            // The rain opens only while redCoinRainCnt is below 10. At 10 or more the user gets
            // the used-up toast instead.
            if (bean.coinInfo!!.redCoinRainCnt < 10) {
                startActivity(Intent(requireActivity(), RedPacketActivity::class.java))
            } else {
                ToastUtils.showLong("今天次数已用完，请明天再来～")
            }
        }
    }

    /**
     * Kept so onDestroyView can cancel it before the views it touches are gone.
     */
    private var floatTimer: CountDownTimer? = null

    private fun setFloatView() {
        // This is a 9-second countdown that ticks each second. Remaining time from 6001 to 8999ms
        // animates fv_cash_one, 3001 to 5999 animates fv_glod_three, and 2001 to 3001 animates
        // fv_glod_two, so the views start one after another. startValue runs on every tick inside
        // a window, so each view is triggered more than once. The first branch wins at 3001, and
        // the gap at 6000 triggers nothing.
        floatTimer = object : CountDownTimer(9000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if ((2001 <= millisUntilFinished && 3001 >= millisUntilFinished)) {
                    requireView().findViewById<HomeFloatView>(R.id.fv_glod_two).startValue()
                } else if ((3001 <= millisUntilFinished && 5999L >= millisUntilFinished)) {
                    requireView().findViewById<HomeFloatView>(R.id.fv_glod_three).startValue()
                    requireView().findViewById<HomeFloatView>(R.id.fv_glod_three).setType("领金币")
                } else if ((6001 <= millisUntilFinished && 8999L >= millisUntilFinished)) {
                    requireView().findViewById<HomeFloatView>(R.id.fv_cash_one).startValue()
                    requireView().findViewById<HomeFloatView>(R.id.fv_cash_one).setType("领现金红包")
                }
            }

            override fun onFinish() {

            }
        }.start()
    }

    override fun onStop() {
        super.onStop()
        isStopBack=true
    }

    /**
     * True only between onStop and the next onResume. It lets onResume close a loading indicator
     * left open while another screen was on top.
     */
    var isStopBack=false
    override fun onResume() {
        super.onResume()
        // The account is reloaded on every resume, so cash changes made on other screens show up
        // on return.
        mViewModel.getAccount()
        if(isStopBack){
            LoadUtils.closeLoading()
        }
        isStopBack=false
    }

    override fun setLayoutResId(): Int = R.layout.fragment_home

    override fun initData() {}
    /**
     * Koin resolves MainViewModel with no qualifier and no parameters.
     */
    override fun initVM(): MainViewModel = getViewModel(MainViewModel::class, null, null)

    /**
     * 数字滚动
     */
    fun textAnima(view: TextView,start:Int,end: Int,cash:String) {
        val animator: ValueAnimator = ValueAnimator.ofInt(start, end)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 500
        // The listener receives the final value and the exact cash string along with each animated
        // integer.
        animator.addUpdateListener(TextAnimationListener(view, end, cash))
        animator.start()
    }

    /**
     * This direct call bypasses the redDetail LiveData, so updateDialog is not run and the
     * new-gift dialog cannot open from this path. A reply counts only with code 200 and non-empty
     * data. Any exception is swallowed, and the screen keeps its previous state.
     */
    private fun getRedDetail() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val coinService = RetrofitClientTTW(1).service
                val redDetailTTw = coinService.getRedDetail()
                if(redDetailTTw.code== 200 && ObjectUtils.isNotEmpty(redDetailTTw.data)){
                    redDetailBean=redDetailTTw.data
                    updateView(redDetailBean!!)
                }
            } catch (e: Exception) {

            }

        }
    }
   private fun  updateView(it:RedDetailBean){
       // A limitAwardCnt of 1 or 2 hides fv_glod_two, and a beanAwardCnt of 1 hides fv_glod_three.
       // INVISIBLE keeps their layout space, and nothing here makes them visible again.
       if(it.coinInfo.limitAwardCnt == 1){
           requireView().findViewById<HomeFloatView>(R.id.fv_glod_two).visibility = View.INVISIBLE
       }else if(it.coinInfo.limitAwardCnt == 2){
           requireView().findViewById<HomeFloatView>(R.id.fv_glod_two).visibility = View.INVISIBLE
       }
       if(it.coinInfo.beanAwardCnt == 1){
           requireView().findViewById<HomeFloatView>(R.id.fv_glod_three).visibility = View.INVISIBLE
       }

       requireView().findViewById<TextView>(R.id.tv_view_vd_number).text =
           it.cashInfo.cashTask.maxVideoCnt.toString()
       requireView().findViewById<TextView>(R.id.tv_view_vd_number_one).text =
           "/${it.cashInfo.cashTask.maxVideoCnt}"
       requireView().findViewById<TextView>(R.id.tv_current_vd_number).text =
           (it.cashInfo.cashTask.nowVideoCnt.toString())
       // max and progress are set inside post, so both apply together after the bar is attached
       // and laid out.
       requireView().findViewById<ProgressBar>(R.id.pb_view_vb).post(Runnable {
           requireView().findViewById<ProgressBar>(R.id.pb_view_vb).max =
               it.cashInfo.cashTask.maxVideoCnt
           requireView().findViewById<ProgressBar>(R.id.pb_view_vb).progress =
               (it.cashInfo.cashTask.nowVideoCnt)
       })
       requireView().findViewById<TextView>(R.id.tv_complate_task_awar_number).text =
           ("完成任务领" + it.cashInfo.cashQuestionAmount + "元")
       // The task counters are persisted under these keys. The check further down reads process
       // and nowVideoCnt back from storage instead of from the bean.
       MmkvUtil.set("maxVideoCnt", it.cashInfo.cashTask.maxVideoCnt)
       MmkvUtil.set("nowVideoCnt", it.cashInfo.cashTask.nowVideoCnt)
       MmkvUtil.set("process", it.cashInfo.cashTask.process)
       MmkvUtil.set("cashQuestionCnt", it.cashInfo.cashQuestionCnt)
       MmkvUtil.set("cashQuestionAmount", it.cashInfo.cashQuestionAmount)
       MmkvUtil.set("firstUserPopup", it.firstUserPopup)
       MmkvUtil.set("turntableCount", it.cashInfo.turntableCount)
       MmkvUtil.set(
           "firstUserCash",
           it.firstUserCash
       )
       MmkvUtil.set(
           "checkInAward",
           it.checkInAward
       )
       MmkvUtil.set(
           "totalCheckInDays",
           it.totalCheckInDays
       )


       // The video-withdraw button is disabled only when both counts are exactly 20. This method
       // never re-enables it.
       if (it.cashInfo.cashTask.nowVideoCnt == 20 && it.cashInfo.cashTask.maxVideoCnt == 20) {
               requireView().findViewById<TextView>(R.id.tv_hd_cash_withdraw).text="明日再来"
               requireView().findViewById<TextView>(R.id.tv_hd_cash_withdraw).isEnabled=false
           requireView().findViewById<TextView>(R.id.tv_hd_cash_withdraw).setBackgroundResource(R.drawable.shape_66fd9f11_gradient_18)
       }
       // The wheel dialog flag is set when process is at least 2 with no videos watched, or when
       // process is 4 with 20 videos watched. For example, process 3 with 0 videos sets it, while
       // process 4 with 15 videos does not. Nothing here clears the flag.
       if( (MmkvUtil.getInt("process")>=2&&MmkvUtil.getInt("nowVideoCnt")==0)||(MmkvUtil.getInt("process")==4&&MmkvUtil.getInt("nowVideoCnt")==20)){
           MmkvUtil.set("isShowWheelDialog",true)
           Log.v("isShowWheelDialog","true")
       }
       // The adapter receives a fresh mutable copy of the daily tasks, which replaces its whole
       // list.
       dailyTaskAdapter?.setNewInstance(it.dailyTaskActive.toMutableList())
       EventBus.getDefault()
           .post( MessageEvent("", "updateDialogCash"))
    }
    /**
     * 未领取新手奖励且未跳过时弹出新手礼包
     */
    private fun updateDialog(it:RedDetailBean) {
        if (it.firstAward==0&&!skipNewGift) {
            showNewGif()
            return
        }
    }


     /**
      * skipNew reloads through mViewModel.getRedDetail, the LiveData path, so updateDialog runs
      * again but now sees skipNewGift as true. reFresh uses the direct getRedDetail instead, which
      * only redraws the views.
      */
     val redrawCommonLisenter: RedrawCommonListenter = object : RedrawCommonListenter {
        override fun skipNew() {
            skipNewGift = true
            mViewModel.getAccount()
            mViewModel.getRedDetail()
        }

        override fun reFresh() {
            mViewModel.getAccount()
            getRedDetail()
        }

        override fun showInterstitial() {
            showInterstitialBack()
        }

        override fun cashDialog() {
            showsdwCashRedDialog()
        }

    }

    fun showInterstitialBack() {
        MmkvUtil.set("isActivityBack", false)
    }

    override fun onDestroyView() {
        // The timer is cancelled first, so no later tick can call requireView on a destroyed view.
        floatTimer?.cancel()
        floatTimer = null
        super.onDestroyView()
        requireView().findViewById<RedPacketFloatView>(R.id.moveView).stop()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Events are matched by substring, so any name containing "updateCoin" reloads both the
        // account and the detail. "updateHomeCoin" and "updateHomeCash" reload only the account. A
        // null event name matches neither branch.
        if(messageEvent.event?.contains("updateCoin") == true){
            mViewModel.getAccount()
            getRedDetail()
        }else if(messageEvent.event?.contains("updateHomeCoin") == true||messageEvent.event?.contains("updateHomeCash") == true){
            mViewModel.getAccount()
        }
    }

    /**
     * 完成任务获取金币广告
     */
    fun taskCompleteGetGoldDialog() {
        // The reward video's result is handled by TaskCompleteGoldCallback, which receives this
        // fragment.
        LoadUtils.loadRewardVideo(requireActivity(), TaskCompleteGoldCallback(this))

    }

    private fun updateWidget(){
        // Does nothing unless the isAddWidget_two flag is stored as true.
        if (MmkvUtil.getBoolean("isAddWidget_two")) {
            val manager = AppWidgetManager.getInstance(TTWMyApplication.CONTEXT)
            val componentName =
                ComponentName(TTWMyApplication.CONTEXT, WidgetTwoActivity::class.java)
            val remoteViews = RemoteViews(TTWMyApplication.CONTEXT.packageName, R.layout.widget_two)
            // Tapping the widget's image opens SplashActivityZs. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses the same PendingIntent on every update.
            remoteViews.setOnClickPendingIntent(
                R.id.iv_widget,
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, SplashActivityZs::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // Updating by ComponentName pushes these RemoteViews to every placed instance of
            // WidgetTwoActivity. The cash text is set only when AppUserStore holds user info.
            manager.updateAppWidget(
                componentName,
                remoteViews.apply {
                    AppUserStore.getInstance().userInfo?.let {

                        remoteViews.setTextViewText(
                            R.id.tv_date,
                            StringUtils.getAmoutSmallText("${it.cash}元", 16)
                        )
                    }

                })

        }
    }
}
