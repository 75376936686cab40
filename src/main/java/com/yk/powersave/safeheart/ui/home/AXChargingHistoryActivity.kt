/*
 * Shows the current charge, an estimated time to full or to empty, and a calendar grid of this
 * month's charging history. A BatteryMonitor scoped to this activity feeds two observers that
 * share isConnected and percent. Both observers end in showTime, which writes the estimate once a
 * percent is known. The grid is built once in initView from the current month and handed to
 * AXChargingHistoryAdapter. The month heading shows the size of
 * ChargingHistoryUtils.getHistorys().
 */
package com.yk.powersave.safeheart.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.lifecycle.ViewModelProviders as ModelProviders
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.AXChargingHistoryAdapter
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.ChargingHistoryUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.view.BatteryPower3View
import app.battery.BatteryMonitor

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class AXChargingHistoryActivity : TTWBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_charging_history
    }

    var isConnected = false
    /**
     * -1 until the first battery event; showTime returns without writing while it is negative.
     */
    var percent = -1

    override fun initView(savedInstanceState: Bundle?) {

        val rl_top = findViewById<ConstraintLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)

        val model = ModelProviders.of(this).get(BatteryMonitor::class.java)
        // The time text is computed on connection events, using the percent known at that
        // moment, and refreshed on later percent changes.
        model.state.observe(this) {
            isConnected = it.enabled
            showTime()
        }

        model.batteryEvent.observe(this){//监听电量变化
            if (percent!=it.percent){
                percent = it.percent
                findViewById<TextView>(R.id.tv_percent).text = "${percent}%"
                //设置进度
                findViewById<BatteryPower3View>(R.id.battery3).setProgress(percent)
                // The estimate is refreshed here only once model.state has a value, so isConnected
                // reflects a real reading rather than its false default.
                if (model.state.value != null) {
                    showTime()
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        //充电历史
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = GridLayoutManager(this, 7)
        val createAdapter = AXChargingHistoryAdapter()
        findViewById<RecyclerView>(R.id.recycle_view).adapter = createAdapter

        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Calendar.MONTH is zero-based, hence month + 1 in the heading.
        val month = calendar[Calendar.MONTH]
        findViewById<TextView>(R.id.tv_month).text = (month + 1).toString()+"月健康充电${ChargingHistoryUtils.getHistorys().size}天"
        val maxDay = calendar.getActualMaximum(Calendar.DATE)
        // apply changes calendar itself, so firstDay is the same object moved to day 1; month and
        // maxDay were read before this.
        val firstDay = calendar.apply { set(Calendar.DATE, getActualMinimum(Calendar.DATE)) }
        val firstDayOfWeek = firstDay[Calendar.DAY_OF_WEEK]
        val dayOfMonth = ArrayList<Int>()
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and this loop adds firstDayOfWeek
        // - 1 entries of -1 before day 1 in the 7-column grid. E.g. a month starting on Wednesday
        // (4) gets three -1 entries, so day 1 lands in the fourth column.
        for (i in 0..firstDayOfWeek - 1) {
            if (i > 0) {
                dayOfMonth.add(-1)
            }
        }
        for (i in 1..maxDay) {
            dayOfMonth.add(i)
        }
        createAdapter.setNewInstance(dayOfMonth)
    }

    override fun initData() {

    }

    /**
     * Picks the estimate from isConnected and percent at 10 minutes per percent. Charging counts
     * the percent still missing, and discharging counts the percent left. E.g. charging at 70%: 30
     * * 10 / 60 = 5.0, giving 5 h 0 min. At 100% both branches show the full text.
     */
    private fun showTime() {
        if (percent < 0) {
            return
        }
        if (isConnected) {
            if (percent == 100) {
                findViewById<TextView>(R.id.tv_time).text = "已充满"
            } else {
                findViewById<TextView>(R.id.tv_time).text = "预计需要${getTime((100 - percent) * 10f / 60)}充满"
            }
        } else {
            if (percent == 100) {
                findViewById<TextView>(R.id.tv_time).text = "已充满"
            } else {
                // At 40%: 400 / 60 = 6.667 → 6 h 40 min.
                findViewById<TextView>(R.id.tv_time).text = "预计可用${getTime(percent * 10f / 60)}"
            }
        }
    }

    private fun getTime(time:Float):String{
        // Rounded to the nearest minute; abs hides the minus for negative input, e.g. -0.1667
        // gives 0 h 10 min.
        val totalMinutes = Math.round(time * 60)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return "${abs(hours)}小时${abs(minutes)}分钟"
    }
}
