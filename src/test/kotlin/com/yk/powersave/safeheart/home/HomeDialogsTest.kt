/*
 * Covers the dialogs the home tab opens by itself or from its widgets: the new-user gift, the
 * floating cash red packet, the charge-gold bubble and a finished daily task. Each test runs
 * setUpHome for a fresh user, opens MainActivityTTW on the home tab and waits for the fragment to
 * load the server's red-packet detail or user. It then clicks through the dialog chain and checks
 * the amounts shown against the server's user. awaitRunning polls wherever a value arrives through
 * a network reply or a timer.
 */
package com.yk.powersave.safeheart.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.CashGoldRewardDialog
import com.yk.powersave.safeheart.dialog.NewGiftDialog
import com.yk.powersave.safeheart.dialog.SdwCashRedDialog
import com.yk.powersave.safeheart.dialog.SdwCashRedResultDialog
import com.yk.powersave.safeheart.dialog.SdwGetGhargeGoldDialog
import com.yk.powersave.safeheart.shownFragment
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.view.RedPacketFloatView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gift, gold and cash dialogs the home tab opens. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    @Before
    fun setUp() {
        setUpHome()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun theNewUserGiftIsClaimedOnceAndNotOfferedAgain() {
        val (main, home) = openHomeTab()
        // The gift is a fragment dialog, so its content is read through requireView.
        val gift = main.awaitFragment<NewGiftDialog>()
        val dialog = gift.requireView()
        assertEquals("0.3元", dialog.text(R.id.tv_amount))
        click(dialog.findViewById(R.id.lav_get_rewaed))
        // Once the claim goes through, the countdown label hides and the close button shows. The
        // server then records firstAward and 0.30 of cash.
        awaitRunning { dialog.findViewById<View>(R.id.tv_time).visibility == View.GONE }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_close).visibility)
        assertTrue(serverUser().firstAward == true)
        assertEquals("0.30", serverUser().cash)

        dialog.findViewById<View>(R.id.iv_close).performClick()
        // Closing the gift refreshes the home: the cash label reads 0.30, the detail's firstAward
        // becomes 1, and the gift is not shown again.
        awaitRunning { home.requireView().text(R.id.tv_home_cash_amout) == "0.30元" && home.redDetailBean?.firstAward == 1 }
        assertEquals(null, main.shownFragment<NewGiftDialog>())
    }

    @Test
    fun theChargeGoldBubbleAndTheFloatingCashOpenTheirResults() {
        val (main, home) = openHomeTab()
        val view = home.requireView()
        // Both the red-packet detail and the user must have loaded before the floating packet is
        // tapped.
        awaitRunning { home.redDetailBean != null && home.mViewModel.userInfo.value != null }
        // the floating cash: a red packet of 0.30 opened after the video, the result shows the server's answer
        view.findViewById<RedPacketFloatView>(R.id.moveView).redPacketFloatLayout.performClick()
        val cash = awaitDialog<SdwCashRedDialog>()
        click(cash.findViewById(R.id.im_animation))
        val result = awaitDialog<SdwCashRedResultDialog>()
        assertEquals("+0.30元", result.text(R.id.tv_result_add))
        // The account line shows the server's cash string exactly as the server returns it.
        assertEquals(serverUser().cash, result.text(R.id.tv_result_account))
        click(result.findViewById(R.id.tv_commit))
        // Commit closes the result dialog at once.
        assertFalse(result.isShowing)

        // the charge gold of fv_glod_two: 150 coins (type 38), the balance beside them; once claimed the bubble hides
        click(view.findViewById(R.id.fv_glod_two))
        val gold = awaitDialog<SdwGetGhargeGoldDialog>()
        click(gold.findViewById(R.id.im_animation))
        // The gold dialog closes when its animation is tapped, and the reward fragment shows next.
        assertFalse(gold.isShowing)
        val reward = main.awaitFragment<CashGoldRewardDialog>().requireView()
        assertEquals("150现金豆", reward.text(R.id.tv_cash_gold_number))
        assertEquals("150≈", reward.text(R.id.tv_cash_gold_conversion))
        // 150 beans read as about 0.01 yuan.
        assertEquals("0.01元", reward.text(R.id.tv_cash_gold_conversion_rmb))
        awaitRunning { reward.findViewById<View>(R.id.iv_close).visibility == View.VISIBLE }
        click(reward.findViewById(R.id.iv_close))
        // INVISIBLE rather than GONE, so the bubble keeps its place in the layout.
        awaitRunning { view.findViewById<View>(R.id.fv_glod_two).visibility == View.INVISIBLE }
    }

    @Test
    fun aDoneDailyTaskIsClaimedAfterTheVideo() {
        repeat(3) { award(37) } // three red-packet rains claimed today (10 coins each): the rain task is done
        val (_, home) = openHomeTab()
        val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_home_daily_tasks)
        // Rows bind only after the detail arrives. Row 0 is the rain task.
        awaitRunning { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("红包雨(3/3)", row.text(R.id.name))
        // Three of three done, so the button offers to claim.
        assertEquals("领取", row.text(R.id.btnGo))
        click(row.findViewById(R.id.btnGo))
        // The claim pays 0.30 yuan, shown in the cash result dialog.
        assertEquals("+0.30元", awaitDialog<SdwCashRedResultDialog>().text(R.id.tv_result_add))
        // After the claim, the same row's button changes to "done".
        awaitRunning { list.findViewHolderForAdapterPosition(0)?.itemView?.text(R.id.btnGo) == "已完成" }
        // no other task is done: a second claim is refused
        assertEquals(4002, award(47).code)
    }
}
