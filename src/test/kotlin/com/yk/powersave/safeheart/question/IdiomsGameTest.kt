/*
 * Plays the idiom game from the question tab through IdiomsGameActivity and its dialogs under
 * Robolectric. setUp gives every test a new user, 100 stamina and the guide flag set to true. The
 * helpers in QuizTestSupport open the tab, start the game once its first option text is in, and
 * find the right or a wrong option by reading the game's own answer field through reflection.
 * Asynchronous steps are awaited with awaitMain and timed ones with idleFor. Dialogs are taken
 * from ShadowDialog.getLatestDialog. Sound plays are counted before and after a click, so plays
 * made earlier do not affect the checks.
 */
package com.yk.powersave.safeheart.question

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.IdiomsShengGuanAdapter
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.IdiomsAnswerRewardDialog
import com.yk.powersave.safeheart.dialog.IdiomsAnswerWrongDialog
import com.yk.powersave.safeheart.dialog.IdiomsFengluDialog
import com.yk.powersave.safeheart.dialog.IdiomsPowerCoinRewardDialog
import com.yk.powersave.safeheart.dialog.IdiomsRewardReminderDialog
import com.yk.powersave.safeheart.dialog.IdiomsShengGuanSuccessDialog
import com.yk.powersave.safeheart.idleFor
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.useClickClock
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.SoundUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import android.media.SoundPool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The idiom game as the tab starts it, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class IdiomsGameTest {

    @Before
    fun setUp() {
        useClickClock()
        logInNewUser()
        // 100 keeps stamina well above the zero and low cases that change what btn_start does.
        MmkvUtil.setInt("BodyPower", 100)
        // true marks the guide as already seen, as the first test's end shows. Only that test,
        // which sets the flag back to false, gets the overlay.
        SPUtils.getInstance().put("isIdiomsGuideFirst", true)
    }

    @After
    fun tearDown() = closeActivities()

    /** How often SoundUtils' pool has played the sound [res] so far. */
    private fun plays(res: Int): Int {
        // Reads the private mSoundPool of the SoundUtils object by reflection. A null pool counts
        // as 0 plays; otherwise ShadowSoundPool lists each play of the sound loaded from res.
        val pool = SoundUtils::class.java.getDeclaredField("mSoundPool").apply { isAccessible = true }.get(SoundUtils) as SoundPool?
        return pool?.let { shadowOf(it).getResourcePlaybacks(res).size } ?: 0
    }

    @Test
    fun theGameLoadsItsRankAndFiveQuestionsAndGuidesTheFirstRun() {
        // false makes the game show its guide overlay on this run.
        SPUtils.getInstance().put("isIdiomsGuideFirst", false)
        val (main, tab) = openQuestionTab()
        val game = startGame(main, tab)

        // a new user: the first rank, stage 1
        assertEquals("童生", game.findViewById<TextView>(R.id.tv_current_title).text.toString())
        // A new user starts at stage 1 of the first rank, one stage short of the next rank's
        // title.
        assertEquals("第1关", game.findViewById<TextView>(R.id.tv_stage).text.toString())
        assertEquals("再过1关可升秀才", game.findViewById<TextView>(R.id.tv_next_title).text.toString())
        // Four options with four distinct texts, one of them the answer the game holds.
        val options = optionTexts.map { game.findViewById<TextView>(it).text.toString() }
        assertEquals(4, options.toSet().size)
        assertTrue(rightAnswer(game) in options)
        // the 4 x 4 grid: two crossing idioms, seven characters shown and one slot to fill
        assertEquals(16, cells(game).adapter!!.itemCount)

        // the guide lies over the game: page 1 marks the right option, page 2 ends it for good
        val content = game.findViewById<ViewGroup>(android.R.id.content)
        // The guide is added to android.R.id.content as a second child over the game's own layout,
        // so the count drops back to 1 once it closes.
        assertEquals(2, content.childCount)
        val page1 = content.getChildAt(1)
        // single() requires exactly one of the four answer animations to be visible. Its index
        // lines up with optionTexts because both arrays run in the order 1 to 4.
        val marked = (0..3).single { page1.findViewById<View>(intArrayOf(R.id.lottie_answer1, R.id.lottie_answer2, R.id.lottie_answer3, R.id.lottie_answer4)[it]).visibility == View.VISIBLE }
        assertEquals(rightAnswer(game), page1.findViewById<TextView>(optionTexts[marked]).text.toString())
        // iv_return_preview moves to page 2, which then sits at child index 1. Its animate_view
        // closes the guide and sets the flag.
        page1.findViewById<View>(R.id.iv_return_preview).performClick()
        content.getChildAt(1).findViewById<View>(R.id.animate_view).performClick()
        assertEquals(1, content.childCount)
        assertTrue(SPUtils.getInstance().getBoolean("isIdiomsGuideFirst", false))
    }

    @Test
    fun aWrongAnswerShowsTheWrongDialogAndKeepsTheQuestion() {
        val (main, tab) = openQuestionTab()
        val game = startGame(main, tab)
        val right = rightAnswer(game)
        // The counts are taken before the clicks, as the pool may already hold earlier plays.
        val wrongSounds = plays(R.raw.answer_wrong)
        val rightSounds = plays(R.raw.answer_right)

        // option(right = false) picks the first option whose text differs from the answer.
        click(game.findViewById(optionViews[option(game, right = false)]))
        assertEquals(wrongSounds + 1, plays(R.raw.answer_wrong))
        // The wrong-answer dialog is expected after 1.1 s of looper time, not at the moment of the
        // click.
        idleFor(1100)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is IdiomsAnswerWrongDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)

        // still the first question, which can now be answered right
        assertEquals(right, rightAnswer(game))
        click(game.findViewById(optionViews[option(game, right = true)]))
        assertEquals(rightSounds + 1, plays(R.raw.answer_right))
        idleFor(1100)
        // The counter reads answered/total, so one right answer gives "1/5题".
        assertEquals("1/5题", game.findViewById<TextView>(R.id.tv_cursor).text.toString())
    }

    @Test
    fun aFullRoundOfFiveClaimsTheRewardRaisesScoreAndRankAndShowsThePromotion() {
        val (main, tab) = openQuestionTab()
        val game = startGame(main, tab)
        // The score before the round, so the later check holds whatever the new user starts with.
        val integral = MmkvUtil.getInt("Idioms_Integral", 0)

        // Each right answer needs 1.1 s of looper time before the counter advances; after n
        // answers it reads n/5.
        for (n in 1..5) {
            click(game.findViewById(optionViews[option(game, right = true)]))
            idleFor(1100)
            assertEquals("$n/5题", game.findViewById<TextView>(R.id.tv_cursor).text.toString())
        }
        // Five answers out of five puts the round's progress bar at 100.
        assertEquals(100, game.findViewById<android.widget.ProgressBar>(R.id.progressBar_question).progress)

        // the fifth answer claims the round (getRewardedV2 type 28): score 0 -> 1 is the first promotion
        awaitMain { MmkvUtil.getInt("Idioms_Integral", 0) == integral + 5 }
        assertEquals(1, MmkvUtil.getInt("Idioms_score", 0))
        val promotion = ShadowDialog.getLatestDialog()
        assertTrue(promotion is IdiomsShengGuanSuccessDialog && promotion.isShowing)
        // The promotion names the rank reached, 秀才, the one tv_next_title announced at the start.
        assertEquals("秀才", promotion.findViewById<TextView>(R.id.tv_title).text.toString())
        promotion.findViewById<View>(R.id.iv_close).performClick()
        // Closing the promotion also finishes the game activity.
        assertTrue(game.isFinishing)

        // back on the tab: the new score, and after a pull to refresh this user in today's ranks
        val view = tab.requireView()
        // The tab shows the new total without a refresh; the rank list needs the pull to refresh
        // and is awaited until it has rows.
        assertEquals("${integral + 5}", view.findViewById<TextView>(R.id.tv_my_score_no_tag).text.toString())
        view.findViewById<SmartRefreshLayout>(R.id.refresh_games).autoRefresh()
        val ranks = view.findViewById<RecyclerView>(R.id.rcv_pank)
        awaitMain { (ranks.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun theLevelListClaimsAReachedRanksSalary() {
        val (main, tab) = openQuestionTab()
        val game = startGame(main, tab)

        // iv_fenglu opens the level list dialog.
        click(game.findViewById(R.id.iv_fenglu))
        val list = ShadowDialog.getLatestDialog()
        assertTrue(list is IdiomsAnswerRewardDialog && list.isShowing)
        val levels = list.findViewById<RecyclerView>(R.id.rv_idioms_reward)
        // The adapter is read after 100 ms of looper time, by which point it holds the eight
        // levels.
        idleFor(100)
        assertEquals(8, levels.adapter!!.itemCount)
        // Level 1 is active for a new user with score 0.
        assertTrue((levels.adapter as IdiomsShengGuanAdapter).data[0].active)
        // the ranks' names as the promotion dialog has them
        assertEquals("童生 秀才 举人 贡士 进士 探花 榜眼 状元", (levels.adapter as IdiomsShengGuanAdapter).data.joinToString(" ") { it.levelName!! })

        // level 1 is reached at score 0: its claim (video, then getRewardedV2 type 21) shows the salary
        levels.layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.tvObtain).performClick()
        // The claim finishes asynchronously, so the test waits until the salary dialog is the
        // latest dialog.
        awaitMain { ShadowDialog.getLatestDialog() is IdiomsFengluDialog }
        val salary = ShadowDialog.getLatestDialog()
        assertTrue(salary.isShowing)
        assertEquals("100", salary.findViewById<TextView>(R.id.tv_1).text.toString())
    }

    @Test
    fun hintStaminaRewardAndLeavingMidRound() {
        // A hint time of 0 lies far in the past, so the three hints of a day are available.
        MmkvUtil.set("idioms_hint_time", 0L)
        val (main, tab) = openQuestionTab()
        val game = startGame(main, tab)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.iv_tip).visibility)

        // the hint marks the right option, three times a day
        click(game.findViewById(R.id.iv_tip))
        val right = option(game, right = true)
        // A hint recolours the right option's text to color_FF6262 and counts it in idioms_hint.
        assertEquals(game.resources.getColor(R.color.color_FF6262), game.findViewById<TextView>(optionTexts[right]).currentTextColor)
        assertEquals(1, MmkvUtil.getInt("idioms_hint", 0))
        click(game.findViewById(R.id.iv_tip))
        click(game.findViewById(R.id.iv_tip))
        // After the third hint the button is hidden.
        assertEquals(View.GONE, game.findViewById<View>(R.id.iv_tip).visibility)

        // +10 stamina with its reward dialog
        val power = MmkvUtil.getInt("BodyPower", 0)
        // tv_power_add adds 10 stamina at once, stores it, updates the label and shows the reward
        // dialog.
        click(game.findViewById(R.id.tv_power_add))
        assertEquals(power + 10, MmkvUtil.getInt("BodyPower", 0))
        assertEquals("体力:${power + 10}", game.findViewById<TextView>(R.id.tv_power).text.toString())
        val reward = ShadowDialog.getLatestDialog()
        assertTrue(reward is IdiomsPowerCoinRewardDialog && reward.isShowing)
        reward.dismiss()

        // leaving before the round is over asks first; confirming refreshes the tab's stamina
        game.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val reminder = ShadowDialog.getLatestDialog()
        assertTrue(reminder is IdiomsRewardReminderDialog && reminder.isShowing)
        // The title says one stage is left to the next rank, as it is for a new user at stage 1.
        assertEquals("还差1关就能升官啦！", reminder.findViewById<TextView>(R.id.tv_title).text.toString())
        assertFalse(game.isFinishing)
        reminder.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(game.isFinishing)
        // After confirming, the tab's stamina label shows the raised value.
        assertEquals("体力:${power + 10}", tab.requireView().findViewById<TextView>(R.id.tv_power).text.toString())
        assertNotNull(main)
    }
}
