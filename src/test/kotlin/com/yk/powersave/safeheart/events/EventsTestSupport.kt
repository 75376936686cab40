package com.yk.powersave.safeheart.events

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * RxUtils.doubleClick lets one click through per 2 s of the computation scheduler: the tests run
 * that scheduler on a clock of their own and move it on before each click.
 */
private val clickClock = TestScheduler()

fun useClickClock() = RxJavaHooks.setOnComputationScheduler { clickClock }

/**
 * Common set-up: the click clock; animation frames only as the looper's clock moves on (the
 * newcomer's packets float for ever, which would keep a plain idle() busy); the screens' saved
 * state cleared (the MMKV stand-in outlives a test); a new user logged in.
 */
fun setUpEvents() {
    useClickClock()
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    for (key in listOf("love_family", "idioms", "challenge_time", "challenge_count")) MmkvUtil.set(key, null)
    logInNewUser()
}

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

/**
 * Like awaitMain, but the main looper's clock runs on while waiting (animations, delays, count-downs),
 * [stepMs] at a time.
 */
fun awaitRunning(timeoutMs: Long = 10_000, stepMs: Long = 100, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleFor(stepMs)
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        Thread.sleep(10)
    }
}

/** The dialogs (android.app.Dialog) on screen now, newest last. */
fun showingDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

inline fun <reified D : Dialog> showing(): D? = showingDialogs().filterIsInstance<D>().lastOrNull()

/** Waits, the looper's clock running on, until a dialog of type D shows. */
inline fun <reified D : Dialog> awaitDialog(timeoutMs: Long = 10_000): D {
    awaitRunning(timeoutMs) { showing<D>() != null }
    return showing<D>()!!
}

fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The text of the latest toast: a plain Toast.makeText one or one with a custom view (utilcode's ToastUtils). */
fun lastToast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }?.let { return it }
    return textIn(toast.view)
}

private fun textIn(view: View?): String? = when (view) {
    is TextView -> view.text?.toString()
    is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textIn(view.getChildAt(it)) }.firstOrNull()
    else -> null
}
