/*
 * Shows the result of a power optimization: the estimated battery time plus a random bonus, the
 * running total of added minutes, a count of days used, live battery readings and a cooling entry.
 * The "type" extra decides whether this visit adds the bonus to the stored "addtime" total.
 * "power_day" and "power_day_time" in MMKV together track the day count across visits. Battery
 * details come from a BatteryMonitor ViewModel whose event is observed for as long as this
 * activity lives.
 */
package com.yk.powersave.safeheart.ui.home

import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.battery.BatteryMonitor
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.AXBatteryChangeEvent
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.ui.phonecool.ZHPhoneCoolingActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.view.CircleProgressView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random
import kotlin.math.abs

class AXPowerOptimizationFinishActivity : TTWBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_power_optimization_finish
    }

    /**
     * Formats the stored milliseconds as yyyyMMdd and compares the year, month and day substrings
     * with the current Calendar fields. Month gets +1 because Calendar.MONTH counts from zero. A
     * stored value of 0 returns true, so the first visit is counted through the day == 0 check
     * below.
     */
    private fun isToday(): Boolean {
        val time = MmkvUtil.getLong("power_day_time")
        if (time != 0L) {
            val format = SimpleDateFormat("yyyyMMdd")
            val date = format.format(time)
            var dateOne = date.substring(0, 4)
            var dateTwo = date.substring(4, 6)
            var dateThree = date.substring(6, 8)
            val cal = Calendar.getInstance()
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH] + 1
            val day = cal[Calendar.DAY_OF_MONTH]

            if (dateOne.toInt() != year) {
                return false
            } else if (dateTwo.toInt() != month) {
                return false
            } else if (dateThree.toInt() != day) {
                return false
            } 
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "耗电优化"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // nextInt(16) + 15 gives a bonus of 15 to 30 minutes.
        val ran = Random().nextInt(16) + 15
        if (AppUserStore.getInstance().availableHours > 0) {
            var hour = AppUserStore.getInstance().availableHours.toInt()
            var minute =
                ((AppUserStore.getInstance().availableHours - hour) * 60).toInt()
            // Minute starts below 60 and the bonus is at most 30, so the sum stays under 90 and
            // one carry is enough. For example, 2.75 hours gives 2h45m, and a bonus of 20 makes 65
            // minutes, which becomes 3h5m.
            minute += ran
            if (minute >= 60) {
                minute = minute - 60
                hour += 1
            }
            val span =
                SpannableString("预计可用" + abs(hour).toString() + "小时" + abs(minute).toString() + "分钟")
            // The prefix up to "用" and each unit word are set to 16 dp here and coloured with the
            // accent below, while the numbers keep the default style. indexOf finds these
            // characters only in the fixed text, because digits never match them.
            span.setSpan(
                AbsoluteSizeSpan(16, true),
                0,
                span.indexOf("用") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(16, true),
                span.indexOf("小"),
                span.indexOf("时") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(16, true),
                span.indexOf("分"),
                span.indexOf("钟") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_power_accent)),
                0,
                span.indexOf("用") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_power_accent)),
                span.indexOf("小"),
                span.indexOf("时") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_power_accent)),
                span.indexOf("分"),
                span.indexOf("钟") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tv_available_time = findViewById<TextView>(R.id.tv_available_time)
            tv_available_time.text = span

            // Without braces, only the next line is conditional. A type 1 visit, which comes from
            // a finished scan, adds this bonus to the total. A type 0 visit only shows the stored
            // total.
            if (intent.getIntExtra("type", 0) == 1)
            MmkvUtil.set("addtime", MmkvUtil.getInt("addtime") + ran)
            // Totals under 60 are shown in minutes. Larger totals are split into hours and
            // minutes, for example 135 becomes 2小时15分钟.
            if (MmkvUtil.getInt("addtime") < 60) {
                findViewById<TextView>(R.id.tv_add_time).text =
                    "延长可用时间：" + MmkvUtil.getInt("addtime").toString() + "分钟"
            } else if (MmkvUtil.getInt("addtime") > 0) {
                findViewById<TextView>(R.id.tv_add_time).text =
                    "延长可用时间：" + (MmkvUtil.getInt("addtime") / 60).toString() + "小时" + (MmkvUtil.getInt(
                        "addtime"
                    ) % 60).toString() + "分钟"
            }
        }
        var day = MmkvUtil.getInt("power_day")
        // The day counter starts at 1 when unset and goes up once on each later day that this
        // screen is shown. The scan has just stored its own start, so this screen keeps the time it
        // was last shown apart.
        if (day == 0 || !isToday()) {
            day++
            MmkvUtil.set("power_day", day)
        }
        // Written after the day check, so the next visit compares against this visit.
        MmkvUtil.set("power_day_time", Date().time)
        findViewById<TextView>(R.id.tv_day).text = day.toString()

        // The ViewModel is scoped to this activity, and the observer follows its lifecycle. A
        // health value of GOOD shows "优秀", COLD shows "良好", and any other value shows "较差".
        val battertModel = ViewModelProviders.of(this).get(BatteryMonitor::class.java)
        battertModel.batteryEvent.observe(this, Observer<AXBatteryChangeEvent> { bean ->
            if (bean.batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) {
                findViewById<TextView>(R.id.tv_health).text = "优秀"
            } else if (bean.batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) { //冷
                findViewById<TextView>(R.id.tv_health).text = "良好"
            } else {
                findViewById<TextView>(R.id.tv_health).text = "较差"
            }
            findViewById<TextView>(R.id.tv_technology).text = bean.technology
            // The temperature string drives the ring at twice its value, so "35.5" gives 71. The
            // labels show the truncated integer 35, and the value is also stored in
            // AppUserStore.batteryTemperature.
            if (!bean.batteryTem.isNullOrEmpty()) {
                findViewById<CircleProgressView>(R.id.circle_progress).setProgress(
                    bean.batteryTem!!.toFloat() * 2, true
                )
                findViewById<TextView>(R.id.tv_temp).text =
                    bean.batteryTem!!.toInt().toString() + "℃"
                findViewById<TextView>(R.id.tv_temp_one).text =
                    bean.batteryTem!!.toInt().toString()
                AppUserStore.getInstance().batteryTemperature = bean.batteryTem!!.toDouble()
            }
            findViewById<TextView>(R.id.tv_voltage).text = bean.batteryVoltage
        })
        // 30 * 60 * 1000 is 1800000 ms. Within that window after the stored cooling start, the
        // entry is shown as done and gets no click handler. Otherwise it opens
        // ZHPhoneCoolingActivity through RxUtils.doubleClick.
        if (Date().time - MmkvUtil.getLong("start_cooling_time") < 30 * 60 * 1000) {
            findViewById<LinearLayout>(R.id.ly_cooling_bg).setBackgroundResource(R.drawable.shape_58eda4_8)
            findViewById<TextView>(R.id.tv_cooling).text = "已是最优状态"
            findViewById<TextView>(R.id.tv_cooling).setTextColor(resources.getColor(R.color.color_cooling_done))
        } else {
            RxUtils.doubleClick(findViewById<TextView>(R.id.tv_cooling), object : RxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity(
                        Intent(
                            this@AXPowerOptimizationFinishActivity,
                            ZHPhoneCoolingActivity::class.java
                        )
                    )
                }
            })
        }
    }

    override fun initData() {
    }

}
