/*
 * Robolectric tests of BecomeLiterateTreasureActivity's idiom quiz: right and wrong answers, the
 * timeout, finishing every question, and the daily challenge limit. open waits until the view
 * model holds the question list. The helpers read each question's answer, its wrong word and which
 * of the four slots it fills from that list. choice picks whichever of the two buttons shows the
 * right or the wrong word, so the tests do not depend on which side the answer appears. The last
 * test sets the challenge time and count in RiskPrefs directly to reach the limit.
 */
package com.yk.powersave.safeheart.events

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.bean.BecomeLiterateTreasureBean
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.BecomeLiterateTreasureDialog
import com.yk.powersave.safeheart.dialog.TimeOutDialog
import com.yk.powersave.safeheart.dialog.WrongAnswerDialog
import com.yk.powersave.safeheart.idleFor
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.showing
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.BecomeLiterateTreasureActivity
import lib.common.data.local.prefs.RiskPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The idiom treasure quiz (nothing in the app starts it: it is started here directly). */
@RunWith(RobolectricTestRunner::class)
class BecomeLiterateTreasureTest {

    @Before
    fun setUp() {
        setUpEvents()
    }

    @After
    fun tearDown() = closeActivities()

    private fun open(): BecomeLiterateTreasureActivity {
        val quiz = launch(BecomeLiterateTreasureActivity::class.java)
        // Every helper below reads the list with !!, so the list must be loaded first.
        awaitMain { quiz.mViewModel.getTreasure().value != null }
        return quiz
    }

    private fun questions(quiz: BecomeLiterateTreasureActivity): List<BecomeLiterateTreasureBean> =
        quiz.mViewModel.getTreasure().value!!

    /**
     * This local version for Activity reads a TextView's text by id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The choice button showing the right (or the wrong) word for [q]. */
    private fun choice(quiz: Activity, q: BecomeLiterateTreasureBean, right: Boolean): View =
        listOf(R.id.become_literate_treasure_left, R.id.become_literate_treasure_right)
            .map { quiz.findViewById<TextView>(it) }
            .first { (it.text.toString() == q.answer) == right }

    /**
     * position is 1-based: position 1 reads answer1 at index 0. Any value outside 1..4 throws.
     */
    private fun slot(quiz: Activity, q: BecomeLiterateTreasureBean): String = quiz.text(
        intArrayOf(R.id.become_literate_treasure_answer1, R.id.become_literate_treasure_answer2,
            R.id.become_literate_treasure_answer3, R.id.become_literate_treasure_answer4)[q.position - 1])

    @Test
    fun aRightAnswerCountsAndAWrongOneShowsTheIdiom() {
        val quiz = open()
        assertEquals(21, questions(quiz).size)
        // A fresh user starts with five chances for the day.
        assertEquals("今日还剩5 次挑战机会", quiz.text(R.id.become_literate_treasure_right_number))

        click(quiz.findViewById(R.id.become_literate_treasure_challenge))
        // Starting a challenge shows the question area and hides the start section.
        assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.become_literate_treasure_center).visibility)
        assertEquals(View.GONE, quiz.findViewById<View>(R.id.become_literate_treasure_partake).visibility)
        val first = questions(quiz)[0]
        // The slot stays empty until an answer is chosen.
        assertEquals("", slot(quiz, first))
        click(choice(quiz, first, right = true))
        assertEquals(first.answer, slot(quiz, first))
        assertEquals("1 /21", quiz.text(R.id.become_literate_treasure_progress))

        // 2100 ms covers the 2 s pause before the next question's choices return.
        idleFor(2100)
        val second = questions(quiz)[1]
        assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.become_literate_treasure_left).visibility)
        click(choice(quiz, second, right = false))
        // A wrong choice still fills the slot, with the wrong word.
        assertEquals(second.error, slot(quiz, second))
        val wrong = showing<WrongAnswerDialog>()!!
        assertEquals(second.paraphrase, wrong.text(R.id.dialog_wrong_answer_interpretation_content))
        // answer1 shows the idiom's first character.
        assertEquals(second.idiom!![0], wrong.text(R.id.dialog_wrong_answer_answer1))

        // going on counts the missed question and brings the third one
        click(wrong.findViewById(R.id.dialog_wrong_answer_continue))
        assertFalse(wrong.isShowing)
        // Going on counts the missed question, so progress moves from 1 to 2.
        assertEquals("2 /21", quiz.text(R.id.become_literate_treasure_progress))
        val third = questions(quiz)[2]
        click(choice(quiz, third, right = false))
        val again = showing<WrongAnswerDialog>()!!

        // giving up goes back to the start, one of today's five chances used
        click(again.findViewById(R.id.dialog_wrong_answer_give_up))
        assertFalse(again.isShowing)
        assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.become_literate_treasure_partake).visibility)
        // Giving up resets progress to 0, and the chance count drops from 5 to 4.
        assertEquals("0 /21", quiz.text(R.id.become_literate_treasure_progress))
        assertEquals("今日还剩4 次挑战机会", quiz.text(R.id.become_literate_treasure_right_number))
    }

    @Test
    fun theTimerEndsTheRoundAfter120Seconds() {
        val quiz = open()
        click(quiz.findViewById(R.id.become_literate_treasure_challenge))
        click(choice(quiz, questions(quiz)[0], right = true))
        // 60 000 ms in, there is no timeout yet. The next 61 000 ms brings the total to 121 000,
        // just past the 120 s limit.
        idleFor(60_000)
        assertEquals(null, showing<TimeOutDialog>())
        idleFor(61_000)
        val timeOut = showing<TimeOutDialog>()!!
        // The timeout dialog counts the one right answer given before the time ran out.
        assertEquals("你答对了1 道题! \n请再接再厉", timeOut.text(R.id.dialog_time_out_question))
        assertEquals("今日还剩4 次挑战机会", timeOut.text(R.id.dialog_time_out_times))
        assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.become_literate_treasure_partake).visibility)
    }

    @Test
    fun twentyOneRightAnswersFinishTheQuiz() {
        val quiz = open()
        click(quiz.findViewById(R.id.become_literate_treasure_challenge))
        val all = questions(quiz)
        for (i in 0 until 21) {
            // the next question is on screen once the choices are back (after 2 s, or after the cheer at 5, 10, 15, 20)
            awaitRunning { quiz.findViewById<View>(R.id.become_literate_treasure_left).visibility == View.VISIBLE }
            click(choice(quiz, all[i], right = true))
        }
        // After the 21st right answer the completion dialog shows, and the timer has not fired.
        val done = showing<BecomeLiterateTreasureDialog>()!!
        assertEquals(null, showing<TimeOutDialog>())
        done.findViewById<View>(R.id.become_literate_treasure_yes).performClick()
        // Tapping yes sets RESULT_OK and finishes the quiz.
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun fiveChallengesADayAtMost() {
        // A challenge time of now and a count of 5 mark today's chances as used up. So the start
        // button is disabled and the remaining-chances text is hidden.
        RiskPrefs.setChallengeTime(TimeUtils.getNowMills())
        RiskPrefs.setChallengeCount(5)
        val quiz = open()
        assertFalse(quiz.findViewById<View>(R.id.become_literate_treasure_challenge).isEnabled)
        assertEquals(View.GONE, quiz.findViewById<View>(R.id.become_literate_treasure_right_number).visibility)
    }
}
