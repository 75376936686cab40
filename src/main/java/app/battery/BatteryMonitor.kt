/*
 * A ViewModel that registers a broadcast receiver for battery and power intents as soon as it is
 * built and turns those intents into LiveData updates. Battery-changed broadcasts fill an event
 * object and a toggle state, and also store the percent in level. Power-connected reads the sticky
 * battery intent to build a state and raises powerConnected, while disconnect posts a bare state.
 * The receiver is registered in init on the Application and removed in onCleared, so its lifetime
 * follows the ViewModel. switchState and counterState are mapped views of the state and event
 * streams.
 */
package app.battery

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.counter.CounterState
import app.counter.SwitchState
import app.risk.AppUserStore
import app.state.ToggleState
import com.yk.powersave.safeheart.bean.AXBatteryChangeEvent
import java.text.DecimalFormat

class BatteryMonitor(val app: Application) : AndroidViewModel(app) {

    /**
     * Last percent from a battery-changed broadcast; it stays 0 until the first one arrives and is
     * copied into delay by both state-building branches.
     */
    var level = 0

    // 监听电池 BroadcastReceiver
    inner class BatteryReceiver : BroadcastReceiver() {
        // 当接收到对应的广播时，就会回调此方法
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // 电池发生变化
                Intent.ACTION_BATTERY_CHANGED -> {
                    val event = AXBatteryChangeEvent()
                    // 电池电压
                    val mVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                    // EXTRA_VOLTAGE is in millivolts and the double divisor keeps the fraction,
                    // e.g. 4200 / 1000.0 = 4.2, which formats to "4.2V".
                    val volt = mVoltage / 1000.toDouble()
                    var volt_str = DecimalFormat("#0.0").format(volt)
                    volt_str += "V"
                    event.batteryVoltage = volt_str
                    // 电池的技术支持
                    val mTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=$mTechnology")
                    event.technology = mTechnology
                    // 电池温度
                    val mTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState", "temperature=$mTemperature")
                    val bTem = "" + (mTemperature / 10).toString()
                    event.batteryTem = bTem
                    AppUserStore.getInstance().setTemperature(bTem.toDouble())
                    // 设备当前状态
                    val mstatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1)
                    event.status = mstatus
                    Log.d("BatteryState", "status=$mstatus")
                    // 当前剩余电量
                    val current = intent.getIntExtra("level", 0)
                    Log.d("BatteryState", "level=$current")
                    // 设备的总电量
                    val total = intent.getIntExtra("scale", 0)
                    Log.d("BatteryState", "scale=$total")
                    // 获取 当前电量  百分比
                    val percent = (current / total.toFloat() * 100).toInt()
                    level = percent
                    Log.d("BatteryState", "levelPercent=$percent" + "%")
                    event.percent = percent
                    event.batteryPercent = "$percent%"

                    // 电池健康状态
                    val mhealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)
                    event.batteryHealth = mhealth
                    // Only logs; health values outside these six cases produce no log line.
                    when (mhealth) {
                        BatteryManager.BATTERY_HEALTH_GOOD -> Log.d("BatteryState", "BATTERY_HEALTH_GOOD")
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")
                        BatteryManager.BATTERY_HEALTH_DEAD -> Log.d("BatteryState", "BATTERY_HEALTH_DEAD")
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                        BatteryManager.BATTERY_HEALTH_COLD -> Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                    }
                    // Setting value directly requires the main thread, where a receiver registered
                    // without a handler is called.
                    _batteryEvent.value = event
                    // The state's fields carry battery data: charging flag, a fixed 1, percent,
                    // health code and temperature string.
                    val toggleState = ToggleState()
                    // 状态 2 表示正在充电
                    toggleState.enabled = (mstatus == 2)
                    toggleState.level = 1
                    toggleState.delay = level
                    toggleState.limit = mhealth
                    toggleState.label = bTem
                    _state.value = toggleState
                }
                // 电源连接
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    // 充电方式、健康、温度只在电池变化的粘性广播里
                    val battery = app.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    // 充电方式
                    val plugType = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED,
                            BatteryManager.BATTERY_PLUGGED_AC)
                    // Falls back to AC when the extra is absent; other plug values log nothing.
                    when (plugType) {
                        BatteryManager.BATTERY_PLUGGED_AC -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")
                        BatteryManager.BATTERY_PLUGGED_USB -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                    }

                    // Despite its name this holds the health code, which goes into limit just as
                    // in the battery-changed branch.
                    val mstatus = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)
                    val mTemperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    val bTem = "" + (mTemperature / 10).toString()

                    val toggleState = ToggleState()
                    toggleState.enabled = true
                    // Here level carries the plug type, whereas the battery-changed branch always
                    // sets 1.
                    toggleState.level = plugType
                    toggleState.delay = level
                    toggleState.limit = mstatus
                    toggleState.label = bTem
                    _state.value = toggleState
                    // Only this branch ever sets powerConnected, and disconnect does not reset it.
                    _powerConnected.value = true
                }
                // 电源断开
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    _state.value = ToggleState(false)
                }
                // 电量低，和电量恢复正常的状态
                Intent.ACTION_BATTERY_LOW -> Log.d("BatteryState", "ACTION_BATTERY_LOW")
                Intent.ACTION_BATTERY_OKAY -> Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                Intent.ACTION_POWER_USAGE_SUMMARY -> Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                ConnectivityManager.CONNECTIVITY_ACTION -> Log.d("ConnectivityManager", "receiver")
            }
        }
    }

    private val _batteryEvent: MutableLiveData<AXBatteryChangeEvent> = MutableLiveData()
    private val _state: MutableLiveData<ToggleState> = MutableLiveData()
    private val _powerConnected: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Created while the properties initialize, before init registers it.
     */
    val receiver = BatteryReceiver()

    /**
     * Initializers run in declaration order, so this block must stay below receiver and the
     * LiveData fields it uses.
     */
    init {
        /* 创建 广播过滤器，注册到 系统 */
        registerReceiver(app)
    }

    /* 方法：添加多个监听广播 */
    private fun registerReceiver(application: Application) {
        val intentFilter = IntentFilter()
        // 监听电池发生变化广播
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED) // 发生变化
        // 电池电量低，和 电池电量正常 是一对广播
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        // 电源连接与断开（关联充电状态）
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // 功耗统计
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        // Registered on the Application context, so it keeps receiving broadcasts until onCleared
        // unregisters it.
        application.registerReceiver(receiver, intentFilter)
    }

    override fun onCleared() {
        super.onCleared()
        // An exception here, such as from unregistering a receiver that is not registered, is
        // swallowed so that clearing still completes.
        try {
            app.unregisterReceiver(receiver)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Typed as MutableLiveData, so observers can also set values on it.
     */
    val batteryEvent: MutableLiveData<AXBatteryChangeEvent>
        get() = _batteryEvent

    val state: MutableLiveData<ToggleState>
        get() = _state

    val powerConnected: MutableLiveData<Boolean>
        get() = _powerConnected

    // 电池页读取的开关与电量状态
    val switchState: LiveData<SwitchState> = Transformations.map(_state) { SwitchState(it.enabled) }
    /**
     * Each new battery event yields a counter whose count is that event's percent.
     */
    val counterState: LiveData<CounterState> = Transformations.map(_batteryEvent) { CounterState().apply { count = it.percent } }

}
