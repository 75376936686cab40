/*
 * Drives the lucky-flop screen under Robolectric. Each test logs in a new user on a click clock
 * and Wi-Fi, then opens LuckFlopActivity with the flip counts that the server's red-packet detail
 * reports, and taps a card. The test instance subscribes itself to EventBus for the length of each
 * test, so events the screen posts, such as the coin update after an award, land in events and can
 * be asserted. One test follows a flip to its award dialog and the server balance. The other uses
 * up the day's forty flips first and expects a toast and no dialog.
 */
package com.yk.powersave.safeheart.games

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.SdwGetGoldResultDialog
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.onWifi
import com.yk.powersave.safeheart.settle
import com.yk.powersave.safeheart.showing
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.LuckFlopActivity
import com.yk.powersave.safeheart.useClickClock
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Lucky flop, opened the way HomeFragment's "xydfp" daily task opens it (with the counts of the red-packet detail). */
@RunWith(RobolectricTestRunner::class)
class LuckFlopTest {

    /**
     * Event names received during the current test. JUnit 4 makes a new instance for each test
     * method, so the list starts empty every time.
     */
    private val events = mutableListOf<String?>()

    @Subscribe
    fun onEvent(e: MessageEvent) {
        events.add(e.event)
    }

    @Before
    fun setUp() {
        useClickClock()
        onWifi()
        logInNewUser()
        // Registration comes after login and is undone in tearDown, so the bus never keeps a test
        // instance from an earlier test.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        closeActivities()
    }

    private fun open(): LuckFlopActivity {
        // The counts are read from the server, so the screen starts from the server's state,
        // including any flips recorded by award() before open().
        val cashInfo = runBlocking { RetrofitClientTTW(1).service.getRedDetail() }.data.cashInfo
        val intent = Intent(RuntimeEnvironment.getApplication(), LuckFlopActivity::class.java)
            .putExtra("todayFlipCnt", cashInfo.todayFlipCnt)
            .putExtra("cashAwardCnt", cashInfo.cashAwardCnt)
        return launch(LuckFlopActivity::class.java, intent)
    }

    private fun LuckFlopActivity.card(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rc_list)
        // Cards are recycler children. Waiting for six children makes getChildAt(position) valid,
        // so position must be in 0..5.
        awaitMain { list.childCount == 6 }
        return list.getChildAt(position).findViewById(R.id.imAnimation)
    }

    @Test
    fun aFlippedCardPlaysTheVideoAndShowsTheAward() {
        val flop = open()
        // A new user starts with 40 flips left.
        assertEquals("今日剩余次数:40", flop.window.decorView.text(R.id.tv_today_count))
        click(flop.card(2))
        // the flip animation ends, the video counts as watched, the award (type 57) comes back
        val result = awaitDialog<SdwGetGoldResultDialog>(15_000)
        assertEquals(20, result.bean.awardCoin)
        // One flip: the activity's own count rises to 1, and the label falls from 40 to 39.
        assertEquals(1, flop.todayFlipCnt)
        assertEquals("今日剩余次数:39", flop.window.decorView.text(R.id.tv_today_count))
        assertTrue("updateCoin" in events)
        val user = runBlocking { RetrofitClientTTW(1).service.getUser() }.data
        // The server balance equals the 20 coins the dialog showed, so the award was stored and
        // not only displayed.
        assertEquals("20", user.coin)
    }

    @Test
    fun flipsRunOutAtForty() {
        repeat(40) { award(57) }   // forty flips earlier today
        val flop = open()
        assertEquals("今日剩余次数:0", flop.window.decorView.text(R.id.tv_today_count))
        click(flop.card(0))
        // With 0 left, the tap is refused with the toast "used up today, please come back
        // tomorrow".
        assertEquals("今日次数已用完，请明日再来", lastToast())
        // settle lets pending work run, so the null check shows that no award dialog appears
        // later, not merely that none has appeared yet.
        settle()
        assertNull(showing<SdwGetGoldResultDialog>())
    }
}
