package com.yk.powersave.safeheart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Runs the main looper until [done] holds: the app's network calls finish on IO threads. */
fun awaitMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        Thread.sleep(20)
    }
}

/** The main looper runs, its clock moving on [stepMs] at a time, until [done] holds. */
fun awaitRunning(timeoutMs: Long = 10_000, stepMs: Long = 100, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleFor(stepMs)
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        Thread.sleep(10)
    }
}

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Lets [ms] of real time pass with the main looper running (replies of requests nobody waits on). */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        idleFor(50)
        Thread.sleep(20)
    }
}

/**
 * RxUtils.doubleClick lets one click through per 2 s of the computation scheduler: the tests run that
 * scheduler on a clock of their own and move it on before each click (RxJavaHooks.reset() after).
 */
val clickClock = TestScheduler()

fun useClickClock() = RxJavaHooks.setOnComputationScheduler { clickClock }

fun click(view: View) {
    clickClock.advanceTimeBy(3, TimeUnit.SECONDS)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Animation frames only as the looper's clock moves on: endless animations would keep a plain idle() busy. */
fun pauseFrames() {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
}

private val controllers = mutableListOf<ActivityController<*>>()

/** Starts an activity the way startActivity does (created, started, resumed); closeActivities() ends it. */
fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): A =
    Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get()

/** After a test: its dialogs closed and its activities destroyed (their timers, animations and EventBus subscriptions end). */
fun closeActivities() {
    showingDialogs().forEach { runCatching { it.dismiss() } }
    controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    controllers.clear()
    RxJavaHooks.reset()
}

/** A new user of the server replacement, logged in the way the splash does it. */
fun logInNewUser() {
    TestServer.start()
    val splash = GlobalContext.get().koin.get<SplashViewModel>()
    splash.getToken(mapOf("appSource" to "axsdw", "did" to UUID.randomUUID().toString()))
    awaitMain { splash.tokenData.value != null }
    MmkvUtil.set("token", splash.tokenData.value!!.token)
}

/** The app checks the active network's transport (isInternetAvailable) before some requests. */
fun onWifi() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
}

/** An award the server grants for a watched video, signed as the app signs it (rewards made outside the screen). */
fun award(redPacketType: Int) = runBlocking {
    val order = UUID.randomUUID().toString()
    RetrofitClientTTW(1).service.getAward(mapOf("redPacketType" to redPacketType, "videoId" to "", "ecpm" to "0",
        "click" to "0", "orderNo" to order, "sign" to RewardSign.getValue("0$order")))
}

/** The dialogs (android.app.Dialog) on screen now, newest last. */
fun showingDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

inline fun <reified D : Dialog> showing(): D? = showingDialogs().filterIsInstance<D>().lastOrNull()

/** Waits, the looper's clock running on, until a dialog of type D shows. */
inline fun <reified D : Dialog> awaitDialog(timeoutMs: Long = 10_000): D {
    awaitRunning(timeoutMs) { showing<D>() != null }
    return showing<D>()!!
}

/** A fragment dialog of type D that is on screen, in the activity or in any fragment's child manager. */
inline fun <reified D : DialogFragment> FragmentActivity.shownFragment(): D? =
    allFragments(supportFragmentManager).filterIsInstance<D>().lastOrNull { it.dialog?.isShowing == true }

fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

inline fun <reified D : DialogFragment> FragmentActivity.awaitFragment(timeoutMs: Long = 10_000): D {
    awaitRunning(timeoutMs) { shownFragment<D>() != null }
    return shownFragment<D>()!!
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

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
