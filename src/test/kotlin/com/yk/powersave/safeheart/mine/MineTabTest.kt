/*
 * Opens the main activity, switches to the `ll_five` tab and works on the `AuditMineFragment` view
 * that `openMineTab` returns together with the activity. One test taps each entry and reads the
 * intent it started. The others press the update row, which asks `TestServer` for the app version
 * and either toasts that the app is current or shows `UpdateDialogTTW`. On the update path,
 * confirming downloads the package into `filesDir`, fills the progress bar, starts the installer
 * and closes the optional-update dialog.
 */
package com.yk.powersave.safeheart.mine

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.UpdateDialogTTW
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.mine.AuditMineFragment
import com.yk.powersave.safeheart.ui.mine.FeedbackActivityTTW
import com.yk.powersave.safeheart.ui.mine.OnlineServiceActivity
import com.yk.powersave.safeheart.ui.mine.SettingActivity
import com.yk.powersave.safeheart.ui.web.HtmlActivityTT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

/** Tab ll_five: AuditMineFragment, its entries and the update check. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    @Before
    fun setUp() {
        // Each test starts with a newly logged-in user; `tearDown` closes the activities
        // afterwards.
        logInNewUser()
    }

    @After
    fun tearDown() = closeActivities()

    private fun openMineTab(): Pair<MainActivityTTW, View> {
        val main = launch(MainActivityTTW::class.java)
        main.findViewById<View>(R.id.ll_five).performClick()
        // Idling the main looper lets the fragment transaction commit, so the fragment list holds
        // the tab.
        shadowOf(Looper.getMainLooper()).idle()
        // `single` fails the test if the tab fragment is missing or present twice.
        val tab = main.supportFragmentManager.fragments.single { it is AuditMineFragment }
        assertTrue(tab.isVisible)
        return main to tab.requireView()
    }

    @Test
    fun theTabShowsTheVersionAndOpensItsPages() {
        val (main, tab) = openMineTab()
        assertEquals("V1.0.0", tab.findViewById<TextView>(R.id.tv_version_code).text.toString())
        assertEquals(View.GONE, tab.findViewById<View>(R.id.fy_mine).visibility)

        // Local helper that taps a row and returns the intent it started. `nextStartedActivity`
        // consumes the intent, so each call sees only the start caused by its own tap.
        fun opens(id: Int): android.content.Intent {
            tab.findViewById<View>(id).performClick()
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(OnlineServiceActivity::class.java.name, opens(R.id.iv_kf).component!!.className)
        assertEquals(SettingActivity::class.java.name, opens(R.id.iv_setting).component!!.className)
        assertEquals(FeedbackActivityTTW::class.java.name, opens(R.id.ly_feedback).component!!.className)
        assertEquals(OnlineServiceActivity::class.java.name, opens(R.id.ly_kf).component!!.className)
        // The agreement rows open `HtmlActivityTT` with a key such as "privacy_agreement" in the
        // url extra, not an address; `WebPagesTest` covers turning the key into an address.
        val privacy = opens(R.id.ly_ys)
        assertEquals(HtmlActivityTT::class.java.name, privacy.component!!.className)
        assertEquals("privacy_agreement", privacy.getStringExtra("url"))
        val user = opens(R.id.ly_yh)
        assertEquals("user_agreement", user.getStringExtra("url"))
        assertEquals("用户协议", user.getStringExtra("title"))
    }

    @Test
    fun theSameVersionOnTheServerIsTheLatest() {
        val (_, tab) = openMineTab()
        tab.findViewById<View>(R.id.ly_app_updata).performClick()
        // The server's default version matches the installed V1.0.0, so only the up-to-date toast
        // appears and no update dialog is shown.
        awaitMain { lastToast() == "您已是最新版本" }
        assertFalse(ShadowDialog.getLatestDialog() is UpdateDialogTTW)
    }

    @Test
    fun aNewerVersionOffersTheUpdateDownloadsItAndHandsItToTheInstaller() {
        // Inside this block the server reports 1.0.1, newer than the installed V1.0.0, which makes
        // the update dialog appear.
        TestServer.withAppVersion("1.0.1") {
            // External storage is reported as mounted before the update row is tapped.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            val (main, tab) = openMineTab()
            tab.findViewById<View>(R.id.ly_app_updata).performClick()
            awaitMain { ShadowDialog.getLatestDialog() is UpdateDialogTTW }
            val dialog = ShadowDialog.getLatestDialog() as UpdateDialogTTW
            assertTrue(dialog.isShowing)
            assertEquals("V1.0.1", dialog.findViewById<TextView>(R.id.version).text.toString())
            assertEquals("版本1.0.1：修复已知问题，提升稳定性", dialog.findViewById<TextView>(R.id.whatsnew).text.toString())
            // mustUpdate "false": an optional update, it can be put off
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.bt_noupdate).visibility)

            dialog.findViewById<View>(R.id.bt_update).performClick()
            // The package is expected at `xiya/xiya.apk` under `filesDir`; it is only opened once
            // the installer start has been seen.
            val apk = File(main.filesDir, "xiya/xiya.apk")
            // `peek` leaves the installer intent queued, so `nextStartedActivity` below can still
            // read it.
            awaitMain { shadowOf(main.application).peekNextStartedActivity() != null }
            // Opening the file as a zip and finding entries shows that a whole archive was
            // written, not an empty file.
            ZipFile(apk).use { assertTrue(it.size() > 0) }
            assertEquals(100, dialog.findViewById<ProgressBar>(R.id.number_progress_bar).progress)
            val install = shadowOf(main.application).nextStartedActivity
            assertEquals(android.content.Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // an optional update closes once the installer has it
            assertFalse(dialog.isShowing)
            // Lets delayed main-looper work run before the block, and with it the raised server
            // version, ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }
}
