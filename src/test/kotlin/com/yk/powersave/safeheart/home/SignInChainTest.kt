package com.yk.powersave.safeheart.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.NewGiftDialog
import com.yk.powersave.safeheart.dialog.RouletteWheelDialog
import com.yk.powersave.safeheart.dialog.RouletteWheelGiveupDialog
import com.yk.powersave.safeheart.dialog.RouletteWheelRewardDialog
import com.yk.powersave.safeheart.dialog.SdwCashRedDialog
import com.yk.powersave.safeheart.dialog.SdwCashRedResultDialog
import com.yk.powersave.safeheart.dialog.SignListDialog
import com.yk.powersave.safeheart.dialog.SignResultDialog
import com.yk.powersave.safeheart.dialog.SignRewardDialog
import com.yk.powersave.safeheart.dialog.SignRuleDialog
import com.yk.powersave.safeheart.settle
import com.yk.powersave.safeheart.shownFragment
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.Duration

/** Sign-in list → video → reward → result → cash red packet → its result → the lucky wheel and its prize. */
@RunWith(RobolectricTestRunner::class)
class SignInChainTest {

    @Before
    fun setUp() {
        setUpHome()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun theSignInChainEndsAtTheWheelPrize() {
        repeat(20) { award(44) } // all 20 videos watched today: the detail turns the wheel on
        val (main, home) = openHomeTab()
        // the new-user gift shows too; claimed first so its 6 s auto-claim does not land mid-chain
        click(main.awaitFragment<NewGiftDialog>().requireView().findViewById(R.id.lav_get_rewaed))
        val list = main.awaitFragment<SignListDialog>().requireView()
        val days = list.findViewById<RecyclerView>(R.id.rv_sign_list)
        awaitRunning { days.adapter?.itemCount == 7 && MmkvUtil.getBoolean("isShowWheelDialog") }
        // the seven days laid out four to a row, the seventh (double width) beside the fifth and sixth
        awaitRunning { days.childCount == 7 }
        fun day(i: Int) = days.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("今天", day(0).text(R.id.tv_sign_title))
        assertEquals("7天", day(6).text(R.id.tv_sign_title))
        assertEquals(day(0).top, day(3).top)
        assertEquals(day(4).top, day(6).top)
        assertTrue(day(4).top > day(0).top)

        click(list.findViewById(R.id.tv_sign_day))
        awaitDialog<SignRuleDialog>().dismiss()

        click(list.findViewById(R.id.tv_sign_get))
        val reward = awaitDialog<SignRewardDialog>()
        assertEquals(null, main.shownFragment<SignListDialog>())
        val amount = reward.text(R.id.tv_reward_amout)
        reward.findViewById<View>(R.id.iv_close).performClick()

        val result = awaitDialog<SignResultDialog>()
        assertEquals("第1天", result.text(R.id.tv_current_day))
        assertEquals("${amount}元", result.text(R.id.tv_current_redraw))
        click(result.findViewById(R.id.tv_konw))

        // opened from the home tab's sign-in, the result hands on to the cash red packet
        val cash = awaitDialog<SdwCashRedDialog>()
        val detail = home.redDetailBean
        click(cash.findViewById(R.id.im_animation))
        val cashResult = awaitDialog<SdwCashRedResultDialog>()
        // the claim's refresh lands first: each detail with all videos watched turns the wheel on again
        awaitRunning { home.redDetailBean !== detail }
        settle()
        click(cashResult.findViewById(R.id.tv_commit))

        val wheel = main.awaitFragment<RouletteWheelDialog>().requireView()
        assertFalse(MmkvUtil.getBoolean("isShowWheelDialog"))
        // the close shows after 4 s; giving up asks first, and "continue" keeps the wheel
        awaitRunning { wheel.findViewById<View>(R.id.iv_close).visibility == View.VISIBLE }
        wheel.findViewById<View>(R.id.iv_close).performClick()
        val giveUp = main.awaitFragment<RouletteWheelGiveupDialog>()
        giveUp.requireView().findViewById<View>(R.id.tv_continue).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(main.shownFragment<RouletteWheelDialog>() != null)

        val slots = listOf(R.id.iv_one_select, R.id.iv_two_select, R.id.iv_three_select, R.id.iv_four_select,
            R.id.iv_five_select, R.id.iv_six_select, R.id.iv_seven_select, R.id.iv_eien_select)
        val lit = mutableSetOf<Int>()
        val before = BigDecimal(serverUser().cash)
        click(wheel.findViewById(R.id.iv_to_lucky_draw))
        var steps = 0
        while (main.shownFragment<RouletteWheelRewardDialog>() == null && steps++ < 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            slots.filterTo(lit) { wheel.findViewById<View>(it).visibility == View.VISIBLE }
            Thread.sleep(5)
        }
        assertEquals("every one of the eight slots lights during the spin", slots.toSet(), lit)
        assertEquals(null, main.shownFragment<RouletteWheelDialog>())

        // level 1, first spin today: a win of 0.10
        val prize = main.awaitFragment<RouletteWheelRewardDialog>()
        prize.requireView().findViewById<View>(R.id.tv_close).performClick()
        awaitRunning { main.shownFragment<RouletteWheelRewardDialog>() == null }
        assertEquals(0, BigDecimal(serverUser().cash).compareTo(before.add(BigDecimal("0.10"))))
        awaitRunning { home.requireView().text(R.id.tv_home_cash_amout) == serverUser().cash + "元" }
    }
}
