/*
 * Checks where each home-tab entry leads. Tapping a view must start the expected activity, read
 * back from Robolectric's record of started activities, or open the expected dialog. The first
 * test walks the fixed entries and the two withdraw dialogs, whose figures come from the user's
 * cash and the account's threshold. The second test reads the server's daily task rows and routes
 * each one by its link. Awards granted before openHomeTab set the state the screens then show.
 */
package com.yk.powersave.safeheart.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.SdwRedWithDrawDialog
import com.yk.powersave.safeheart.dialog.WithdrawalLimitDialog
import com.yk.powersave.safeheart.redpacket.RedPacketActivity
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.HourGrabCoinsActivity
import com.yk.powersave.safeheart.ui.home.LoveFamilyActivity
import com.yk.powersave.safeheart.ui.home.LuckFlopActivity
import com.yk.powersave.safeheart.ui.home.NewComerLimitTimeActivity
import com.yk.powersave.safeheart.ui.home.TurntableActivity
import com.yk.powersave.safeheart.ui.withdrawal.WithdrawalExchangeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The entries of the home tab open their screens and dialogs. */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {

    @Before
    fun setUp() {
        setUpHome()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun eachEntryOpensItsScreen() {
        award(45) // 0.20 yuan of cash
        val (main, home) = openHomeTab()
        val view = home.requireView()
        awaitRunning { home.redDetailBean != null }
        // Clicks an entry and returns the class of the activity it started. nextStartedActivity
        // consumes the record, so each call sees only its own start, and a tap that starts nothing
        // fails on the null.
        fun opens(id: Int): String {
            click(view.findViewById(id))
            return shadowOf(main).nextStartedActivity.component!!.className
        }
        assertEquals(HourGrabCoinsActivity::class.java.name, opens(R.id.iv_coin))
        assertEquals(TurntableActivity::class.java.name, opens(R.id.iv_turn))
        assertEquals(LoveFamilyActivity::class.java.name, opens(R.id.iv_redp))
        assertEquals(RedPacketActivity::class.java.name, opens(R.id.iv_home_hb_rain))
        assertEquals(WithdrawalExchangeActivity::class.java.name, opens(R.id.tv_gold_coin_withdraw))
        // Both withdraw labels lead to the same exchange screen.
        assertEquals(WithdrawalExchangeActivity::class.java.name, opens(R.id.tv_hd_cash_withdraw))

        // the user's cash and the withdraw threshold of the account answer (0.20 of 0.30)
        awaitRunning { home.mViewModel.userInfo.value != null }
        click(view.findViewById(R.id.tv_cash_withdraw))
        val withdraw = awaitDialog<SdwRedWithDrawDialog>()
        assertEquals("0.2", withdraw.text(R.id.tv_result_account))
        assertEquals("满0.3元即可微信提现", withdraw.text(R.id.tv_cash_config))
        // 0.30 minus 0.20 leaves 0.100, shown to three decimals.
        assertEquals("仅差0.100元可提现", withdraw.text(R.id.tv_difference))

        // no limited-time red packet running: the limit dialog, whose commit opens the newcomer screen
        click(view.findViewById(R.id.iv_new_withdra))
        val limit = awaitDialog<WithdrawalLimitDialog>()
        click(limit.findViewById(R.id.tv_commit))
        // The limit dialog's commit starts the newcomer limited-time screen.
        assertEquals(NewComerLimitTimeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDailyTaskRowIsRoutedByItsLink() {
        award(28) // one quiz round rewarded today
        repeat(5) { award(57) } // five flips: the flip row is an entry all the same
        val (main, home) = openHomeTab()
        val view = home.requireView()
        // the server's four daily tasks: red-packet rain, idiom quiz, luck flop, city red packets
        val list = view.findViewById<RecyclerView>(R.id.recycler_home_daily_tasks)
        // Waits until the fourth row is bound, so positions 0 to 3 can be read without null.
        awaitRunning { list.findViewHolderForAdapterPosition(3) != null }
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("红包雨(0/3)", row(0).text(R.id.name))
        assertEquals("成语闯关(1/3)", row(1).text(R.id.name))
        // The flip row shows "go play" rather than a count, even after five flips.
        assertEquals("去玩玩", row(2).text(R.id.btnGo))
        assertEquals("同城红包(0/3)", row(3).text(R.id.name))

        fun opens(i: Int): Intent {
            click(row(i).findViewById<View>(R.id.btnGo))
            // Returns the whole intent so that its extras can be checked.
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(RedPacketActivity::class.java.name, opens(0).component!!.className)
        val flop = opens(2)
        assertEquals(LuckFlopActivity::class.java.name, flop.component!!.className)
        // The flip row passes the five flips recorded today as todayFlipCnt.
        assertEquals(5, flop.getIntExtra("todayFlipCnt", -1))
        assertEquals(LoveFamilyActivity::class.java.name, opens(3).component!!.className)
    }
}
