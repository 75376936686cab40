/*
 * Shows the live charging status. It observes a BatteryViewModel's switch and counter states, and
 * closes with result code 401 when the switch state reports disabled. On each counter update it
 * redraws the percentage, the wave progress, a battery icon chosen by level, a three-stage charge
 * indicator and an estimated time to full, and then records the level in the charging history. The
 * on-screen back arrow and the system back both finish with result 401, and each opening of the
 * screen increments a stored open counter.
 */
package com.yk.powersave.safeheart.ui.battery

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.battery.BatteryMonitor as BatteryViewModel
import com.yk.powersave.safeheart.config.TTWSourceConfig
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.SJChargingHistoryUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.view.WaveProgress
import kotlin.math.abs

public class ZHChargingPowerActivity : TTWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_charging_power
    /**
     * Formats a number of hours as X小时Y分钟 by rounding to whole minutes and then splitting them, so
     * 1.5 gives 90 minutes, which is 1 hour 30 minutes. With intent_type 1 it also stores the raw
     * hours in TTWSourceConfig.chargingTime; this screen only passes 0.
     */
    private fun getTime(time: Float, intent_type: Int): String {
        val totalMinutes = Math.round(time * 60)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        if (intent_type == 1) {
            val instance = TTWSourceConfig.getInstance()
            instance.chargingTime = time
        }
        return "${abs(hours)}小时${abs(minutes)}分钟"
    }


    override fun initView(savedInstanceState: Bundle?) {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            setResult(401, Intent())
            ZHChargingPowerActivity@ finish()
        }
        val relativeLayout = findViewById<RelativeLayout>(R.id.rl_battery)
        StatusBarUtil.setPaddingSmart(this, relativeLayout)
        // Counts how many times this screen has been opened: the stored value is read, increased
        // by 1 and written back.
        MmkvUtil.set("open_power_charging_count", (MmkvUtil.getInt("open_power_charging_count") + 1))
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        // Any update with enabled false closes the screen with result 401, the same code that both
        // back paths use.
        batteryViewModel.switchState.observe(this, Observer {
            if (it.enabled.not()) setResult(401, Intent()).also { finish() }
        })
        batteryViewModel.counterState.observe(this, Observer {
            val count = it.count
            findViewById<TextView>(R.id.tv_electricity).text = "${it.count}%"
            findViewById<WaveProgress>(R.id.main_wp).setValue(it.count.toFloat())
            findViewById<WaveProgress>(R.id.main_wp).setMaxValue(100f)
            // Picks the battery icon by level, in the bands 0-4, 5-20, 21-50, 51-95 and above 95.
            // A negative count matches no band and leaves the icon unchanged.
            when {
                count in 0..4 -> findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.ic_charging_level_0)
                count in 5..20 -> findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.ic_charging_level_20)
                count > 20 && count <= 50 -> findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.ic_charging_level_50)
                count in 51..95 -> findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.ic_charging_level_95)
                count > 95 -> findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.ic_charging_level_100)
            }
            when {
                count == 100 -> {
                    findViewById<ImageView>(R.id.iv_power_two).setImageResource(R.mipmap.ic_charge_stage_two_on)
                    findViewById<ImageView>(R.id.iv_power_three).setImageResource(R.mipmap.ic_charge_stage_three_on)
                    findViewById<ProgressBar>(R.id.progress_one).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progress_two).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progress_three).visibility = View.VISIBLE
                }
                count in 80..99 -> {
                    findViewById<ImageView>(R.id.iv_power_two).setImageResource(R.mipmap.ic_charge_stage_two_on)
                    findViewById<ImageView>(R.id.iv_power_three).setImageResource(R.mipmap.ic_charge_stage_three_off)
                    findViewById<TextView>(R.id.tv_power_two).setTextColor(resources.getColor(R.color.color_charge_stage_on))
                    findViewById<ProgressBar>(R.id.progress_one).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progress_two).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progress_three).visibility = View.GONE
                }
                else -> {
                    findViewById<ImageView>(R.id.iv_power_two).setImageResource(R.mipmap.ic_charge_stage_two_off)
                    findViewById<ImageView>(R.id.iv_power_three).setImageResource(R.mipmap.ic_charge_stage_three_off)
                    findViewById<TextView>(R.id.tv_power_three).setTextColor(resources.getColor(R.color.color_charge_stage_on))
                    findViewById<ProgressBar>(R.id.progress_one).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progress_two).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progress_three).visibility = View.GONE
                }
            }
            if (count != 100) {
                // The estimate assumes 10 minutes per remaining percent. For example, count 70
                // gives 30 × 10 / 60 = 5.0 hours, which rounds to 300 minutes and is shown as
                // 5小时0分钟.
                val tv_available_time = SpannableString(getTime((100 - count) * 10f / 60, 0))
                // Shrinks the unit characters to 14sp; each span runs from the first character of
                // 小时 or 分钟 to just past its last.
                tv_available_time.setSpan(AbsoluteSizeSpan(14, true), tv_available_time.indexOf("小"), tv_available_time.indexOf("时") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_available_time.setSpan(AbsoluteSizeSpan(14, true), tv_available_time.indexOf("分"), tv_available_time.indexOf("钟") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tv_available_time).text = tv_available_time
                findViewById<TextView>(R.id.tv_available_time).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tip).text = "充电预估"
            } else {
                findViewById<TextView>(R.id.tv_available_time).visibility = View.GONE
                findViewById<TextView>(R.id.tv_tip).text = "已充满"
            }
            //记录充电历史记录
            SJChargingHistoryUtils.updateHistory(System.currentTimeMillis(), it.count.toInt())
        })
    }

    override fun initData() {

    }

    /**
     * Sets result 401 and finishes before the default back handling, the same as the on-screen
     * back arrow.
     */
    override fun onBackPressed() {
        setResult(401, Intent())
        ZHChargingPowerActivity@ finish()
        super.onBackPressed()
    }

}
