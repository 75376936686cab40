/*
 * Shows the battery home screen: the fragment observes a battery view model, draws the
 * charge-level image and an estimated charging or remaining time, and opens feature screens from
 * four tap targets. Level updates from counterState are cached in percent and drive refreshUI.
 * Each switchState update calls reftime, which reads that cached percent, so the time text stays
 * blank until a level has arrived. The battery-optimize entry goes through
 * checkAndRequestPermission first. That method keeps the pending action in mthen, so
 * onActivityResult can run it once the system write-settings screen returns with permission
 * granted.
 */
package com.yk.powersave.safeheart.ui.battery

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import androidx.appcompat.app.AlertDialog

import app.counter.CounterState

import app.battery.BatteryMonitor as BatteryViewModel
import app.risk.AppUserStore

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.app.TTWMyApplication
import com.yk.powersave.safeheart.dialog.AXSettingPermissionDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseFragment
import com.yk.powersave.safeheart.ui.home.AXBatteryLifeWarnActivity
import com.yk.powersave.safeheart.ui.home.AXOptimizeBatteryActivity
import com.yk.powersave.safeheart.ui.home.AXPowerOptimizationActivity
import com.yk.powersave.safeheart.ui.phonecool.ZHPhoneCoolingActivity
import com.yk.powersave.safeheart.util.FastClickUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils

import kotlin.math.abs

@SuppressLint("WrongConstant")
class ZHHomeFragmentNew :  TTWBaseFragment() {
    var builder: AlertDialog.Builder? = null
    private var isConnected :Boolean= false
    override fun setLayoutResId(): Int {
        return R.layout.fragment_home_new
    }

    override fun initData() {

    }


    override fun initView() {

        StatusBarUtil.setPaddingSmart(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.ll_home_top))


        var batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        batteryViewModel.switchState.observe(this, {
            // isConnected starts false, so the charging screen opens on the first switchState
            // update with enabled true. After that it opens on each change from false to true,
            // provided FastClickUtils.isNormalClick allows it. Repeated true updates do nothing.
            if (isConnected != it.enabled) {
                isConnected = it.enabled
                if(it.enabled){
                    if (FastClickUtils.isNormalClick()) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                ZHChargingPowerActivity::class.java
                            )
                        )
                    }
                }
            }
            // Runs on every switchState update, whether or not the state changed, and refreshes
            // the time text from the percent that was stored last.
            reftime(it.enabled)
        })
        batteryViewModel.counterState.observe(this, {
            // Identical counts are skipped, so the level views are redrawn only when the level
            // changes.
            if (percent != it.count) {
                percent = it.count
                refreshUI(it)
            }

        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_wdgj),object: RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(requireActivity(), ZHPhoneCoolingActivity::class.java))
            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_dcyj),object: RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(requireActivity(), AXBatteryLifeWarnActivity::class.java))
            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_dcycjc),object: RxUtils.OnEvent{
            override fun onEventClick() {
                // The optimize screen opens only once write-settings permission is held. Request
                // code 888 gets no handling in onActivityResult here.
                checkAndRequestPermission {
                    startActivityForResult(
                        Intent(
                            requireActivity(),
                            AXOptimizeBatteryActivity::class.java
                        ), 888
                    )
                }

            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_do),object: RxUtils.OnEvent{
            override fun onEventClick() {

                startActivity(Intent(requireActivity(),AXPowerOptimizationActivity::class.java))
            }
        })

    }

    /**
     * Splits fractional hours into whole hours and minutes, rounded to the nearest minute. abs
     * keeps a negative input (a percent above 100) from printing minus signs.
     */
    private fun getTime(t: Float): String {
        // Example: 6.1667 hours becomes round(370.0) = 370 minutes, so h = 6 and m = 10.
        val totalMinutes = Math.round(t * 60)
        var h = totalMinutes / 60
        val m = totalMinutes % 60
        return "${abs(h)}小时${abs(m)}分钟"
    }

    private fun refreshUI(it: CounterState) {
        requireView().findViewById<TextView>(R.id.tv_electricity_top).setText(it.count.toString())
        // Picks one of six level images by band; for example, a count of 95 shows
        // bg_electricity_100. A value below 0 matches no band and leaves the previous image in
        // place.
        if (percent in 0..9) {
            requireView().findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.bg_electricity_10)
        } else if (percent in 10..30) {
            requireView().findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.bg_electricity_30)
        } else if (percent in 31..50) {
            requireView().findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.bg_electricity_50)
        } else if (percent in 51..70) {
            requireView().findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.bg_electricity_70)
        } else if (percent in 71..90) {
            requireView().findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.bg_electricity_90)
        } else if (percent > 90) {
            requireView().findViewById<ImageView>(R.id.iv_electricity).setImageResource(R.mipmap.bg_electricity_100)
        }
    }


    //按每1%电量约10分钟估算时间
    private fun reftime(b: Boolean) {
        // percent stays -1 until counterState has delivered a level, so no estimate is shown
        // before that.
        if (percent == -1) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (b) {
                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.tv_battery_tip).visibility = View.GONE

                    requireView().findViewById<TextView>(R.id.tv_time1).text = "已充满"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_battery_tip).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_battery_tip).text = "充电预估"

                    // Remaining charge time is estimated at about ten minutes per percent. At 40%,
                    // (100 - 40) * 10 / 60f = 10.0 hours, shown as 10 hours 0 minutes. The integer
                    // product is divided by a float, so fractional hours are kept.
                    requireView().findViewById<TextView>(R.id.tv_time1).text =
                        getTime(((100 - percent) * 10 / 60f)).toString()
                }
            } else {

                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.tv_battery_tip).visibility = View.GONE

                    requireView().findViewById<TextView>(R.id.tv_time1).text = "已充满"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_battery_tip).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_battery_tip).text =
                        "正在耗电，预计可用"

                    // The discharge estimate is also stored on AppUserStore in hours. At 37% that
                    // is 370 / 60 ≈ 6.17, which is displayed as 6 hours 10 minutes.
                    AppUserStore.getInstance().availableHours = (percent * 10 / 60f).toDouble()
                    requireView().findViewById<TextView>(R.id.tv_time1).text =
                        getTime(percent * 10 / 60f)
                }
            }

        }

    }


    /**
     * -1 marks that no level has been received yet; the counterState observer replaces it with
     * real levels.
     */
    private var percent = -1
    var clearSize: Double = 1.0
    private var mthen: (() -> Unit)? = null
    val ss = arrayOf(Manifest.permission.WRITE_SETTINGS)

    @SuppressLint("CheckResult")
    fun checkAndRequestPermission(then: (() -> Unit)? = null) {
        // Stored before branching so that onActivityResult can still run the action after the
        // settings screen returns.
        mthen = then
        when {
            Settings.System.canWrite(TTWMyApplication.CONTEXT) -> {//已有权限
                if (then != null) {
                    then()
                }
            }
            // Once the user has refused in the dialog, this flag persists, and later taps only
            // show a toast instead of the dialog.
            MmkvUtil.getBoolean("isRefuse") -> {
                //当申请的权限被拒绝时，给用户的解释
                ToastUtils.showLong("请到设置-应用-权限管理中开启修改系统设置权限")
            }
            else -> {
                AXSettingPermissionDialog(requireContext()).apply {
                    onClickListen = (object:AXSettingPermissionDialog.OnClickListen{
                        override fun onClickAgree() {
                            //跳转页面拿权限

                            val intent = Intent(
                                Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + requireContext().packageName)
                            )
                            // Request code 999 ties this launch to the check in onActivityResult.
                            startActivityForResult(intent, 999)

                        }

                        override fun onClickRefuse() {
                            //点击拒绝，记录已拒绝
                            MmkvUtil.set("isRefuse", true)
                        }

                    })
                    show()
                }

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从系统设置页返回（999）：已授予修改系统设置权限则继续打开一键优化
        if (requestCode == 999 && Settings.System.canWrite(TTWMyApplication.CONTEXT)) {
            // mthen holds the action from the most recent checkAndRequestPermission call and may
            // be null, in which case nothing runs.
            mthen?.invoke()
        }
    }

}
