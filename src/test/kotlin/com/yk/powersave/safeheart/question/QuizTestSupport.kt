package com.yk.powersave.safeheart.question

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.question.IdiomsGameActivity
import com.yk.powersave.safeheart.ui.question.QuestionFragment
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * RxUtils.doubleClick lets one click through per 2 s of the computation scheduler: the tests run
 * that scheduler on a clock of their own and move it on before each click.
 */
val clickClock = TestScheduler()

fun useClickClock() = RxJavaHooks.setOnComputationScheduler { clickClock }

fun click(view: View) {
    clickClock.advanceTimeBy(3, TimeUnit.SECONDS)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** A new user of the server replacement, logged in the way the splash does it. */
fun logInNewUser() {
    TestServer.start()
    val splash = GlobalContext.get().koin.get<SplashViewModel>()
    splash.getToken(mapOf("appSource" to "axsdw", "did" to UUID.randomUUID().toString()))
    awaitMain { splash.tokenData.value != null }
    MmkvUtil.set("token", splash.tokenData.value!!.token)
}

/** MainActivityTTW, then its tab ll_four, which adds the QuestionFragment. */
fun openQuestionTab(): Pair<MainActivityTTW, QuestionFragment> {
    val main = Robolectric.buildActivity(MainActivityTTW::class.java).setup().get()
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
    val game = Robolectric.buildActivity(IdiomsGameActivity::class.java, intent).setup().get()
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
