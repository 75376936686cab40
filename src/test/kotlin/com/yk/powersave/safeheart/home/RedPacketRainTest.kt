/*
 * Plays the red-packet rain reached from the home tab. The entry's intent is captured from
 * Robolectric and launched by hand, packets are tapped with synthetic touch events, and the reward
 * dialog is either claimed or restarted. The home fragment returned by openRain is kept, so the
 * claim's effect on its detail can be checked after the rain closes. The last test records ten
 * rains first and expects the entry to refuse with a toast and start nothing.
 */
package com.yk.powersave.safeheart.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.redpacket.RedPacketActivity
import com.yk.powersave.safeheart.redpacket.RedPacketControlView
import com.yk.powersave.safeheart.redpacket.RedRainRewardDialog
import com.yk.powersave.safeheart.shownFragment
import com.yk.powersave.safeheart.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The red-packet rain opened from the home tab: tap falling packets, then claim the beans. */
@RunWith(RobolectricTestRunner::class)
class RedPacketRainTest {

    @Before
    fun setUp() {
        setUpHome()
    }

    @After
    fun tearDown() = closeActivities()

    /**
     * Returns the rain activity, its packet field and the home fragment, in that order.
     */
    private fun openRain(): Triple<RedPacketActivity, RedPacketControlView, com.yk.powersave.safeheart.ui.home.HomeFragment> {
        val (main, home) = openHomeTab()
        // The detail must have loaded before the entry is tapped, since the entry's outcome
        // depends on today's rain count, as the last test shows.
        awaitRunning { home.redDetailBean != null }
        click(home.requireView().findViewById(R.id.iv_home_hb_rain))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RedPacketActivity::class.java.name, intent.component!!.className)
        // Robolectric only records activity starts, so the recorded intent is launched here by
        // hand.
        val rain = launch(RedPacketActivity::class.java, intent)
        return Triple(rain, rain.findViewById(R.id.red_packet_view), home)
    }

    private fun tapPacket(field: RedPacketControlView) {
        val view = field.redPacketView
        // Only packets with y >= 0 have entered the field. Polling every 50 ms lets them fall into
        // view.
        awaitRunning(stepMs = 50) { view.redPackets.any { it.y >= 0 } }
        val packet = view.redPackets.first { it.y >= 0 }
        val now = SystemClock.uptimeMillis()
        // A down event at the packet's centre must be consumed and must remove that packet from
        // the list.
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, packet.x + packet.width / 2f, packet.y + packet.height / 2f, 0)
        assertTrue(view.dispatchTouchEvent(down))
        assertTrue(packet !in view.redPackets)
    }

    @Test
    fun tappedPacketsAreClaimedAfterTheVideo() {
        val (rain, field, home) = openRain()
        repeat(3) { tapPacket(field) }
        // Three taps make 30 beans, ten each.
        awaitRunning { field.mTvCashBean.text.toString() == "30现金豆" }

        val result = rain.awaitFragment<RedRainRewardDialog>().requireView()
        assertEquals("30现金豆", result.text(R.id.tv_cash_gold_number))
        assertEquals("立即领取", result.text(R.id.tv_get_reward))
        click(result.findViewById(R.id.tv_get_reward))
        // Claiming finishes the rain activity and adds 30 coins on the server.
        awaitRunning { rain.isFinishing }
        assertEquals("30", serverUser().coin)
        // the rain's "updateCoin" reloads the home detail: one rain used today
        awaitRunning { home.redDetailBean!!.coinInfo.redCoinRainCnt == 1 }
    }

    @Test
    fun aRainWithNothingTappedStartsAgain() {
        val (rain, field, _) = openRain()
        val result = rain.awaitFragment<RedRainRewardDialog>().requireView()
        assertEquals("0现金豆", result.text(R.id.tv_cash_gold_number))
        // With nothing tapped, the button reads "start again" instead of "claim now".
        assertEquals("重新开始", result.text(R.id.tv_get_reward))
        click(result.findViewById(R.id.tv_get_reward))
        awaitRunning { rain.shownFragment<RedRainRewardDialog>() == null }
        // Restarting resets the counter to 0 beans. A packet can be tapped again, and the server
        // still holds no coins.
        assertEquals("0现金豆", field.mTvCashBean.text.toString())
        tapPacket(field)
        assertEquals("0", serverUser().coin)
    }

    @Test
    fun afterTenRainsTodayTheEntryOnlySaysComeBackTomorrow() {
        repeat(10) { award(37) }
        val (main, home) = openHomeTab()
        // Ten rains recorded today.
        awaitRunning { home.redDetailBean?.coinInfo?.redCoinRainCnt == 10 }
        click(home.requireView().findViewById<View>(R.id.iv_home_hb_rain))
        assertEquals("今天次数已用完，请明天再来～", lastToast())
        // The toast says today's count is used up, and no activity is started.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
