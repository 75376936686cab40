/*
 * Drives the idiom quiz ranking screen: it shows the stored score, stamina and prize pool, a
 * countdown to the next local midnight, and a rank list loaded through QuestionViewModel.
 * checkNetWork is the central refresh, run from initData, from pull-to-refresh and whenever the
 * fragment is unhidden; offline it hides the personal rows and shows a toast instead. A background
 * thread counts the seconds down and posts each one to mHandler on the main looper. The handler
 * writes the label, and at zero it refills stamina and clears mCleanTh so the next refresh can
 * start a new count. Stamina and score live in MmkvUtil, and EventBus events redisplay them.
 */
package com.yk.powersave.safeheart.ui.question

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.QuestionRankNoTagAdapter
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.bean.QuestionRank
import com.yk.powersave.safeheart.dialog.IdiomsAnswerRulesDialog
import com.yk.powersave.safeheart.dialog.IdiomsLastPrizeListDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSFragment
import com.yk.powersave.safeheart.util.DateUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.isInternetAvailable
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.viewmodel.QuestionViewModel

import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.TimeZone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestionFragment : TTWBaseVMCSFragment<QuestionViewModel>() {

    /**
     * Filled only by the rankList observer in startObserve; it is null until initView assigns it,
     * hence the safe call there.
     */
    private var questionPankAdapter: BaseQuickAdapter<QuestionRank, BaseViewHolder>? = null
    private var REWARD_COUNTDOWN = 0// 排行榜倒计时更新消息
    private val BODY_POWER = 1// 体力值广播消息

    override fun initVM(): QuestionViewModel {
        return getViewModel(QuestionViewModel::class, null, null)
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_question
    }

    @SuppressLint("SetTextI18n")
    private fun checkNetWork() {
        if (isInternetAvailable()) {
            // The same stored score, default 0, goes to both score views, though only the no-tag
            // row is made visible below.
            requireView().findViewById<TextView>(R.id.tv_my_score).text = MmkvUtil.getInt("Idioms_Integral", 0).toString()
            requireView().findViewById<TextView>(R.id.tv_my_score_no_tag).text = MmkvUtil.getInt("Idioms_Integral", 0).toString()
            // 新的一天则更新总奖金：5500 ~ 8000
            if (DateUtils.isNotDay(System.currentTimeMillis(), MmkvUtil.getLong("body_power_time"))) {
                // Stamping the current time here makes the next day check compare against this
                // refresh.
                MmkvUtil.set("body_power_time", System.currentTimeMillis())
                // Kotlin's IntRange.random includes both ends, so 5500 and 8000 are both possible.
                MmkvUtil.set("total_reward", (5500..8000).random())
                // Stamina is only raised to 100, never lowered, so a stock above 100 is kept.
                if (MmkvUtil.getInt("BodyPower", 100) < 100) {
                    MmkvUtil.setInt("BodyPower", 100)//体力值
                }
            }
            setPower(MmkvUtil.getInt("BodyPower", 100))
            requireView().findViewById<TextView>(R.id.tv_all_cash).text = MmkvUtil.getInt("total_reward").toString() + "元"
            requireView().findViewById<View>(R.id.item_mine_no_tag).visibility = View.VISIBLE
            // A new countdown starts only when none is recorded; mCleanTh is cleared by the
            // BODY_POWER message or by onDestroy.
            if (mCleanTh == null) {
                mCleanTh = Thread(Runnable { countDownTime() })
                mCleanTh!!.start()
            }
            // The result is not returned here; it reaches the adapter through the rankList
            // observer in startObserve.
            mViewModel.loadRankList(mutableMapOf<String, Any>().apply {
                put("rankType", 0)
            })
        } else {
            requireView().findViewById<View>(R.id.item_mine).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.item_mine_no_tag).visibility = View.INVISIBLE
            Toast.makeText(requireContext(), "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The countdown thread; null means none has started yet, or the last one ended or was
     * interrupted.
     */
    private var mCleanTh: Thread? = null

    /**
     * 排行榜倒计时
     */
    private fun countDownTime() {
        val currentTime = System.currentTimeMillis()
        val todayStart = (currentTime + TimeZone.getDefault().rawOffset) / (3600 * 24 * 1000) * (3600 * 24 * 1000) // 今天0点时间
        // Converts the local-day floor to UTC and adds a day to get the time left until
        // the next local midnight. For example, with a +8 h offset at 10:00 local (02:00 UTC),
        // this gives 14 h, or 50,400 s.
        val timeInterval = todayStart - TimeZone.getDefault().rawOffset + (3600 * 24 * 1000) - currentTime

        val totalSecond = timeInterval / 1000
        // i is decremented before formatting, so the first label shows one second less than
        // totalSecond and the last one shows 00:00:00.
        var i = totalSecond
        while (i > 0) {
            i--
            val hour = i / 60 / 60 % 60
            val minute = i / 60 % 60
            val second = i % 60
            val msg = Message()
            msg.what = REWARD_COUNTDOWN
            val b = Bundle()
            b.putString("time", String.format("%02d:%02d:%02d", hour, minute, second))
            msg.data = b
            // The thread may not touch views, so the text is handed to mHandler, which runs on the
            // main looper.
            mHandler.sendMessage(msg)
            try {
                // This is true only on the final pass, right after the 00:00:00 label is posted.
                if (i <= 0) {
                    mHandler.sendEmptyMessage(BODY_POWER)// 体力值
                }
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return
            }

        }
    }

    /**
     * 设置体力显示值
     */
    private fun setPower(power: Int) {
        // Only the display is capped at 999; the stored value is left as it is.
        if (power > 999) {
            requireView().findViewById<TextView>(R.id.tv_power).text = "体力:" + 999
        } else {
            requireView().findViewById<TextView>(R.id.tv_power).text = "体力:" + power
        }
        // Below 5, the amount one start deducts, only the image changes; the button still accepts
        // taps.
        if (power < 5) {
            requireView().findViewById<ImageView>(R.id.btn_start).setImageResource(R.mipmap.question_start_no_power)
        } else {
            requireView().findViewById<ImageView>(R.id.btn_start).setImageResource(R.mipmap.question_start)
        }
    }

    /**
     * Bound to the main looper, so messages sent from the countdown thread are handled on the UI
     * thread.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == REWARD_COUNTDOWN) {
                //处理处理更新倒计时
                if (view?.findViewById<TextView>(R.id.tv_countdown_v) == null) {
                    return
                }
                requireView().findViewById<TextView>(R.id.tv_countdown_v).text = msg.data.getString("time")
            } else if (msg.what == BODY_POWER) {
                // The countdown has reached midnight and its thread ends, so a later checkNetWork
                // call may start the next one.
                mCleanTh = null
                // 新的一天则更新体力
                if (MmkvUtil.getInt("BodyPower", 100) < 100) {
                    MmkvUtil.setInt("BodyPower", 100)//体力值
                }
                // The refill above is still stored when the view is gone; only the display is
                // skipped.
                if (view != null) {
                    setPower(MmkvUtil.getInt("BodyPower", 100))
                }
            }
        }
    }

    override fun initView() {
        //注册
        EventBus.getDefault().register(this)
        var mContext = requireActivity()
        StatusBarUtil.setPaddingSmart(mContext, requireView().findViewById<LinearLayout>(R.id.ll_question_top))

        // 排行榜适配器
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rcv_pank).layoutManager = layoutManager
        questionPankAdapter = QuestionRankNoTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_pank).adapter = questionPankAdapter
        // 获奖公告
            RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.btn_winner_list), object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (isInternetAvailable()) {
                        try {
                            // The dialog is created on the first tap and then reused, so the rank
                            // observer can check whether it is showing.
                            if (idiomsLastPrizeListDialog == null) {
                                idiomsLastPrizeListDialog = IdiomsLastPrizeListDialog(this@QuestionFragment)
                            }
                            if (!requireActivity().isFinishing && idiomsLastPrizeListDialog != null) {
                                idiomsLastPrizeListDialog!!.show()
                            }
                        } catch (e : Exception) {
                        }
                    } else {
                        Toast.makeText(requireContext(), "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    }
                }
            })
            // 闯关答题
            RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.btn_start), object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (isInternetAvailable()) {
                        MobclickAgent.onEvent(requireContext(), "start_game")
                        var powerNum = MmkvUtil.getInt("BodyPower", 100)//体力值
                        // Zero or less earns 10 instead of costing 5, and both branches launch the
                        // game. For example, 3 becomes -2, shown with the no-power image, and the
                        // next tap turns -2 into 8.
                        if (powerNum <= 0) {
                            powerNum += 10
                            MmkvUtil.setInt("BodyPower", powerNum)
                            setPower(powerNum)
                            AnkoInternals.internalStartActivity(requireActivity(), IdiomsGameActivity::class.java, arrayOf())
                        } else {
                            powerNum -= 5
                            MmkvUtil.setInt("BodyPower", powerNum)
                            setPower(powerNum)
                            AnkoInternals.internalStartActivity(requireActivity(), IdiomsGameActivity::class.java, arrayOf())
                        }
                    } else {
                        Toast.makeText(requireContext(), "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    }
                }
            })

        // 规则说明
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.btn_rules), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (isInternetAvailable()) {
                    try {
                        val dialog = IdiomsAnswerRulesDialog(requireActivity())
                        if (!requireActivity().isFinishing) {
                            dialog.show()
                        }
                    } catch (e : Exception) {
                    }
                } else {
                    Toast.makeText(requireContext(), "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // 规则说明
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.btn_all_cash), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (isInternetAvailable()) {
                    try {
                        val dialog = IdiomsAnswerRulesDialog(requireActivity())
                        if (!requireActivity().isFinishing) {
                            dialog.show()
                        }
                    } catch (e : Exception) {
                    }
                } else
                    Toast.makeText(requireContext(), "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
            }
        })
        // 刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_games).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Nothing is paged, so load-more does nothing.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                checkNetWork()
                // The refresh indicator is closed as soon as checkNetWork returns, not when a rank
                // list is delivered.
                refreshLayout.finishRefresh()
            }
        })
    }

    override fun initData() {
        // This sets up the no-tag layout: the personal row without a tag is shown, and the rules
        // button, tips, reward text, pool amount and reward icon are hidden.
        requireView().findViewById<View>(R.id.item_mine).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.item_mine_no_tag).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.btn_rules).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_question_reward).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_all_cash).isEnabled = true
        requireView().findViewById<TextView>(R.id.btn_all_cash).setBackgroundResource(R.mipmap.question_all_cash_bg)
        requireView().findViewById<TextView>(R.id.tv_all_cash).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_my_reward).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tv_countdown).text = "排行榜倒计时"
        requireView().findViewById<ImageView>(R.id.btn_winner_list).setImageResource(R.mipmap.question_winner_list)

        // It runs after the layout is set up, so checkNetWork's visibility changes override the
        // choices above.
        checkNetWork()
    }

    /**
     * Kept across taps; see the winner-list handler and startObserve.
     */
    private var idiomsLastPrizeListDialog: IdiomsLastPrizeListDialog? = null

    /**
     * 取消注册
     */
    override fun onDestroy() {
        super.onDestroy()
        //取消注册
        EventBus.getDefault().unregister(this)
        // The interrupt makes the thread's sleep throw, so it returns without posting further
        // labels.
        if (mCleanTh != null) {
            mCleanTh!!.interrupt()
            mCleanTh = null
        }
    }

    /**
     * Delivered on the main thread, so the handlers may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.event) {
            "getPowerSuccess" -> {
                setPower(MmkvUtil.getInt("BodyPower", 100))
            }
            "getIdiomsSuccess" -> {
                // Both score views are refreshed from the stored integral, default 0, as
                // checkNetWork does.
                requireView().findViewById<TextView>(R.id.tv_my_score).text = MmkvUtil.getInt("Idioms_Integral", 0).toString()
                requireView().findViewById<TextView>(R.id.tv_my_score_no_tag).text = MmkvUtil.getInt("Idioms_Integral", 0).toString()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again reruns the full refresh, which restarts the countdown if
        // mCleanTh is null and reloads the ranks.
        if (!hidden) {
            checkNetWork()
        }
    }

    override fun startObserve() {
        mViewModel.rankList.observe(this, Observer {
            // Null or empty lists are ignored, so the previous rows stay on screen.
            if (it != null && !it.isEmpty()) {
                // 判断奖金分配排行是否显示
                if (idiomsLastPrizeListDialog == null || !idiomsLastPrizeListDialog!!.isShowing) {
                    questionPankAdapter?.setNewInstance(it as MutableList<QuestionRank>)
                }
            }
        })
    }
}
