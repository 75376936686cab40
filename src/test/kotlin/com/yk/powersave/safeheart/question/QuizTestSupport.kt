package com.yk.powersave.safeheart.question

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.question.IdiomsGameActivity
import com.yk.powersave.safeheart.ui.question.QuestionFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** MainActivityTTW, then its tab ll_four, which adds the QuestionFragment. */
fun openQuestionTab(): Pair<MainActivityTTW, QuestionFragment> {
    val main = launch(MainActivityTTW::class.java)
    main.findViewById<View>(R.id.ll_four).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val tab = main.supportFragmentManager.fragments.filterIsInstance<QuestionFragment>().single()
    return main to tab
}

/** btn_start on the tab, then the game the tab asked for, once its award info and questions are in. */
fun startGame(main: MainActivityTTW, tab: QuestionFragment): IdiomsGameActivity {
    click(tab.requireView().findViewById(R.id.btn_start))
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(IdiomsGameActivity::class.java.name, intent.component!!.className)
    val game = launch(IdiomsGameActivity::class.java, intent)
    awaitMain { game.findViewById<android.widget.TextView>(R.id.tv_answer_1).text.isNotEmpty() }
    return game
}

/** The option text the game takes as right for the current question. */
fun rightAnswer(game: IdiomsGameActivity): String =
    IdiomsGameActivity::class.java.getDeclaredField("answrStr").apply { isAccessible = true }.get(game) as String

val optionTexts = intArrayOf(R.id.tv_answer_1, R.id.tv_answer_2, R.id.tv_answer_3, R.id.tv_answer_4)
val optionViews = intArrayOf(R.id.rl_animate_view1, R.id.rl_animate_view2, R.id.rl_animate_view3, R.id.rl_animate_view4)

/** Index 0..3 of the option whose text is (or, with right = false, is not) the right answer. */
fun option(game: IdiomsGameActivity, right: Boolean): Int = (0..3).first {
    (game.findViewById<android.widget.TextView>(optionTexts[it]).text.toString() == rightAnswer(game)) == right
}

fun cells(activity: Activity): RecyclerView = activity.findViewById(R.id.rv_idioms)
