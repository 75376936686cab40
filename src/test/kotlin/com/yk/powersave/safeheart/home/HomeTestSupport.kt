package com.yk.powersave.safeheart.home

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.home.HomeFragment
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit

/** RxUtils.doubleClick lets one click through per 2 s of the computation scheduler: the tests give it a clock of their own. */
private val clickClock = TestScheduler()

/**
 * Common set-up: the click clock; animation frames only as the looper's clock moves on (the home
 * tab's bubbles and floating red packet move for ever, which would keep a plain idle() busy); the
 * home's flags cleared (the MMKV stand-in outlives a test); a new user logged in.
 */
fun setUpHome() {
    RxJavaHooks.setOnComputationScheduler { clickClock }
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    for (key in listOf("isShowWheelDialog", "isAddWidget_two", "isActivityBack")) MmkvUtil.set(key, null)
    logInNewUser()
}

fun click(view: View) {
    clickClock.advanceTimeBy(3, TimeUnit.SECONDS)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/** A new user of the server replacement, logged in the way the splash does it. */
fun logInNewUser() {
    TestServer.start()
    val splash = GlobalContext.get().koin.get<SplashViewModel>()
    splash.getToken(mapOf("appSource" to "axsdw", "did" to UUID.randomUUID().toString()))
    awaitMain { splash.tokenData.value != null }
    MmkvUtil.set("token", splash.tokenData.value!!.token)
}

/** An award granted outside the screens (a watched video elsewhere), signed as the app signs it. */
fun award(redPacketType: Int) = runBlocking {
    val order = UUID.randomUUID().toString()
    RetrofitClientTTW(1).service.getAward(mapOf("redPacketType" to redPacketType, "videoId" to "", "ecpm" to "0",
        "click" to "0", "orderNo" to order, "sign" to RewardSign.getValue("0$order")))
}

/** The user as the server has them now. */
fun serverUser(): UserBean = runBlocking { RetrofitClientTTW(1).service.getUser().data }

/** The main looper runs, its clock moving on [stepMs] at a time, until [done] holds. */
fun awaitRunning(timeoutMs: Long = 10_000, stepMs: Long = 100, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        Thread.sleep(10)
    }
}

/** MainActivityTTW as the launcher leaves it, then tab ll_one tapped: its handler adds HomeFragment. */
fun openHomeTab(): Pair<MainActivityTTW, HomeFragment> {
    val main = Robolectric.buildActivity(MainActivityTTW::class.java).setup().get()
    main.findViewById<View>(R.id.ll_one).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    return main to home
}

inline fun <reified D : Dialog> showing(): D? =
    ShadowDialog.getShownDialogs().filter { it.isShowing }.filterIsInstance<D>().lastOrNull()

inline fun <reified D : Dialog> awaitDialog(): D {
    awaitRunning { showing<D>() != null }
    return showing<D>()!!
}

fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

inline fun <reified D : DialogFragment> FragmentActivity.shown(): D? =
    allFragments(supportFragmentManager).filterIsInstance<D>().lastOrNull { it.dialog?.isShowing == true }

inline fun <reified D : DialogFragment> FragmentActivity.awaitShown(): D {
    awaitRunning { shown<D>() != null }
    return shown<D>()!!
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
