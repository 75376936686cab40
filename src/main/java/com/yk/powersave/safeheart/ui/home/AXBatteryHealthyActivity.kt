/*
 * Shows the battery health screen from a BatteryMonitor view model scoped to this activity. It
 * redraws the charge text, health rating, voltage, temperature and current. Two observers share
 * the isConnected and percent fields. The state observer sets the charging flag and rewrites the
 * labels. The batteryEvent observer runs its body only when the percent changes; it updates all
 * readings and copies the temperature into AppUserStore.
 */
package com.yk.powersave.safeheart.ui.home

import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.battery.BatteryMonitor
import app.risk.AppUserStore
import androidx.lifecycle.ViewModelProviders as ModelProviders
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.StatusBarUtil

class AXBatteryHealthyActivity : TTWBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_battery_healthy
    }

    /**
     * Last charging flag from model.state; the batteryEvent observer reads it to choose between
     * charging and discharging text.
     */
    var isConnected = false
    /**
     * -1 means no reading yet; any real percent differs from it, so the first battery event always
     * passes the change check below.
     */
    var percent = -1

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<ConstraintLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        // ViewModelProviders.of(this) ties the BatteryMonitor to this activity, so both observers
        // read the same instance and follow the activity's lifecycle.
        val model = ModelProviders.of(this).get(BatteryMonitor::class.java)
        // The text uses the last percent from batteryChange; before the first reading it is left unset.
        model.state.observe(this) { isConnected = it.enabled
            if (isConnected) {
                if (percent >= 0) findViewById<TextView>(R.id.tv_percent).text = "正在充电：${percent}%"
                findViewById<TextView>(R.id.tv_charging_way).text = "充电中"
            } else {
                if (percent >= 0) findViewById<TextView>(R.id.tv_percent).text = "正在放电：${percent}%"
                findViewById<TextView>(R.id.tv_charging_way).text = "放电中"
            }

        }
        model.batteryEvent.observe(this){ //监听电量变化
            // Every field below is refreshed only when the percent changes; a new temperature or
            // voltage at the same percent is not shown until the next percent step.
            if (percent!=it.percent){
                percent = it.percent
                findViewById<TextView>(R.id.tv_percent).text = if (isConnected) "正在充电：${percent}%" else "正在放电：${percent}%"
                // batteryHealth values 2 and 7 both get the green good style; any other value gets
                // the red style and the bad icon.
                if (it.batteryHealth === 2) {
                    findViewById<TextView>(R.id.tv_health).text = "优秀"
                    findViewById<TextView>(R.id.tv_healthy_state).text = "优秀"
                    findViewById<LinearLayout>(R.id.ll_health).setBackgroundResource(R.drawable.shape_primary_r20)
                    findViewById<ImageView>(R.id.iv_healthy).setImageResource(R.mipmap.ic_battery_healthy_good)
                } else if (it.batteryHealth === 7) {
                    findViewById<TextView>(R.id.tv_health).text = "良好"
                    findViewById<TextView>(R.id.tv_healthy_state).text = "良好"
                    findViewById<LinearLayout>(R.id.ll_health).setBackgroundResource(R.drawable.shape_primary_r20)
                    findViewById<ImageView>(R.id.iv_healthy).setImageResource(R.mipmap.ic_battery_healthy_good)
                } else {
                    findViewById<TextView>(R.id.tv_health).text = "较差"
                    findViewById<TextView>(R.id.tv_healthy_state).text = "较差"
                    findViewById<LinearLayout>(R.id.ll_health).setBackgroundResource(R.drawable.shape_healthy_red)
                    findViewById<ImageView>(R.id.iv_healthy).setImageResource(R.mipmap.ic_battery_healthy_bad)
                }
                // The count is read from MmkvUtil under this key on each percent change; this
                // screen never writes it.
                findViewById<TextView>(R.id.tv_charging_count).text = "${MmkvUtil.getInt("open_power_charging_count")}次"
                findViewById<TextView>(R.id.tv_voltage).text = it.batteryVoltage
                findViewById<TextView>(R.id.tv_temp).text = "${it.batteryTem}°C"
                // Copies the temperature into the AppUserStore singleton as a Double; throws if
                // batteryTem is null.
                AppUserStore.getInstance().setTemperature(it.batteryTem!!.toDouble())
                val manager = getSystemService(BATTERY_SERVICE) as BatteryManager?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // CURRENT_NOW is reported in microamperes, so dividing by 1000 gives mA; e.g.
                    // -450000 becomes -450 and is shown as 450mA, with the sign dropped.
                    val i = manager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000
                    findViewById<TextView>(R.id.tv_electricity).text = "${Math.abs(i)}mA"
                }
            }
        }

        // The back icon only closes this screen.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initData() {}

}
