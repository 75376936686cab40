/*
 * Drives the battery tab of MainActivityTTW and the screens it leads to. Each test sends battery
 * broadcasts to the app, then reads the views, the stored values and the activities that were
 * started. setUp resets MMKV, the AppUserStore estimates, FastClickUtils' click time and the
 * write-settings app-op so every test starts alike, and tearDown drops any RxJava scheduler
 * handlers a test installed. send delivers an intent and idles the main looper, so assertions see
 * the receivers' updates. next consumes a screen's next started intent, checks its class and
 * builds that activity, which is how the tests walk from screen to screen.
 */
package com.yk.powersave.safeheart.battery

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.hardware.Camera
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.risk.AppUserStore
import com.tencent.mmkv.MMKV
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.AXCameraPermissionDialog
import com.yk.powersave.safeheart.dialog.AXSettingPermissionDialog
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.battery.ZHChargingPowerActivity
import com.yk.powersave.safeheart.ui.battery.ZHHomeFragmentNew
import com.yk.powersave.safeheart.ui.home.AXBatteryHealthyActivity
import com.yk.powersave.safeheart.ui.home.AXBatteryLifeWarnActivity
import com.yk.powersave.safeheart.ui.home.AXChargingHistoryActivity
import com.yk.powersave.safeheart.ui.home.AXOptFinishActivity
import com.yk.powersave.safeheart.ui.home.AXOptimizeBatteryActivity
import com.yk.powersave.safeheart.ui.home.AXPhoneDetailActivity
import com.yk.powersave.safeheart.ui.home.AXPowerOptimizationActivity
import com.yk.powersave.safeheart.ui.home.AXPowerOptimizationFinishActivity
import com.yk.powersave.safeheart.ui.phonecool.ZHPhoneCoolingActivity
import com.yk.powersave.safeheart.util.FastClickUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Battery tab: driven from the tab MainActivityTTW opens on, with battery broadcasts sent to the app. */
@RunWith(RobolectricTestRunner::class)
class BatteryTabTest {

    /**
     * Robolectric's per-test Application; broadcasts, permission grants and app-op modes all go
     * through it.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs before every test so stored values from one test (MMKV flags such as isRefuse or
     * isCameraRequest, counts such as open_power_charging_count) never reach the next; the
     * charging test relies on the count starting at zero when it expects 1.
     */
    @Before
    fun setUp() {
        // app-level singletons outlive Robolectric's per-test Application
        MMKV.defaultMMKV().clearAll()
        AppUserStore.getInstance().availableHours = 0.0
        AppUserStore.getInstance().batteryTemperature = 0.0
        // lastClickTime lives on the FastClickUtils object, so it keeps its value from test to
        // test; reflection sets it back to 0 so each test's first click is judged from the same
        // state.
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(FastClickUtils, 0L)
        // as on a device: writing system settings needs the special permission, not granted at first
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
    }

    @After
    fun tearDown() {
        // Clears the computation and IO scheduler handlers the optimise test installs, so later
        // tests get RxJava's real schedulers again.
        RxJavaPlugins.reset()
    }

    /**
     * Builds a complete battery-changed intent with scale 100, so level reads directly as a
     * percent. Temperature 315 is in tenths of a degree and voltage 3870 in millivolts, which the
     * screens show as 31°C and 3.9V.
     */
    private fun batteryChanged(level: Int, status: Int, plugged: Int = 0, health: Int = BatteryManager.BATTERY_HEALTH_GOOD) =
        Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, status)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_HEALTH, health)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 3870)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")

    /** The system keeps the last battery-changed broadcast sticky; power (dis)connected are plain ones. */
    private fun send(intent: Intent) {
        // Sticky delivery keeps the intent, so a receiver registered after it still gets this last
        // battery state.
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) app.sendStickyBroadcast(intent) else app.sendBroadcast(intent)
        // Receivers run on the main looper; idling here makes the views reflect the broadcast
        // before the caller asserts.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun discharging(level: Int) = batteryChanged(level, BatteryManager.BATTERY_STATUS_DISCHARGING)

    /**
     * The fragment in R.id.container must be ZHHomeFragmentNew, or the cast throws, and it must be
     * visible, since the activity opens on that tab.
     */
    private fun openTab(): Pair<MainActivityTTW, ZHHomeFragmentNew> {
        val main = Robolectric.buildActivity(MainActivityTTW::class.java).setup().get()
        val tab = main.supportFragmentManager.findFragmentById(R.id.container) as ZHHomeFragmentNew
        assertTrue(tab.isVisible)
        return main to tab
    }

    /**
     * nextStartedActivity removes the intent it returns from the queue, so each started screen is
     * checked and built once; building from that intent keeps its extras.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Robolectric records which resource a drawable was created from, so the battery image can be
     * compared with a mipmap id.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    @Test
    fun tabShowsPercentLevelAndTimeLeftFromTheBatteryBroadcast() {
        val (_, tab) = openTab()
        // At 45% discharging the tab is expected to read 45, use bg_electricity_50 and show
        // 7小时30分钟, which matches the 7.5 hours stored below.
        send(discharging(45))
        val view = tab.requireView()
        assertEquals("45", view.text(R.id.tv_electricity_top))
        assertEquals(R.mipmap.bg_electricity_50, view.findViewById<ImageView>(R.id.iv_electricity).resId())
        assertEquals("正在耗电，预计可用", view.text(R.id.tv_battery_tip))
        assertEquals("7小时30分钟", view.text(R.id.tv_time1))
        // the estimate is kept for the power-saving screens
        assertEquals(7.5, AppUserStore.getInstance().availableHours, 0.001)

        // The same view is read again after a charging broadcast at 85% on AC, so the tab is
        // expected to update in place rather than on reopening.
        send(batteryChanged(85, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC))
        assertEquals("85", view.text(R.id.tv_electricity_top))
        assertEquals(R.mipmap.bg_electricity_90, view.findViewById<ImageView>(R.id.iv_electricity).resId())
        assertEquals("充电预估", view.text(R.id.tv_battery_tip))
        assertEquals("2小时30分钟", view.text(R.id.tv_time1))
    }

    /**
     * A discharging broadcast alone starts nothing. The charging screen opens on power-connected,
     * counts the visit once in MMKV, and closes on power-disconnected with result code 401.
     */
    @Test
    fun pluggingInOpensTheChargingScreenWhichRecordsTheDayAndUnpluggingClosesIt() {
        val (main, _) = openTab()
        send(discharging(85))
        // peek leaves the queue untouched, so the later next() call still finds the charging
        // screen's intent.
        assertNull(shadowOf(main).peekNextStartedActivity())

        // plugging in: the battery-changed broadcast turns sticky-charging first, then power-connected
        app.sendStickyBroadcast(batteryChanged(85, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB))
        send(Intent(Intent.ACTION_POWER_CONNECTED))
        val charging = next(main, ZHChargingPowerActivity::class.java)
        // One more idle lets the charging screen finish reading the battery state after setup,
        // before its texts are checked.
        idle()
        assertEquals("85%", charging.text(R.id.tv_electricity))
        assertEquals("充电预估", charging.text(R.id.tv_tip))
        assertEquals("2小时30分钟", charging.text(R.id.tv_available_time))
        assertEquals(2131558850, charging.findViewById<ImageView>(R.id.iv_power_two).resId())
        assertEquals(View.VISIBLE, charging.findViewById<View>(R.id.progress_two).visibility)
        // MMKV was cleared in setUp, so 1 means this single plug-in was counted exactly once.
        assertEquals(1, MmkvUtil.getInt("open_power_charging_count"))

        send(Intent(Intent.ACTION_POWER_DISCONNECTED))
        assertTrue(charging.isFinishing)
        assertEquals(401, shadowOf(charging).resultCode)

        // the day charged to 85% shows in the charging history's calendar
        val history = Robolectric.buildActivity(AXChargingHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recycle_view)
        // Measuring with an unspecified height lets the RecyclerView lay out every cell, so
        // findViewHolderForAdapterPosition finds a holder for each position. A cell that was not
        // laid out would give null, and mapNotNull would drop it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Today's cell is the one whose percent text equals today's day of month; first() throws
        // if no cell matches.
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        val cells = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        val todayCell = cells.first { it.text(R.id.percent) == today.toString() }
        assertEquals(View.VISIBLE, todayCell.findViewById<View>(R.id.iv_charge_icon).visibility)
        // The month title counts one healthy charging day, the one recorded above.
        assertTrue(history.text(R.id.tv_month).endsWith("月健康充电1天"))
    }

    @Test
    fun batteryLifeWarningLeadsToTheHealthScreen() {
        // Tapping rl_dcyj opens the life warning screen, whose tv_jiance closes it and opens the
        // health screen; the health screen then follows battery broadcasts.
        val (main, tab) = openTab()
        tab.requireView().findViewById<View>(R.id.rl_dcyj).performClick()
        val warn = next(main, AXBatteryLifeWarnActivity::class.java)
        warn.click(R.id.tv_jiance)
        assertTrue(warn.isFinishing)
        val health = next(warn, AXBatteryHealthyActivity::class.java)

        send(discharging(60))
        assertEquals("优秀", health.text(R.id.tv_health))
        // 3870 mV shows as 3.9V and 315 tenths of a degree as 31°C; the temperature is also stored
        // in AppUserStore as 31.0.
        assertEquals("3.9V", health.text(R.id.tv_voltage))
        assertEquals("31°C", health.text(R.id.tv_temp))
        assertEquals("正在放电：60%", health.text(R.id.tv_percent))
        assertEquals("0次", health.text(R.id.tv_charging_count))
        assertEquals(31.0, AppUserStore.getInstance().batteryTemperature, 0.001)

        // Only the health extra changes, to overheat, and the health text changes from 优秀 to 较差.
        send(batteryChanged(61, BatteryManager.BATTERY_STATUS_DISCHARGING, health = BatteryManager.BATTERY_HEALTH_OVERHEAT))
        assertEquals("较差", health.text(R.id.tv_health))
    }

    @Test
    fun optimiseWithoutWriteSettingsRefusedOnceThenOnlyAToast() {
        // Without the write-settings permission, rl_dcycjc shows AXSettingPermissionDialog;
        // cancelling it stores isRefuse and starts nothing.
        val (main, tab) = openTab()
        tab.requireView().findViewById<View>(R.id.rl_dcycjc).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AXSettingPermissionDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(MmkvUtil.getBoolean("isRefuse"))
        assertNull(shadowOf(main).peekNextStartedActivity())

        // a refused dialog is not shown again
        val (again, tab2) = openTab()
        tab2.requireView().findViewById<View>(R.id.rl_dcycjc).performClick()
        idle()
        // The latest dialog is still the first one, so the refused dialog was not created again.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertNull(shadowOf(again).peekNextStartedActivity())
        // ToastUtils (Blankj) puts the text into its own toast view
        val toast = ShadowToast.getLatestToast()
        assertEquals("请到设置-应用-权限管理中开启修改系统设置权限", toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun optimiseAfterGrantingWriteSettingsRunsTheStepsAndOffersHistoryAndDetail() {
        // With the permission granted on the system screen, the optimise screen runs its steps on
        // the computation scheduler, changes four system settings, finishes and opens
        // AXOptFinishActivity, whose buttons lead to history and phone detail.
        val (main, tab) = openTab()
        tab.requireView().findViewById<View>(R.id.rl_dcycjc).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // The dialog's tv_sure starts the write-settings screen for a result rather than with a
        // plain start.
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.action)

        // the user grants the permission on the system screen and comes back
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS)
        // The result code is RESULT_CANCELED, yet the app goes on to the optimise screen, so it
        // decides by checking the permission, not by the result code.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        val time = TestScheduler()
        // Both handlers must be set before next() builds AXOptimizeBatteryActivity, so its timers
        // land on this TestScheduler and its IO work runs at once on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val optimise = next(main, AXOptimizeBatteryActivity::class.java)

        // The TestScheduler moves only when advanced: after 800 ms the first step's text shows,
        // and after five more seconds every step has run.
        time.advanceTimeBy(800, TimeUnit.MILLISECONDS); idle()
        assertEquals("调节亮度模式中…", optimise.text(R.id.tv_content))
        time.advanceTimeBy(5, TimeUnit.SECONDS); idle()
        val resolver = app.contentResolver
        // The optimise steps write a 15000 ms screen timeout, manual brightness mode, brightness
        // 63 and auto-rotate off.
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertEquals(63, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION))
        assertTrue(optimise.isFinishing)

        val finish = next(optimise, AXOptFinishActivity::class.java)
        finish.click(R.id.tv_history)
        next(finish, AXChargingHistoryActivity::class.java)
        // A separate AXOptFinishActivity is built to check the detail button on its own.
        val finish2 = Robolectric.buildActivity(AXOptFinishActivity::class.java).setup().get()
        finish2.click(R.id.tv_detail)
        assertEquals(AXPhoneDetailActivity::class.java.name, shadowOf(finish2).nextStartedActivity.component!!.className)
    }

    @Test
    fun withWriteSettingsTheOptimiseScreenOpensAtOnce() {
        // With WRITE_SETTINGS granted before the tab opens, no dialog appears and the optimise
        // screen is started for a result straight away.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS)
        val (main, tab) = openTab()
        tab.requireView().findViewById<View>(R.id.rl_dcycjc).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(AXOptimizeBatteryActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun phoneDetailCameraPermissionRefused() {
        // AXPhoneDetailActivity shows the camera dialog on its own at setup; cancelling it stores
        // isCameraRequest and leaves the camera size as --.
        val detail = Robolectric.buildActivity(AXPhoneDetailActivity::class.java).setup().get()
        send(discharging(70))
        assertEquals("放电中", detail.text(R.id.tv_charging_state))
        assertEquals("70%", detail.text(R.id.tv_percent))
        assertEquals("Li-ion", detail.text(R.id.tv_technology))
        // The detail screen also stores the broadcast's 315 tenths of a degree as 31.0 in
        // AppUserStore.
        assertEquals(31.0, AppUserStore.getInstance().batteryTemperature, 0.001)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AXCameraPermissionDialog)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.startsWith("相机权限"))
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(MmkvUtil.getBoolean("isCameraRequest"))
        assertEquals("--", detail.text(R.id.tv_camera_size))

        // once refused, the next visit asks no more
        Robolectric.buildActivity(AXPhoneDetailActivity::class.java).setup()
        // No new dialog was created on the second visit, so the latest is still the refused one.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun phoneDetailCameraPermissionGranted() {
        // Two cameras, back and front, are registered with ShadowCamera, so the detail screen has
        // something to measure once CAMERA is granted.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val detail = Robolectric.buildActivity(AXPhoneDetailActivity::class.java).setup().get()
        // tv_sure leads to a runtime permission request, which idling lets run.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        idle()
        val asked = shadowOf(detail).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not answer permission requests, so the app is granted CAMERA first and
        // the result is delivered to the activity by hand.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        idle()
        assertFalse(MmkvUtil.getBoolean("isCameraRequest"))
        // With two cameras the size reads as two megapixel values joined by +, for example
        // 12MP+8MP.
        assertTrue(detail.text(R.id.tv_camera_size).matches(Regex("\\d+MP\\+\\d+MP")))
    }

    @Test
    fun powerSavingScanAddsMinutesToTheTimeLeftAndOffersCooling() {
        // The scan screen starts from the tab's 7h30m estimate. It stores a random 15 to 30 extra
        // minutes as addtime and, after three seconds of looper time, finishes into the result
        // screen.
        val (main, tab) = openTab()
        send(discharging(45))
        tab.requireView().findViewById<View>(R.id.tv_do).performClick()
        val scan = next(main, AXPowerOptimizationActivity::class.java)
        assertEquals("7h30m", scan.text(R.id.tv_available_time))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(scan.isFinishing)
        val result = next(scan, AXPowerOptimizationFinishActivity::class.java)
        val added = MmkvUtil.getInt("addtime")
        assertTrue(added in 15..30)
        assertEquals("延长可用时间：${added}分钟", result.text(R.id.tv_add_time))
        // For example, with 7h30m and added = 20, total = 450 + 20 = 470 minutes, shown as
        // 预计可用7小时50分钟.
        val total = 7 * 60 + 30 + added
        assertEquals("预计可用${total / 60}小时${total % 60}分钟", result.text(R.id.tv_available_time))
        // tv_day counts scan days: 1 for the first scan, and 2 further down once the stored times
        // are a day old.
        assertEquals("1", result.text(R.id.tv_day))

        send(discharging(44))
        assertEquals("优秀", result.text(R.id.tv_health))
        assertEquals("31℃", result.text(R.id.tv_temp))
        result.click(R.id.tv_cooling)
        assertEquals(ZHPhoneCoolingActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)

        // a second scan within 15 minutes goes straight to the result and adds nothing
        val again = Robolectric.buildActivity(AXPowerOptimizationActivity::class.java).setup().get()
        // Within the window the new scan screen opens the result at once, so next() finds it with
        // no idling.
        val repeat = next(again, AXPowerOptimizationFinishActivity::class.java)
        assertEquals(added, MmkvUtil.getInt("addtime"))
        assertEquals("延长可用时间：${added}分钟", repeat.text(R.id.tv_add_time))

        // a scan on a later day counts one more day
        val yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000
        // Moving both stored times back 24 hours puts the last scan outside the 15-minute window
        // and on an earlier day.
        MmkvUtil.set("start_detection_time", yesterday)
        MmkvUtil.set("power_day_time", yesterday)
        val later = Robolectric.buildActivity(AXPowerOptimizationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("2", next(later, AXPowerOptimizationFinishActivity::class.java).text(R.id.tv_day))
    }

    @Test
    fun coolingRowOpensThePhoneCoolingScreen() {
        val (main, tab) = openTab()
        // rl_wdgj on the tab opens the cooling screen directly, with no dialog or permission step.
        tab.requireView().findViewById<View>(R.id.rl_wdgj).performClick()
        assertEquals(ZHPhoneCoolingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
