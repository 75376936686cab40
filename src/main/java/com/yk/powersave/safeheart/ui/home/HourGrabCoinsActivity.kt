/*
 * Shows the hourly coin-grab slots in a four-column grid together with the user's total grabbed
 * coins, and reacts to taps according to each slot's status. next loads the slot list and the
 * first record page, then starts a CountDownTimer that ends at the next grab hour and calls next
 * again, so the screen reloads itself each hour while it is open. Tapping a grabbable slot opens a
 * play dialog that loads a reward video. A reward is claimed for the remembered slot index only if
 * the video reports onSuccess before onComplete. The rewardLiveData observer then shows the reward
 * dialog and reloads the grid and the total.
 */
package com.yk.powersave.safeheart.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.HourCoinsAdapter
import com.yk.powersave.safeheart.bean.RobCoinBean
import com.yk.powersave.safeheart.dialog.HourCoinDialog
import com.yk.powersave.safeheart.dialog.HourCoinPlayDialog
import com.yk.powersave.safeheart.dialog.HourCoinWarnDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.ui.web.WebHelperTT
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.TimeUtils
import com.yk.powersave.safeheart.viewmodel.HourCoinViewModel
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * @Description :整点抢金币
 */
class HourGrabCoinsActivity : TTWBaseVMCSActivity<HourCoinViewModel>() {

    var adapter: HourCoinsAdapter? = null
    /**
     * Only one timer is kept at a time: next cancels the previous one before creating the next.
     */
    private var cdTimer: CountDownTimer? = null
    var dialogPlay: HourCoinPlayDialog? = null
    var dialogWarn: HourCoinWarnDialog? = null
    /**
     * Slot index captured when a grabbable slot is tapped and read later by the video callback;
     * each such tap overwrites it.
     */
    var index: Int? = null
    var isFirstToken = false//是否首次登入
    /**
     * Set by the video's onSuccess and cleared after every onComplete, so a completion without a
     * prior success claims nothing.
     */
    private var isFlag = false

    override fun setLayoutId(): Int = R.layout.activity_hour_grab_coins

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "整点抢金币"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rl_hour_coin).layoutManager = layoutManager
        adapter = HourCoinsAdapter()
        adapter!!.setOnItemClickListener {
            // Status 0 and 3 both show warn dialog type 2, status 2 shows type 1, and status 1
            // starts the reward-video flow; any other value does nothing.
            if (it.rabStatus == 0) {//不可抢
                if(dialogWarn != null){
                    dialogWarn = null
                }
                // A new warn dialog is built for every tap, so the isShowing check below runs on
                // that fresh instance.
                dialogWarn = HourCoinWarnDialog(this@HourGrabCoinsActivity, 2)
                if (dialogWarn != null && !dialogWarn!!.isShowing) {
                    dialogWarn?.show()
                }

            } else if (it.rabStatus == 1) {//可抢
                if (dialogPlay != null) {
                    dialogPlay = null
                }
                index = it.index
                dialogPlay = HourCoinPlayDialog(this@HourGrabCoinsActivity)
                dialogPlay?.setOnItemClickListener {
                    LoadUtils.loadRewardVideo(this@HourGrabCoinsActivity, object : LoadUtils.LoadVideoCallBack() {
                        override fun onSuccess() {
                            isFlag = true
                        }

                        override fun onComplete(click: Int?, ecpm: String?) {
                            if (isFlag) {
                                // Missing ecpm or click values are sent as "0" and 0; the play
                                // dialog is closed only when a claim is made.
                                mViewModel.getRewardTaskRobCoin(index!!, ecpm ?: "0", click ?: 0)
                                dialogPlay?.dismiss()
                            }
                            isFlag = false
                        }
                    })

                }
                // Skips showing the dialog while the activity is finishing.
                if (!isFinishing) {
                    dialogPlay?.show()
                }
            } else if (it.rabStatus == 2) {
                if(dialogWarn != null){
                    dialogWarn = null
                }
                dialogWarn = HourCoinWarnDialog(this@HourGrabCoinsActivity, 1)
                if (dialogWarn != null && !dialogWarn!!.isShowing) {
                    dialogWarn?.show()
                }
            } else if(it.rabStatus == 3){
                if(dialogWarn != null){
                    dialogWarn = null
                }
                dialogWarn = HourCoinWarnDialog(this@HourGrabCoinsActivity, 2)
                if (dialogWarn != null && !dialogWarn!!.isShowing) {
                    dialogWarn?.show()
                }
            }


        }

        findViewById<RecyclerView>(R.id.rl_hour_coin).adapter = adapter



        //跳转记录
        RxUtils.doubleClick(findViewById<View>(R.id.ll_to_hour_coin_record), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Opens the record list screen with no extras.
                AnkoInternals.internalStartActivity(
                    this@HourGrabCoinsActivity,
                    HourCoinRecordActivity::class.java,
                    arrayOf()
                )
            }

        })

        //跳转规则
        RxUtils.doubleClick(findViewById<View>(R.id.tv_hour_coin_rule), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelperTT.showWeb(
                    this@HourGrabCoinsActivity,
                    "https://h5.company.example/protocol-config/axsdw/c949ebc2ac7c49a68fc56fd7a16d40aa.html",
                    "规则"
                )
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more has no action; the grid reloads only on pull-to-refresh, when the timer
            // finishes or after a reward.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh reloads only the slots, not the total.
                mViewModel.getRobCoinList()
                refreshLayout.finishRefresh()
            }
        })
        next()
    }

    fun next() {
        mViewModel.getRobCoinList()
        mViewModel.getHourCoinRecord(1, 10)
        // Target hour, worked cases: at 14 it is 15:00 today, at 21 it is 22:00 today, from 0 to 5
        // it is 7:00 today, and at 22 or 23 it is 7:00 on the next day.
        var hour = TimeUtils.date2String(Date(), "HH")
        val currentHour = hour.toInt()
        var nexH = 0
        var nextD = ""
        nexH = if (6 <= currentHour && 21 >= currentHour) {
            currentHour + 1
        } else {
            7
        }
        //0-21点设置当天抢金币倒计时
        if (currentHour in 0..21) {
            nextD = TimeUtils.date2String(Date(), "yyyy-MM-dd")
        }else{//21点后设置第二天抢金币
            var format = SimpleDateFormat("yyyy-MM-dd")
            var ca = Calendar.getInstance()
            ca.add(Calendar.DATE, 1)
           nextD = format.format(ca.time)
        }
        cdTimer?.cancel()
        // getTimeSpan gives target minus now in units of 1000 ms, which is multiplied back to
        // milliseconds; at 14:30:00 the target 15:00:00 gives 1800 s, i.e. 1,800,000 ms. Ticks
        // every second, but only onFinish acts.
        cdTimer = object : CountDownTimer(
            TimeUtils.getTimeSpan(
                "$nextD $nexH:00:00",
                TimeUtils.getNowString(), 1000
            ) * 1000, 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // Each finish reloads the data and starts the timer for the following hour.
                next()
            }
        }
        cdTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending onFinish from calling next after the screen is gone.
        cdTimer?.cancel()
    }

    override fun initVM(): HourCoinViewModel =
        getViewModel(HourCoinViewModel::class)

    override fun startObserve() {
        mViewModel.robCoinListLiveData.observe(this, Observer { t ->
            if (t != null && !t.isEmpty()) {
                // A null or empty slot list leaves the grid showing its previous data.
                adapter!!.setNewInstance(t as MutableList<RobCoinBean>)
            }
        })

        mViewModel.rewardLiveData.observe(this, Observer { t ->
            if (t == null) return@Observer
            // A new reward dialog is made for each reward; after showing it, the slots and the
            // record total are reloaded to reflect the claim.
            var dialog = HourCoinDialog(this, t.rewardInt)
            if (!dialog.isShowing) {
                dialog.show()
                mViewModel.getRobCoinList()
                mViewModel.getHourCoinRecord(1, 10)
            }
        })

        mViewModel.recordLiveData.observe(this, Observer { t ->
            if (t != null) {
                // Only ttlRobCoin from the first record page is used here, as the running total;
                // the record list itself is not shown on this screen.
                findViewById<TextView>(R.id.tv_hour_coin_num).text = "${t.ttlRobCoin}"
            }
        })
    }
}
