/*
 * Covers the splash screen's agreement dialog and what follows it. Agreeing stores the choice,
 * stores a token, sets the risk data and opens MainActivityTTW on its battery tab after 3 s.
 * Cancelling finishes the splash without starting anything, and a stored agreement skips the
 * dialog. setUp clears the agreement, token and risk so each test starts as a fresh install, and
 * the looper clock is moved by 3 s to reach the timed start of the main screen.
 */
package com.yk.powersave.safeheart.start

import android.os.Looper
import android.widget.TextView
import app.risk.AgreementPrefs
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.battery.ZHHomeFragmentNew
import com.yk.powersave.safeheart.ui.splash.SplashActivityZs
import com.yk.powersave.safeheart.util.MmkvUtil
import app.risk.RiskStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        TestServer.start()
        // SPUtils and MMKV keep their stores across Robolectric's per-test applications
        AgreementPrefs.setAgreed(false)
        MmkvUtil.set("token", null)
        // A null risk here means the first test can only see it set through the agreement.
        RiskStore.getInstance()?.risk = null
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun agreeingStoresTheChoiceAsksForTheTokenAndOpensTheBatteryTab() {
        val splash = launch(SplashActivityZs::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        assertTrue(AgreementPrefs.isAgreed())
        // The token arrives asynchronously, so the test waits for it before checking the risk
        // data.
        awaitMain { MmkvUtil.getString("token") != null }
        assertNotNull(RiskStore.getInstance()?.risk)

        // The main screen is started after 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivityTTW::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = launch(MainActivityTTW::class.java, next)
        // The main screen, opened from the splash's intent, shows ZHHomeFragmentNew in
        // R.id.container.
        val shown = main.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown is ZHHomeFragmentNew && shown.isVisible)
    }

    @Test
    fun cancellingFinishesTheSplash() {
        val splash = launch(SplashActivityZs::class.java)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementPrefs.isAgreed())
        // Cancelling starts no other activity.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aStoredChoiceSkipsTheDialog() {
        AgreementPrefs.setAgreed(true)
        val splash = launch(SplashActivityZs::class.java)
        // With the choice already stored, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivityTTW::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
