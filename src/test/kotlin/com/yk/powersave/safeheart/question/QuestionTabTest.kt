/*
 * Checks the question tab that ll_four opens in MainActivityTTW: its stamina refill on a new day,
 * the score, total reward and countdown it shows, the dialogs its buttons open, and what btn_start
 * costs. Each test starts with a new user and sets MMKV keys before or after openQuestionTab to
 * steer the tab, then reads both the stored values and the views.
 */
package com.yk.powersave.safeheart.question

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.IdiomsAnswerRulesDialog
import com.yk.powersave.safeheart.dialog.IdiomsLastPrizeListDialog
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.ui.question.IdiomsGameActivity
import com.yk.powersave.safeheart.useClickClock
import com.yk.powersave.safeheart.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Tab ll_four: score, stamina, the day's total reward, the countdown, its dialogs, and the start. */
@RunWith(RobolectricTestRunner::class)
class QuestionTabTest {

    @Before
    fun setUp() {
        useClickClock()
        logInNewUser()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun aNewDayRefillsStaminaAndTheTabShowsScoreRewardAndCountdown() {
        MmkvUtil.setInt("BodyPower", 40)
        MmkvUtil.setInt("Idioms_Integral", 15)
        // 2 × 24 × 3600 × 1000 = 172 800 000 ms, two days back, so opening the tab counts as a new
        // day and refills stamina from 40 to 100.
        MmkvUtil.set("body_power_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)

        val (_, tab) = openQuestionTab()
        val view = tab.requireView()

        assertEquals(100, MmkvUtil.getInt("BodyPower", 0))
        assertEquals("体力:100", view.findViewById<TextView>(R.id.tv_power).text.toString())
        assertEquals("15", view.findViewById<TextView>(R.id.tv_my_score_no_tag).text.toString())
        // The test does not set total_reward; the tab stores a value between 5500 and 8000 and
        // shows it followed by 元.
        val reward = MmkvUtil.getInt("total_reward")
        assertTrue(reward in 5500..8000)
        assertEquals("${reward}元", view.findViewById<TextView>(R.id.tv_all_cash).text.toString())
        assertEquals("排行榜倒计时", view.findViewById<TextView>(R.id.tv_countdown).text.toString())
        // The countdown is filled in later, so the test waits until it reads as HH:MM:SS.
        awaitMain { view.findViewById<TextView>(R.id.tv_countdown_v).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }

        // Later on the same day the stamina is left as it is.
        MmkvUtil.setInt("BodyPower", 30)
        // onHiddenChanged(false) is the call the tab gets when it is shown again; it re-reads
        // stamina but, on the same day, leaves the 30 as it is.
        tab.onHiddenChanged(false)
        assertEquals("体力:30", view.findViewById<TextView>(R.id.tv_power).text.toString())
    }

    @Test
    fun rulesAndLastPeriodsWinnersOpenFromTheTab() {
        val (_, tab) = openQuestionTab()
        val view = tab.requireView()

        click(view.findViewById(R.id.btn_all_cash))
        val rules = ShadowDialog.getLatestDialog()
        assertTrue(rules is IdiomsAnswerRulesDialog && rules.isShowing)
        // The rules text is compared with a string resource given by raw id.
        assertEquals(tab.getString(2131755036), rules.findViewById<TextView>(R.id.tv_content).text.toString())
        rules.findViewById<TextView>(R.id.btn_i_know).performClick()
        assertTrue(!rules.isShowing)

        click(view.findViewById(R.id.btn_winner_list))
        val winners = ShadowDialog.getLatestDialog()
        assertTrue(winners is IdiomsLastPrizeListDialog && winners.isShowing)
        // Only the presence of an adapter is checked, not the winners themselves.
        assertTrue(winners.findViewById<RecyclerView>(R.id.recycler_view).adapter != null)
    }

    @Test
    fun startCostsFiveStaminaOrGrantsTenAtZero() {
        val (main, tab) = openQuestionTab()
        val view = tab.requireView()
        MmkvUtil.setInt("BodyPower", 100)

        // One start takes 5 stamina (100 → 95), updates the label and starts IdiomsGameActivity.
        click(view.findViewById(R.id.btn_start))
        assertEquals(95, MmkvUtil.getInt("BodyPower", 0))
        assertEquals("体力:95", view.findViewById<TextView>(R.id.tv_power).text.toString())
        // nextStartedActivity removes each intent it returns, so the next check sees the second
        // start.
        assertEquals(IdiomsGameActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        MmkvUtil.setInt("BodyPower", 0)
        click(view.findViewById(R.id.btn_start))
        // At 0 stamina, the start grants 10 instead of charging, and the game still starts.
        assertEquals(10, MmkvUtil.getInt("BodyPower", 0))
        assertEquals(IdiomsGameActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Below the cost of one game the start button changes its image.
        MmkvUtil.setInt("BodyPower", 8)
        click(view.findViewById(R.id.btn_start))
        // From 8, the start charges 5, leaving 3, which is below the cost of one game, so
        // btn_start shows another image, checked by raw resource id.
        assertEquals(3, MmkvUtil.getInt("BodyPower", 0))
        val start = view.findViewById<ImageView>(R.id.btn_start)
        assertEquals(2131558437, shadowOf(start.drawable).createdFromResId)
    }
}
