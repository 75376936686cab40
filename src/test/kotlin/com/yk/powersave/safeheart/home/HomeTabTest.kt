/*
 * Covers what the home tab shows and reloads. On first open it shows the account and the
 * red-packet detail. It reloads after pull-to-refresh and after the cash and coin events on
 * EventBus. The battery label follows the battery broadcast, and the update dialog shows when the
 * server reports a newer version. Each test changes server state with award or the TestServer
 * version, triggers the reload, then polls the views with awaitRunning until the expected text
 * appears, because each value arrives through a network reply or a broadcast.
 */
package com.yk.powersave.safeheart.home

import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.NewGiftDialog
import com.yk.powersave.safeheart.dialog.SignListDialog
import com.yk.powersave.safeheart.dialog.UpdateDialogTTW
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.shownFragment
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.util.MmkvUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tab ll_one: the account, the red-packet detail, refreshes, the battery label, the update check and widget two. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @Before
    fun setUp() {
        setUpHome()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun openingShowsTheAccountTheDetailAndTheFirstDialogs() {
        val (main, home) = openHomeTab()
        val view = home.requireView()
        // For a new user: 20 daily videos, none watched, no cash.
        awaitRunning { view.text(R.id.tv_view_vd_number) == "20" && view.text(R.id.tv_home_cash_amout) == "0.00元" }
        assertEquals("/20", view.text(R.id.tv_view_vd_number_one))
        assertEquals("0", view.text(R.id.tv_current_vd_number))
        assertEquals("完成任务领0.50元", view.text(R.id.tv_complate_task_awar_number))
        assertEquals(20, view.findViewById<ProgressBar>(R.id.pb_view_vb).max)
        // The detail's limits are also stored in MMKV: maxVideoCnt 20 and cashQuestionAmount 0.50.
        assertEquals(20, MmkvUtil.getInt("maxVideoCnt"))
        assertEquals("0.50", MmkvUtil.getString("cashQuestionAmount"))
        assertTrue(view.findViewById<RecyclerView>(R.id.recycler_home_daily_tasks).adapter!!.itemCount > 0)
        // the sign-in list on every view creation; the new-user gift once the update check has refreshed (firstAward 0)
        assertTrue(main.awaitFragment<SignListDialog>().isVisible)
        assertTrue(main.awaitFragment<NewGiftDialog>().isVisible)
        // ll_one stays hidden at start, as the activity leaves it
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_one).visibility)
    }

    @Test
    fun pullToRefreshAndTheCoinEventsReloadFromTheServer() {
        val (_, home) = openHomeTab()
        val view = home.requireView()
        awaitRunning { view.text(R.id.tv_home_cash_amout) == "0.00元" }

        award(45) // 0.20 yuan and one video, watched elsewhere
        // autoRefresh triggers the refresh without a pull gesture.
        view.findViewById<SmartRefreshLayout>(R.id.refresh_home).autoRefresh()
        // The refresh picks up the award: one video and 0.20 yuan.
        awaitRunning { view.text(R.id.tv_current_vd_number) == "1" && view.text(R.id.tv_home_cash_amout) == "0.20元" }

        award(46) // 0.10 yuan more
        // The cash event reloads the cash: 0.20 + 0.10 = 0.30.
        EventBus.getDefault().post(MessageEvent("", "updateHomeCash"))
        awaitRunning { view.text(R.id.tv_home_cash_amout) == "0.30元" }

        award(48)
        EventBus.getDefault().post(MessageEvent(event = "updateCoin"))
        // The coin event reloads both the cash and the video count. After award 48 they read 0.60
        // and 3.
        awaitRunning { view.text(R.id.tv_home_cash_amout) == "0.60元" && view.text(R.id.tv_current_vd_number) == "3" }
    }

    @Test
    fun theBatteryPercentSetsTheIconBandAndTheTimeLabel() {
        val (_, home) = openHomeTab()
        val view = home.requireView()
        // Sends a battery broadcast with the level out of 100, then waits until the percent label
        // shows it, so the asserts that follow see the new state.
        fun battery(level: Int, status: Int) {
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra(BatteryManager.EXTRA_STATUS, status))
            awaitRunning { view.text(R.id.tv_home_electricity_top) == level.toString() }
        }
        battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING)
        // The expected labels fit ten minutes per percent. Discharging at 45 gives 450 min, which
        // is 7 h 30 min. Charging at 40 leaves 60 to fill, 600 min, which is 10 h 0 min.
        assertEquals("7小时30分钟", view.text(R.id.tv_home_electricity_time))
        assertEquals(2131558485, shadowOf(view.findViewById<android.widget.ImageView>(R.id.iv_home_electricity).drawable).createdFromResId)
        battery(40, BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals("10小时0分钟", view.text(R.id.tv_home_electricity_time))
        battery(100, BatteryManager.BATTERY_STATUS_FULL)
        // A full status shows "fully charged" instead of a time.
        assertEquals("已充满", view.text(R.id.tv_home_electricity_time))
    }

    @Test
    fun aNewerVersionOnOpenOffersTheUpdateBeforeAnyRefresh() {
        // The version override holds only inside this block, so the login and the opening happen
        // inside it.
        TestServer.withAppVersion("1.0.1") {
            logInNewUser()
            val (main, _) = openHomeTab()
            val update = awaitDialog<UpdateDialogTTW>()
            assertEquals("V1.0.1", update.text(R.id.version))
            // the refresh (and with it the new-user gift) waits for the update dialog
            awaitRunning(stepMs = 500) { true }
            assertEquals(null, main.shownFragment<NewGiftDialog>())
        }
    }
}
