/*
 * Shows the user's coin balance and its approximate cash value, and lists withdrawal amounts in a
 * RecyclerView. initData sets up the header and starts one fetch of the withdrawal config. It also
 * attaches two debounced click handlers and creates the adapter that the fetch's result handler
 * later fills. The fetch runs in a coroutine whose Job is kept so onDestroy can cancel it. The
 * withdraw button only shows a low-balance toast.
 */
package com.yk.powersave.safeheart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.WithdrawCoinConfigAdapter
import com.yk.powersave.safeheart.bean.Amount
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.ui.web.ActityRuleActivity
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CashCoinWithDrawActivity : TTWBaseActivity() {
    /**
     * Created in initData and dereferenced with !! when the fetch result arrives, so it must be
     * assigned before that result is handled.
     */
    private var withdrawCoinConfigAdapter: WithdrawCoinConfigAdapter? = null
    /**
     * Held only so onDestroy can cancel the request, because the scope it runs in is not tied to
     * the activity lifecycle.
     */
    private var cashDataJob: Job? = null
    override fun setLayoutId(): Int = R.layout.activity_cash_coin_withdraw

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "我的余额"
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        // Started before the adapter is created; Dispatchers.Main posts the coroutine body, so
        // when initData runs on the main thread the adapter exists by the time the body runs.
        updateCashData()
        RxUtils.doubleClick(
            findViewById<TextView>(R.id.tv_coin_withdrawal_rule),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity(
                        Intent(
                            this@CashCoinWithDrawActivity,
                            ActityRuleActivity::class.java
                        ).putExtra("rule_type", "withdraw")
                    )
                }
            })
        // The handler shows the insufficient-balance toast whatever balance was loaded.
        RxUtils.doubleClick(
            findViewById<TextView>(R.id.tv_withdraw_cash_botton_status),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    ToastUtils.showLong("当前余额不足，做任务赚取更多的金币吧")
                }
            }
        )
        withdrawCoinConfigAdapter = WithdrawCoinConfigAdapter()
        findViewById<RecyclerView>(R.id.rv_coin_list).adapter = withdrawCoinConfigAdapter


        withdrawCoinConfigAdapter!!.setOnItemClickListener { }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the container is hidden again each time the activity comes back
        // to the foreground.
        findViewById<FrameLayout>(R.id.fl_a_container).visibility= View.GONE
    }
    private fun updateCashData() {

        cashDataJob = CoroutineScope(Dispatchers.Main).launch {
            val result = try {
                RetrofitClientTTW(1).service.getWithdrawConfig(0)
            } catch (e: Exception) {
                // A failed request ends the coroutine quietly, leaving the balance views with
                // their layout defaults.
                return@launch
            }
            try {
                if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                    if (result.data!!.amountList != null && result.data!!.amountList.size > 0) {
                        // Pre-selects the first amount, so for amounts [10, 50] the 10 entry
                        // appears selected.
                        result.data!!.amountList[0].isselect = true
                        // The cast assumes the deserialized list is mutable at runtime; any
                        // exception here is swallowed by the catch below.
                        withdrawCoinConfigAdapter!!.setNewInstance(result.data!!.amountList as MutableList<Amount>)
                    }
                    findViewById<TextView>(R.id.tv_mine_coin).text =
                        result.data!!.coin.toString()
                    // For example, coinRMB 1.5 shows as "约1.5元".
                    findViewById<TextView>(R.id.tv_coin_rmb).text = "约" + result.data!!.coinRMB + "元"
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        // Cancelling stops a late response from writing to views of a destroyed activity.
        cashDataJob?.cancel()
        super.onDestroy()
    }


}
