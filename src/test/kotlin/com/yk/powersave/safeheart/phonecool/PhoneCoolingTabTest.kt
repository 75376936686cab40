/*
 * Drives the phone-cooling feature under Robolectric: the tab inside MainActivityTTW, the cooling
 * screen ZHPhoneCoolingActivity and the finish screen ZHPhoneColingFinshActivity. Before each
 * test, setUp wipes MMKV and posts a sticky battery broadcast; the tests then move the main
 * looper's clock with idleFor to reach the timed steps. The screens hand over through results and
 * intents: the tab starts the cooling screen for a result, a 301 result restyles the tab as
 * cooled, and the cooling screen starts the finish screen with a type extra. A start_cooling_time
 * stored ten minutes earlier leads to the nothing-to-optimise path (type 0) instead of a full run
 * (type 1).
 */
package com.yk.powersave.safeheart.phonecool

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.risk.AppUserStore
import com.tencent.mmkv.MMKV
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.phonecool.ZHPhoneColingFinshActivity
import com.yk.powersave.safeheart.ui.phonecool.ZHPhoneCoolingActivity
import com.yk.powersave.safeheart.ui.phonecool.ZHPhoneCoolingFragment
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.view.CircleProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Phone-cooling tab: opened from MainActivityTTW's ll_three as the app does. */
@RunWith(RobolectricTestRunner::class)
class PhoneCoolingTabTest {

    /**
     * The Robolectric application, used for resources, the package manager and the sticky
     * broadcast.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        // Wipes every MMKV key, so a start_cooling_time left by another test cannot put the tab in
        // the cooled state that the third test sets up on purpose.
        MMKV.defaultMMKV().clearAll()
        // the device's battery broadcast, read by the default tab: 41 °C is "hot"
        AppUserStore.getInstance().setTemperature(0.0)
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 410 is read as 41 and shown as
        // "41"; level 60 of scale 100 is 60 %. Being sticky, the broadcast is still there when the
        // tab registers for it after setUp. Resetting the stored temperature to 0.0 just before
        // means the store holds no value set by another test, such as the 41.0 the cooling test
        // writes.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 410)
            .putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due on the way,
     * so delayed steps are reached without waiting in real time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup() takes MainActivityTTW through create, start, resume and visible; the click on
     * ll_three posts the fragment work, which idle() then runs. single() fails the test if there
     * is no ZHPhoneCoolingFragment or more than one.
     */
    private fun openTab(): Pair<MainActivityTTW, ZHPhoneCoolingFragment> {
        val main = Robolectric.buildActivity(MainActivityTTW::class.java).setup().get()
        main.findViewById<View>(R.id.ll_three).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ZHPhoneCoolingFragment>().single()
        assertTrue(tab.isVisible)
        return main to tab
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.textColor(id: Int) = findViewById<TextView>(id).currentTextColor
    /**
     * The resource id the view's background drawable was loaded from; the tests compare it with
     * raw ids.
     */
    private fun View.backgroundRes(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId
    /**
     * Resources.getColor(int) without a theme; the expected colours are given as raw resource ids.
     */
    private fun color(id: Int) = app.resources.getColor(id)

    /**
     * Registers a package with Robolectric's package manager and gives it an icon. With system =
     * true, FLAG_SYSTEM is set, which is what the non-system count in the cooling test filters
     * out.
     */
    private fun installApp(name: String, system: Boolean) {
        val info = PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply {
                packageName = name
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        }
        shadowOf(app.packageManager).installPackage(info)
        // 0xFF2F7CF6 is a Long literal in Kotlin because it exceeds Int.MAX_VALUE; toInt() keeps
        // the low 32 bits, giving the opaque ARGB int that ColorDrawable takes.
        shadowOf(app.packageManager).setApplicationIcon(name, ColorDrawable(0xFF2F7CF6.toInt()))
    }

    @Test
    fun tabShowsTheTemperatureHotUntilACoolingFinishesThenCooled() {
        val (main, tab) = openTab()
        val view = tab.requireView()
        // The "41" comes from the 410 of the sticky broadcast; the tip repeats the value with a
        // degree sign.
        assertEquals("41", view.text(R.id.tv_temp_one))
        assertEquals("当前手机温度41°，降温可缓解手机发热", view.text(R.id.tv_tem_tip))
        // The assertions below expect the tab's state after 1.5 s of looper time: progress 82,
        // plus the hot text colour and button background.
        idleFor(1500)
        assertEquals(82f, view.findViewById<CircleProgressView>(R.id.circle_progress).progress, 0.01f)
        assertEquals(color(2131034243), view.textColor(R.id.tv_temp_one))
        assertEquals(2131165541, view.backgroundRes(R.id.tv_to_cooling))

        // tv_to_cooling: no ad is loaded, the cooling screen opens for result 300
        view.findViewById<View>(R.id.tv_to_cooling).performClick()
        // Robolectric records the startActivityForResult call made by the click; the intent's
        // component names the screen that was asked for.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(ZHPhoneCoolingActivity::class.java.name, started.intent.component!!.className)

        // the cooling screen's result 301 restyles the tab as cooled
        MmkvUtil.set("start_cooling_time", System.currentTimeMillis())
        // The cooling time is stored just before this call, as the cooling screen itself does when
        // it ends (the next test checks that the value is recent). receiveResult then delivers
        // result code 301 through main's onActivityResult to the tab.
        shadowOf(main).receiveResult(started.intent, 301, Intent())
        // After the result, both the temperature and its degree sign take the cooled colour, and
        // the button's background differs from the one it had while hot.
        assertEquals(color(2131034161), view.textColor(R.id.tv_temp_one))
        assertEquals(color(2131034161), view.textColor(R.id.tv_degree))
        assertEquals(2131165540, view.backgroundRes(R.id.tv_to_cooling))
    }

    @Test
    fun coolingListsTheInstalledAppsRunsTheCpuListAndReportsTheDegreesCooled() {
        AppUserStore.getInstance().setTemperature(41.0) // as the battery tab reads it
        // Two user apps and one system app; only the user apps may appear in the list.
        installApp("com.example.notes", system = false)
        installApp("com.example.music", system = false)
        installApp("com.android.settings", system = true)
        // The activity is built directly, with no start_cooling_time stored, so the full scan runs
        // and al_scan is visible from the start.
        val cooling = Robolectric.buildActivity(ZHPhoneCoolingActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, cooling.findViewById<View>(R.id.al_scan).visibility)
        val apps = cooling.findViewById<RecyclerView>(R.id.ry_app).adapter!!
        // Counting from the package manager, rather than writing 2, keeps the check right whatever
        // other non-system packages Robolectric holds, such as the app under test. 24 caps the
        // rows, so with 30 user apps the list would show 24.
        val nonSystem = app.packageManager.getInstalledPackages(0).count { it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
        assertEquals(minOf(nonSystem, 24), apps.itemCount)
        assertTrue(apps.itemCount >= 2)
        assertEquals("正在清理运行程序", cooling.window.decorView.text(R.id.tv_scan_tip))

        // At 2.1 s the scan has moved from the app list to the 14-row CPU list, with a new tip.
        idleFor(2100)
        val cpu = cooling.findViewById<RecyclerView>(R.id.ry_phone_cpu)
        assertEquals(View.VISIBLE, cpu.visibility)
        assertEquals(14, cpu.adapter!!.itemCount)
        assertEquals("手机CPU硬件降温", cooling.window.decorView.text(R.id.tv_scan_tip))

        // A further 7.1 s (9.2 s in all) ends the run. By then the screen has set result 301,
        // stored start_cooling_time within the last minute and started the finish screen.
        idleFor(7100)
        assertTrue(cooling.isFinishing)
        assertEquals(301, shadowOf(cooling).resultCode)
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("start_cooling_time") < 60_000)
        val intent = shadowOf(cooling).nextStartedActivity
        // The default 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, intent.getIntExtra("type", 0))

        // The finish screen is built from that same intent; the test accepts either 4 or 5 degrees
        // cooled.
        val finish = Robolectric.buildActivity(ZHPhoneColingFinshActivity::class.java, intent).setup().get()
        val text = finish.window.decorView.text(R.id.tv_tem)
        assertTrue(text, text == "成功降温4°C" || text == "成功降温5°C")
    }

    @Test
    fun coolingAgainWithinThirtyMinutesShowsNothingToOptimise() {
        // 10 × 60 × 1000 = 600 000 ms, so the last cooling lies ten minutes back, inside the
        // thirty minutes of the test's name.
        MmkvUtil.set("start_cooling_time", System.currentTimeMillis() - 10 * 60 * 1000)
        // the tab is already in the cooled state
        val (_, tab) = openTab()
        assertEquals(color(2131034161), tab.requireView().textColor(R.id.tv_temp_one))

        // After that recent cooling, the scan stays hidden and the cooling animation and its text
        // show instead.
        val cooling = Robolectric.buildActivity(ZHPhoneCoolingActivity::class.java).setup().get()
        assertEquals(View.GONE, cooling.findViewById<View>(R.id.al_scan).visibility)
        assertEquals(View.VISIBLE, cooling.findViewById<View>(R.id.lav_cooling).visibility)
        assertEquals(View.VISIBLE, cooling.findViewById<View>(R.id.tv_cooling_one).visibility)

        // after 3 s the reward video (none is loaded) leads to the type-0 result
        idleFor(3100)
        assertTrue(cooling.isFinishing)
        val intent = shadowOf(cooling).nextStartedActivity
        // The default 1 differs from the expected 0, so a missing extra fails the check.
        assertEquals(0, intent.getIntExtra("type", 1))
        val finish: Activity = Robolectric.buildActivity(ZHPhoneColingFinshActivity::class.java, intent).setup().get()
        // Type 0 gives the nothing-to-optimise text, with tv_tip hidden.
        assertEquals("无可优化项目，稍后再来吧～", finish.window.decorView.text(R.id.tv_tem))
        assertEquals(View.GONE, finish.findViewById<View>(R.id.tv_tip).visibility)
    }
}
