/*
 * Shows a checklist of device settings rows and lets the user open the system screen for each row
 * that is not yet granted. Each row's state is re-read in onResume, and again in onActivityResult
 * for the notification and battery request codes. Helpers do the re-reading, and each one sets a
 * label's text, its row's enabled flag and the label's selected flag together. Click handlers are
 * wired in initData, and four of them can post a start of UsageDialogActivityTT 500 ms later on
 * mHandler. The manufacturer string read in initView decides which rows are shown and which check
 * fills each shared row.
 */
package com.yk.powersave.safeheart.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.AppRomutils
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.NotificationsUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import lib.permission.core.manager.PermissionManager
import app.permission.callback.CheckRequestPermissionsListener
import app.permission.model.Permissions
import app.permission.model.Permission
import com.yk.powersave.safeheart.dialog.ZHDBZDialog
import app.ui.loadGGIn

//保护页面
class ProtectActivityTTW : TTWBaseActivity() {
    /**
     * Request codes matched in onActivityResult: 1 rechecks notifications, 2 rechecks the battery
     * optimization exemption and 3 refreshes the wallpaper row.
     */
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    private val REQUEST_CODE_SET_WALLPAPER = 3
    private val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4
    /**
     * Cached by getStatu and read by getNotification to decide whether the notification settings
     * screen must open. Both stay false until the first getStatu call in onResume.
     */
    private var notificationEnabled = false;
    private var notificationChannelEnabled = false;

    override fun setLayoutId(): Int {
        return R.layout.activity_protect
    }

    override fun initData() {
        // 处理返回按钮的点击事件
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
        // Asks for READ_EXTERNAL_STORAGE through PermissionManager and handles only denial here,
        // by showing ZHDBZDialog. The row's label itself is refreshed by refreshBzState.
        findViewById<LinearLayout>(R.id.pro_bz).setOnClickListener {
            PermissionManager
                .getInstance()
                .request(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE), object : CheckRequestPermissionsListener {
                    override fun onAllPermissionOk(permissions: Array<Permission>) {
                    }

                    override fun onPermissionDenied(permissions: Array<Permission>) {
                        ZHDBZDialog(this@ProtectActivityTTW, 0).show()
                    }
                })
        }
        // Notification row. getNotification acts on the flags cached by the last getStatu, not on
        // a fresh check.
        findViewById<LinearLayout>(R.id.pro_safe_notifa).setOnClickListener {
            loadGGIn {
                getNotification()
            }
        }
        // Float permission row. The manufacturer matched here gets goVivoMainager, and every other
        // device, including a null manufacturer, goes through requestFloatPermission.
        findViewById<LinearLayout>(R.id.pro_xfc).setOnClickListener {
            loadGGIn {
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this)
                } else {
                    AppRomutils.requestFloatPermission(this)
                }
                // The dialog activity starts 500 ms after the settings screen is requested. The
                // runnable is posted on mHandler so onDestroy can drop it if the page closes
                // first.
                mHandler.postDelayed(Runnable {
                    var intent = Intent(this, UsageDialogActivityTT::class.java)
                    startActivity(intent)
                }, 500)
            }
        }
        // Background-start row, whose label tv_ht is filled by getMiStatu or getVivoHt. The two
        // checks are separate ifs, so on any other manufacturer no screen opens but the dialog is
        // still posted. onResume hides this row on those devices.
        findViewById<LinearLayout>(R.id.pro_nitifa).setOnClickListener {
            loadGGIn {
                if ("Xiaomi" == manufacturer) {
                    AppRomutils.goMiMainager(this)
                }
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this)
                }

                mHandler.postDelayed(Runnable {
                    var intent = Intent(this, UsageDialogActivityTT::class.java)
                    startActivity(intent)
                }, 500)
            }
        }
        // Lock-screen row, whose label tv_sp is filled by getMiSp or getVivoSp. It uses the same
        // two-manufacturer dispatch as pro_nitifa.
        findViewById<LinearLayout>(R.id.pro_sp).setOnClickListener {
            loadGGIn {
                if ("Xiaomi" == manufacturer) {
                    AppRomutils.goMiMainager(this)

                }
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this)
                }

                mHandler.postDelayed(Runnable {
                    var intent = Intent(this, UsageDialogActivityTT::class.java)
                    startActivity(intent)
                }, 500)
            }
        }
        // Battery optimization row. Its result comes back to onActivityResult under
        // REQUEST_BACKRUN, which calls getWhite.
        findViewById<LinearLayout>(R.id.pro_battery).setOnClickListener {
            loadGGIn {
                requestIgnoreBatteryOptimizations()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Read once here. Every later check puts the literal on the left of ==, which gives false
        // for null, so an unknown value falls into the default branches.
        manufacturer = DeviceUtils.getManufacturer()
        var rl = findViewById<RelativeLayout>(R.id.rl_pro_top)
        StatusBarUtil.setPaddingSmart(this, rl)
    }

    var manufacturer: String? = null

    /**
     * Opens the app notification settings only when the cached flags show something is off. On O
     * and later, both the app switch and the channel "Notifa" must be on. For example, with the
     * app on and the channel off, !true || !false is true, so the screen opens. Below O, only the
     * app switch counts.
     */
    internal fun getNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!notificationEnabled || !notificationChannelEnabled) {
                var intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // This is the key of Settings.EXTRA_APP_PACKAGE, the extra this action reads from
                // O onward.
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivityForResult(intent, REQUEST_NOTIFA)
                mHandler.postDelayed(Runnable {
                    var intent = Intent(this, UsageDialogActivityTT::class.java)
                    startActivity(intent)
                }, 500)
            }

        } else {
            if (!notificationEnabled) {
                var intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // Before O, the same action is addressed with the app_package and app_uid extras
                // instead.
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                startActivityForResult(intent, REQUEST_NOTIFA)
                mHandler.postDelayed(Runnable {
                    var intent = Intent(this, UsageDialogActivityTT::class.java)
                    startActivity(intent)
                }, 500)
            }
        }

    }

    /**
     * Main-looper handler created at construction, so it exists before any listener from initData
     * can post to it.
     */
    val mHandler = Handler(Looper.getMainLooper())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any exception from the rechecks is swallowed, so a failed lookup leaves the row as it
        // last was.
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_NOTIFA) {
                getStatu()
            } else if (requestCode == REQUEST_BACKRUN) {
                getWhite()
            } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
                //壁纸设置返回
                refreshBzState()
            }
        } catch (E: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending UsageDialogActivityTT starts so that none fire after the page is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Rows pro_sp and pro_nitifa appear only for the two manufacturers that have checks for
        // them. tv_num shows "5" in that case and "4" otherwise.
        if ("Xiaomi" == manufacturer || "vivo" == manufacturer) {
            findViewById<TextView>(R.id.tv_num).text = "5"
            var vi = findViewById<LinearLayout>(R.id.pro_sp)
            vi.visibility = View.VISIBLE
            var vi2 = findViewById<LinearLayout>(R.id.pro_nitifa)
            vi2.visibility = View.VISIBLE
        } else {
            if ("OPPO" == manufacturer) {
                var vi = findViewById<TextView>(R.id.tv_num)
                vi.text = "4"
                var vi2 = findViewById<LinearLayout>(R.id.pro_nitifa)
                vi2.visibility = View.GONE
                var vi3 = findViewById<LinearLayout>(R.id.pro_sp)
                vi3.visibility = View.GONE
            } else {
                var vi9 = findViewById<TextView>(R.id.tv_num)
                vi9.text = "4"
                var vi = findViewById<LinearLayout>(R.id.pro_sp)
                vi.visibility = View.GONE
                var vi3 = findViewById<LinearLayout>(R.id.pro_nitifa)
                vi3.visibility = View.GONE
            }
        }

        // Every row is re-read on each resume. This also covers returns from screens opened with
        // plain startActivity, which never reach onActivityResult.
        getStatu()
        // The float row uses getVivo's numeric status on one manufacturer and the boolean
        // checkFloatPermission everywhere else.
        if ("vivo" == manufacturer) {
            getVivo()
        } else {
            getFloat()
        }

        if ("Xiaomi" == manufacturer) {
            getMiStatu()
            getMiSp()
        }

        if ("vivo" == manufacturer) {
            getVivoHt()
            getVivoSp()
        }
        getWhite()
        refreshBzState()
    }


    /**
     * Stores both results in the cached flags before updating tv_safe_nit, so the next
     * getNotification sees the same state the row shows.
     */
    private fun getStatu() {
        val area = NotificationsUtils.areNotificationsEnabled(this)
        notificationEnabled = area
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val checkNotificationsChannel = NotificationsUtils.checkNotificationsChannelEnabled(this, "Notifa")
            notificationChannelEnabled = checkNotificationsChannel
            // Fixed state: the label reads "已修复", the row is disabled so taps no longer trigger
            // its listener, and the label is selected. The else branch reverses all three. Every
            // row helper below follows this same pattern.
            if (area && checkNotificationsChannel) {
                var vis = findViewById<TextView>(R.id.tv_safe_nit)
                vis.text = "已修复"
                var vis1 = findViewById<LinearLayout>(R.id.pro_safe_notifa)
                vis1.isEnabled = false
                findViewById<TextView>(R.id.tv_safe_nit).isSelected = true
            } else {
                var vis = findViewById<TextView>(R.id.tv_safe_nit)
                vis.text = "去修复"
                var vis1 = findViewById<LinearLayout>(R.id.pro_safe_notifa)
                vis1.isEnabled = true
                findViewById<TextView>(R.id.tv_safe_nit).isSelected = false
            }
        } else {
            // Below O only the app-level switch decides, and any exception while updating the
            // views is ignored.
            try {
                if (area) {
                    var vis = findViewById<TextView>(R.id.tv_safe_nit)
                    vis.text = "已修复"
                    var vis1 = findViewById<LinearLayout>(R.id.pro_safe_notifa)
                    vis1.isEnabled = false
                    findViewById<TextView>(R.id.tv_safe_nit).isSelected = true
                } else {
                    var vis = findViewById<TextView>(R.id.tv_safe_nit)
                    vis.text = "去修复"
                    var vis1 = findViewById<LinearLayout>(R.id.pro_safe_notifa)
                    vis1.isEnabled = true
                    findViewById<TextView>(R.id.tv_safe_nit).isSelected = false
                }
            } catch (e: Exception) {
            }
        }

    }

    private fun getFloat() {
        // Granted float permission shows "已修复" and disables pro_xfc. Otherwise the row stays
        // tappable with "去修复".
        if (AppRomutils.checkFloatPermission(this)) {
            var vis = findViewById<TextView>(R.id.tv_xfc)
            vis.text = "已修复"
            var vis1 = findViewById<LinearLayout>(R.id.pro_xfc)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_xfc).isSelected = true
        } else {
            var vis = findViewById<TextView>(R.id.tv_xfc)
            vis.text = "去修复"
            var vis1 = findViewById<LinearLayout>(R.id.pro_xfc)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_xfc).isSelected = false
        }
    }

    private fun getMiSp() {
        // Boolean lock-screen check. While it is false, pro_sp stays enabled with "去开启".
        val canShowLockView = AppRomutils.canShowLockView(this)
        if (!canShowLockView) {
            var vis = findViewById<TextView>(R.id.tv_sp)
            vis.text = "去开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_sp)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_sp).isSelected = false
        } else {
            var vis = findViewById<TextView>(R.id.tv_sp)
            vis.text = "已开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_sp)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_sp).isSelected = true
        }
    }

    private fun getMiStatu() {
        // Boolean background-start check that fills tv_ht and enables pro_nitifa while it is
        // false.
        val backgroundStart = AppRomutils.canBackgroundStart(this)
        if (!backgroundStart) {
            var vis = findViewById<TextView>(R.id.tv_ht)
            vis.text = "去开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_nitifa)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_ht).isSelected = false
        } else {
            var vis = findViewById<TextView>(R.id.tv_ht)
            vis.text = "已开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_nitifa)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_ht).isSelected = true
        }

    }

    private fun getVivo() {
        // Status 1 means not granted and 0 means granted. Any other value leaves the row as last
        // set. When the first call does not return 1, the status is fetched a second time for the
        // 0 test.
        if (AppRomutils.getFloatPermissionStatus(this) == 1) {
            var vis = findViewById<TextView>(R.id.tv_xfc)
            vis.text = "去修复"
            var vis1 = findViewById<LinearLayout>(R.id.pro_xfc)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_xfc).isSelected = false
        } else if (AppRomutils.getFloatPermissionStatus(this) == 0) {
            var vis = findViewById<TextView>(R.id.tv_xfc)
            vis.text = "已修复"
            var vis1 = findViewById<LinearLayout>(R.id.pro_xfc)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_xfc).isSelected = true
        }
    }

    private fun getVivoHt() {
        val status = AppRomutils.getvivoBgStartActivityPermissionStatus(this)
        // Only status 1 counts as off. Every other value, including unexpected ones, shows the row
        // as enabled and disables it.
        if (status == 1) {
            var vis = findViewById<TextView>(R.id.tv_ht)
            vis.text = "去开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_nitifa)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_ht).isSelected = false
        } else {
            var vis = findViewById<TextView>(R.id.tv_ht)
            vis.text = "已开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_nitifa)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_ht).isSelected = true
        }
    }

    private fun getVivoSp() {
        val status = AppRomutils.getVivoLockStatus(this)
        // Same rule as getVivoHt: 1 means off, and anything else means on.
        if (status == 1) {
            var vis = findViewById<TextView>(R.id.tv_sp)
            vis.text = "去开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_sp)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_sp).isSelected = false
        } else {
            var vis = findViewById<TextView>(R.id.tv_sp)
            vis.text = "已开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_sp)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_sp).isSelected = true
        }
    }


    @SuppressLint("SetTextI18n")
    private fun getWhite() {
        // True when the app is exempt from battery optimization, which disables the row.
        val whiteListMatters = AppRomutils.isIgnoringBatteryOptimizations(this)
        if (!whiteListMatters) {
            var vis = findViewById<TextView>(R.id.tv_bat_whit)
            vis.text = "去开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_battery)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_bat_whit).isSelected = false
        } else {
            var vis = findViewById<TextView>(R.id.tv_bat_whit)
            vis.text = "已开启"
            var vis1 = findViewById<LinearLayout>(R.id.pro_battery)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_bat_whit).isSelected = true
        }
    }

    /**
     * 刷新壁纸开关状态
     */
    private fun refreshBzState() {
        // Called from onResume and for REQUEST_CODE_SET_WALLPAPER results. isBzEnabled alone
        // decides the wallpaper row's state.
        if (AppRomutils.isBzEnabled(this)) {
            val vis = findViewById<TextView>(R.id.tv_bz)
            vis.text = "已开启"
            val vis1 = findViewById<LinearLayout>(R.id.pro_bz)
            vis1.isEnabled = false
            findViewById<TextView>(R.id.tv_bz).isSelected = true
        } else {
            val vis = findViewById<TextView>(R.id.tv_bz)
            vis.text = "去开启"
            val vis1 = findViewById<LinearLayout>(R.id.pro_bz)
            vis1.isEnabled = true
            findViewById<TextView>(R.id.tv_bz).isSelected = false
        }
    }


    /**
     * 请求忽略电池优化
     */
    fun requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system prompt for this package's exemption. If no activity handles the
            // intent, the exception is printed and the tap does nothing else.
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, REQUEST_BACKRUN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
