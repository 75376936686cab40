/*
 * Builds `SettingActivity` directly and checks its rows. Two agreement rows open `HtmlActivityTT`
 * with their url keys, and the revoke and cancel rows each open a confirmation dialog. Confirming
 * either one shows a toast at once. Only after the main looper is advanced three seconds is the
 * agreed flag in `AgreementPrefs` cleared and the activity finishing. Cancelling changes neither.
 * Tests that depend on the flag set it to true first, so no test relies on the state a previous
 * one left. The last test ties the checkbox to `AppUserStore`'s switch in both directions.
 */
package com.yk.powersave.safeheart.mine

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.risk.AgreementPrefs
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.DeleteDialogTTW
import com.yk.powersave.safeheart.dialog.DeleteUserDialogTTW
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.ui.mine.SettingActivity
import com.yk.powersave.safeheart.ui.web.HtmlActivityTT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** SettingActivity: agreement pages, revoking the agreement, cancelling the account, the switch. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun theListPagesOpenTheirAgreementsAndTheProtectionRowStaysHidden() {
        val activity = open()
        assertEquals("隐私设置", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The `rl_setting` row stays GONE on this screen.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_setting).visibility)
        activity.findViewById<View>(R.id.rl_sdk).performClick()
        val sdk = shadowOf(activity).nextStartedActivity
        assertEquals(HtmlActivityTT::class.java.name, sdk.component!!.className)
        assertEquals("sdk_list_agreement", sdk.getStringExtra("url"))
        activity.findViewById<View>(R.id.rl_detailed).performClick()
        assertEquals("detailed_list_agreement", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun revokingTheAgreementClearsItAndClosesTheAppAfterThreeSeconds() {
        AgreementPrefs.setAgreed(true)
        val activity = open()
        activity.findViewById<View>(R.id.rl_delete_user).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DeleteUserDialogTTW
        // The revoke dialog's text includes the app name read from resources.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains(activity.getString(R.string.app_name)))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("已撤销协议，3s后将自动退出应用", lastToast())
        // Right after confirming, the flag is still set: clearing waits for the delayed exit step.
        assertTrue(AgreementPrefs.isAgreed())
        // Advancing exactly three seconds runs the delayed exit, after which the flag is cleared
        // and the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AgreementPrefs.isAgreed())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancellingTheAccountAsksFirstThenExits() {
        AgreementPrefs.setAgreed(true)
        val activity = open()
        activity.findViewById<View>(R.id.rl_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DeleteDialogTTW
        assertEquals("温馨提示", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("注销", dialog.findViewById<TextView>(R.id.tv_sure).text.toString())
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", lastToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AgreementPrefs.isAgreed())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCancelButtonOnlyClosesTheDialog() {
        AgreementPrefs.setAgreed(true)
        val activity = open()
        activity.findViewById<View>(R.id.rl_delete).performClick()
        // No cast is made here because only the cancel button is used.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        // Advancing three seconds after cancelling shows that no delayed exit was scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(dialog.isShowing)
        assertTrue(AgreementPrefs.isAgreed())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun thePersonalisedSwitchFollowsTheStore() {
        // The store is switched off before the screen is built, so the unchecked box reflects the
        // store.
        AppUserStore.getInstance().setSwitchOn(false)
        val activity = open()
        val switch = activity.findViewById<CheckBox>(R.id.cb_switch)
        assertFalse(switch.isChecked)
        // Each click flips the box and writes the new state into the store.
        switch.performClick()
        assertTrue(AppUserStore.getInstance().isSwitchOn())
        switch.performClick()
        assertFalse(AppUserStore.getInstance().isSwitchOn())
    }
}
