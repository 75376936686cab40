/*
 * Exercises the lucky turntable screen: a spin and the dialog each prize id leads to, the daily
 * cap of fifty spins, and the four boxes that unlock as spins are used. Each test logs in a new
 * user and may record earlier spins on the server with award(30). It then launches
 * TurntableActivity and waits for the remaining-spins label before acting, since the label fills
 * in from a server reply. The spin test turns auto-spin off first so that only one spin happens,
 * then branches on the prize id the view model chose.
 */
package com.yk.powersave.safeheart.games

import android.content.Intent
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.RedPacketResultsDialog
import com.yk.powersave.safeheart.dialog.TurnDialog
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.onWifi
import com.yk.powersave.safeheart.settle
import com.yk.powersave.safeheart.showing
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.TurntableActivity
import com.yk.powersave.safeheart.useClickClock
import com.yk.powersave.safeheart.view.TurntableView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lucky turntable, opened the way HomeFragment's iv_turn opens it. */
@RunWith(RobolectricTestRunner::class)
class TurntableTest {

    @Before
    fun setUp() {
        useClickClock()
        onWifi()
        logInNewUser()
    }

    @After
    fun tearDown() = closeActivities()

    private fun open(): TurntableActivity =
        launch(TurntableActivity::class.java)

    /**
     * Reads the remaining-spins label from the decor view, so it can be polled inside awaitMain.
     */
    private fun TurntableActivity.residue() = window.decorView.text(R.id.tv_residue)

    @Test
    fun aSpinTurnsTheWheelAndItsPrizeIsClaimed() {
        val turn = open()
        // A new user has 50 spins.
        awaitMain { turn.residue() == "剩余抽奖次数：50次" }
        // auto-spin off, so a closed prize dialog does not start the next spin
        click(turn.findViewById(R.id.turn_statu))
        assertFalse(turn.isAuto)
        // The switch icon confirms the off state as well as the flag.
        assertEquals(R.mipmap.turn_auto_off,
            shadowOf(turn.findViewById<ImageView>(R.id.iv_trun_statu).drawable).createdFromResId)

        click(turn.findViewById(R.id.iv_indicator))
        // The view model holds the chosen prize as soon as the spin is started, and the dialog
        // must report the same id.
        val prize = turn.mViewModel.resultAward1.value!!.id
        val dialog = awaitDialog<TurnDialog>(20_000)
        assertEquals(prize, dialog.type)
        when (prize) {
            // red packet and gift: opened by a video, the cash shows in the result dialog
            1, 2 -> {
                click(dialog.findViewById(if (prize == 1) R.id.ic_zp_open else R.id.cl_gift))
                val result = awaitDialog<RedPacketResultsDialog>()
                // Prize 1 pays 0.10 yuan and prize 2 pays 0.05 yuan.
                assertEquals(if (prize == 1) "+0.10元" else "+0.05元", result.text(R.id.tv_result_add))
                click(result.findViewById(R.id.iv_result_close))
            }
            // thanks, coins, ingots: claimed as the dialog opens
            else -> {
                // Ids other than 3 wait for the amount label: +200 for id 4, +20 otherwise. Id 3
                // has no amount to wait for, so settle only lets the claim finish.
                if (prize != 3) awaitRunning { dialog.text(R.id.tv_coins) == if (prize == 4) "+200" else "+20" }
                else settle()
                click(dialog.findViewById(R.id.iv_dia_turn_close))
            }
        }
        // Whatever the prize, the remaining count drops by one, from 50 to 49.
        awaitMain { turn.residue() == "剩余抽奖次数：49次" }
        // Only ids 4 and 5 have a balance label checked: 200 on the coin label for id 4, and 20 on
        // the ingot label for id 5.
        if (prize == 4) awaitMain { turn.window.decorView.text(R.id.tv_trun_coin) == "200" }
        if (prize == 5) awaitMain { turn.window.decorView.text(R.id.tv_turn_yb) == "20" }
        // auto-spin is off: no next spin
        settle()
        assertFalse(turn.findViewById<TurntableView>(R.id.turntable_view).isRunning)
    }

    @Test
    fun spinsRunOutAndTheBoxesOpenOnce() {
        repeat(50) { award(30) }   // fifty spins earlier today
        val turn = open()
        awaitMain { turn.residue() == "剩余抽奖次数：0次" }
        click(turn.findViewById(R.id.iv_indicator))
        // With no spins left, the tap gives the "draw count used up, come back tomorrow" toast. No
        // prize is chosen, so the view model value stays null and the wheel is not running.
        assertEquals("今日抽奖次数已用完，请明天再来", lastToast())
        assertNull(turn.mViewModel.resultAward1.value)
        assertFalse(turn.findViewById<TurntableView>(R.id.turntable_view).isRunning)

        // 50 spins unlock all four boxes; box 1 opens through its red packet, once
        assertEquals(listOf(true, true, true, true), listOf(turn.isClickable1, turn.isClickable2, turn.isClickable3, turn.isClickable4))
        click(turn.findViewById(R.id.iv_box_1))
        val box = awaitDialog<TurnDialog>()
        // Box 1 opens a TurnDialog of type 14 that shows its red-packet layout.
        assertEquals(14, box.type)
        assertEquals(View.VISIBLE, box.findViewById<View>(R.id.cl_red).visibility)
        click(box.findViewById(R.id.ic_zp_open))
        val result = awaitDialog<RedPacketResultsDialog>()
        assertEquals("+0.10元", result.text(R.id.tv_result_add))
        // After the claim, box 1 locks and its icon switches to the open artwork.
        awaitMain { !turn.isClickable1 }
        assertEquals(R.mipmap.turn_box_1_open,
            shadowOf(turn.findViewById<ImageView>(R.id.iv_box_1).drawable).createdFromResId)
        click(result.findViewById(R.id.iv_result_close))
        // A second tap on the opened box shows no dialog, even after pending work settles.
        click(turn.findViewById(R.id.iv_box_1))
        settle()
        assertNull(showing<TurnDialog>())
    }

    @Test
    fun boxesStayShutBelowTheirSpins() {
        // Eight spins recorded leave 42 of the 50.
        repeat(8) { award(30) }
        val turn = open()
        awaitMain { turn.residue() == "剩余抽奖次数：42次" }
        // At eight spins only box 1 is unlocked, so tapping box 2 below shows nothing.
        assertEquals(listOf(true, false, false, false), listOf(turn.isClickable1, turn.isClickable2, turn.isClickable3, turn.isClickable4))
        // Eight spins give progress 16, two points per spin.
        assertEquals(16, turn.findViewById<android.widget.ProgressBar>(R.id.iv_progress).progress)
        click(turn.findViewById(R.id.iv_box_2))
        settle()
        assertNull(showing<TurnDialog>())
    }
}
