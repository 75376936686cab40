/*
 * Tests the hourly coin grid and its record page, with the server clock fixed at half past a
 * chosen hour today. setUp logs in a new user on wifi and fixes the clock at 10:30. at() can move
 * the clock, and tearDown restores the system clock. open() waits for all 16 slots. slot() scrolls
 * a position into view before reading its coin, because the grid only binds holders for rows it
 * has laid out. Record entries are made through the service with signed requests before the screen
 * launches.
 */
package com.yk.powersave.safeheart.games

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.adapter.HourCoinsAdapter
import com.yk.powersave.safeheart.adapter.HourCoinsRecordAdapter
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.HourCoinDialog
import com.yk.powersave.safeheart.dialog.HourCoinPlayDialog
import com.yk.powersave.safeheart.dialog.HourCoinWarnDialog
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.onWifi
import com.yk.powersave.safeheart.showing
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.HourCoinRecordActivity
import com.yk.powersave.safeheart.ui.home.HourGrabCoinsActivity
import com.yk.powersave.safeheart.useClickClock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId

/** Hourly coins, opened the way HomeFragment's iv_coin opens it; the server's clock stands at 10:30 today. */
@RunWith(RobolectricTestRunner::class)
class HourGrabCoinsTest {

    @Before
    fun setUp() {
        useClickClock()
        onWifi()
        logInNewUser()
        at(10)
    }

    @After
    fun tearDown() {
        // The clock is reset before closing, so a fixed time does not carry into other tests that
        // use the same TestServer.start() call.
        TestServer.start().setClock(Clock.systemDefaultZone())
        closeActivities()
    }

    private fun at(hour: Int) {
        val zone = ZoneId.systemDefault()
        // For example, at(10) fixes the instant at 10:30 of the current local date in the default
        // zone, so the test reads the same on any day.
        TestServer.start().setClock(Clock.fixed(LocalDate.now().atTime(hour, 30).atZone(zone).toInstant(), zone))
    }

    private fun open(): HourGrabCoinsActivity {
        val coins = launch(HourGrabCoinsActivity::class.java)
        awaitMain { coins.adapter!!.data.size == 16 }
        return coins
    }

    /** The coin of the slot at [position] (slot index - 1: 07:00 is 0), scrolled into view. */
    private fun HourGrabCoinsActivity.slot(position: Int): View {
        val grid = findViewById<RecyclerView>(R.id.rl_hour_coin)
        grid.scrollToPosition(position)
        // The holder for the scrolled position appears only after the scroll is laid out on the
        // main looper.
        awaitMain { grid.findViewHolderForAdapterPosition(position) != null }
        return grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.coinImage)
    }

    private fun HourCoinsAdapter.status(position: Int) = data[position].rabStatus

    @Test
    fun theSlotOfTheHourIsGrabbedAfterTheVideo() {
        val coins = open()
        assertEquals("整点抢金币", coins.window.decorView.text(R.id.tv_title))
        // At 10:30, the 07:00 to 09:00 slots are expected at status 0, 10:00 at 1 and 11:00 at 2.
        // After the grab, the 10:00 slot is expected at 3.
        assertEquals(listOf(0, 0, 0, 1, 2), (0..4).map { coins.adapter!!.status(it) })
        assertEquals("10:00", coins.adapter!!.data[3].hhMMStr)

        click(coins.slot(3))
        val play = awaitDialog<HourCoinPlayDialog>()
        click(play.findViewById(R.id.im_animation))
        val got = awaitDialog<HourCoinDialog>()
        assertEquals("+100金币", got.text(R.id.tv_get_number))
        // The test waits until both the slot status and the header total have caught up with the
        // grab of 100.
        awaitMain { coins.adapter!!.status(3) == 3 && coins.window.decorView.text(R.id.tv_hour_coin_num) == "100" }
    }

    @Test
    fun slotsThatCanNotBeGrabbedExplainWhy() {
        val coins = open()
        click(coins.slot(0))   // 07:00, over
        assertEquals("来晚了，本轮已结束", awaitDialog<HourCoinWarnDialog>().text(R.id.tv_dialog_title))
        showing<HourCoinWarnDialog>()!!.findViewById<TextView>(R.id.tv_dialog_i_know).performClick()
        click(coins.slot(5))   // 12:00, not yet
        val warn = awaitDialog<HourCoinWarnDialog>()
        assertEquals("本轮尚未开始", warn.text(R.id.tv_dialog_title))
        assertEquals(1, warn.type)
        // A not-yet slot is expected to have warn type 1, and a countdown whose text fills in
        // while the dialog runs.
        awaitRunning { warn.text(R.id.tv_dialog_time).contains(":") }
    }

    @Test
    fun theRecordPagesByTenAndShowsTodaysTotal() {
        // twelve slots grabbed earlier today, one each hour from 07:00 to 18:00
        for (hour in 7..18) {
            // Each grab is made with the server clock at that hour, as if grabbed at that time.
            at(hour)
            // The index is hour - 6: 07:00 gives 1 and 18:00 gives 12. This matches slot(), where
            // the position is the index minus 1.
            val index = hour - 6
            // The sign string is the arguments joined in order. For index 1 this is "010".
            runBlocking { RetrofitClientTTW(1).service.getRewardTaskRobCoin(index, "0", 0, RewardSign.getValue("0${index}0")) }
        }
        // The clock is left at 18:30, so the screen sees all twelve slots as earlier today.
        at(18)
        val coins = open()
        // Twelve grabs of 100 each are expected to total 1200.
        awaitMain { coins.window.decorView.text(R.id.tv_hour_coin_num) == "1200" }
        click(coins.findViewById(R.id.ll_to_hour_coin_record))
        val next = shadowOf(coins).nextStartedActivity
        assertEquals(HourCoinRecordActivity::class.java.name, next.component!!.className)

        val record = launch(HourCoinRecordActivity::class.java, next)
        val adapter = record.findViewById<RecyclerView>(R.id.rv_hour_coin).adapter as HourCoinsRecordAdapter
        // The first page holds ten of the twelve entries.
        awaitMain { adapter.data.size == 10 }
        assertEquals("1200", record.window.decorView.text(R.id.tv_hour_coin_amount))
        assertEquals("整点抢金币", adapter.data[0].note)
        val refresh = record.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refresh.autoLoadMore()
        // Loading more adds the remaining two and moves to page 2. Refreshing reloads only the
        // first page and returns to page 1.
        awaitMain { adapter.data.size == 12 }
        assertEquals(2, record.page)
        refresh.autoRefresh()
        awaitMain { adapter.data.size == 10 }
        assertEquals(1, record.page)
    }

    @Test
    fun anEmptyRecordShowsTheEmptyView() {
        val record = launch(HourCoinRecordActivity::class.java)
        val adapter = record.findViewById<RecyclerView>(R.id.rv_hour_coin).adapter as HourCoinsRecordAdapter
        // The test waits on the view model's record data rather than the adapter, because an empty
        // adapter already has size 0 before any load.
        awaitMain { record.mViewModel.recordLiveData.value != null }
        assertEquals("0", record.window.decorView.text(R.id.tv_hour_coin_amount))
        assertEquals(0, adapter.data.size)
        assertEquals("暂无金币记录", adapter.emptyLayout!!.text(R.id.tv_empty_txt))
    }
}
