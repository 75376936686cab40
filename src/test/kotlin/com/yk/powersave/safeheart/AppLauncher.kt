package com.yk.powersave.safeheart

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.yk.powersave.safeheart.ui.splash.SplashActivityZs
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Starts the app as the launcher does (`mvn -q test-compile exec:exec@start`). */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppLauncher::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * TTWMyApplication, then the launcher activity; the agreement is accepted when it shows, the main
 * looper runs on, and each next screen is started; the screen it ends on is printed and drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("Agreement dialog:\n" + ScreenPrinter.describe(dialog.window!!.decorView))
            dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val decor = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName + "\n" + ScreenPrinter.describe(decor))
        println("PNG: " + ScreenPrinter.savePng(decor, "start-app").absolutePath)
    }
}
