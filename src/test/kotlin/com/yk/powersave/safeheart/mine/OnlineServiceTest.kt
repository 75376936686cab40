/*
 * Builds the online-service screen afresh in each test and taps its rows: copy to clipboard, open
 * feedback, start the chat and call the service line. The chat test sets the `AppUserStore` user
 * to null and then to one with a nickname, restoring the previous user in finally. The call tests
 * set `CALL_PHONE` through the application shadow before the tap. In the refusal case the test
 * feeds the denial back through `onRequestPermissionsResult` itself and then checks the explaining
 * `BZJSDialog`.
 */
package com.yk.powersave.safeheart.mine

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.risk.AppUserStore
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.BZJSDialog
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.ui.mine.FeedbackActivityTTW
import com.yk.powersave.safeheart.ui.mine.OnlineServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** OnlineServiceActivity: copy the QQ number, feedback, the phone line behind CALL_PHONE. */
@RunWith(RobolectricTestRunner::class)
class OnlineServiceTest {

    private fun open() = Robolectric.buildActivity(OnlineServiceActivity::class.java).setup().get()

    @Test
    fun copyingTheQqNumberAndOpeningFeedback() {
        val activity = open()
        assertEquals("在线客服", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        activity.findViewById<View>(R.id.tv_qq_enter).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The tap puts "123456789" in the first clip item and shows the copy toast.
        assertEquals("123456789", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", lastToast())

        activity.findViewById<View>(R.id.tv_feedback).performClick()
        assertEquals(FeedbackActivityTTW::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theChatStartsOnlyForAUserWithANickname() {
        val before = AppUserStore.getInstance().userInfo
        try {
            // With no user the chat is refused with the busy toast.
            AppUserStore.getInstance().userInfo = null
            open().findViewById<View>(R.id.tv_online_enter).performClick()
            assertEquals("客服繁忙，请稍后再试～", lastToast())

            // A user with a nickname gets past that check and instead sees the unavailable toast.
            AppUserStore.getInstance().userInfo = UserBean().apply { nick = "省电用户" }
            open().findViewById<View>(R.id.tv_online_enter).performClick()
            assertEquals("在线客服暂不可用，请稍后再试～", lastToast())
        } finally {
            AppUserStore.getInstance().userInfo = before
        }
    }

    @Test
    fun withThePhonePermissionTheServiceLineIsCalled() {
        val activity = open()
        // The permission is granted before the tap, so the screen places the call without asking.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.findViewById<View>(R.id.tv_report).performClick()
        // Idling runs the work the click posted, so the call intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The call intent carries the fixed service number as a tel: URI.
        assertEquals("tel:4000000000", call.dataString)
    }

    @Test
    fun aRefusedPhonePermissionExplainsWhereToTurnItOn() {
        val activity = open()
        shadowOf(activity.application).denyPermissions(Manifest.permission.CALL_PHONE)
        activity.findViewById<View>(R.id.tv_report).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow records the permission request; its request code and permission array are
        // reused below so the answer matches what the screen asked.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0])
        // Hands the screen a denial, just as a refusal from the system dialog would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as BZJSDialog
        assertTrue(dialog.isShowing)
        assertEquals("知道了", dialog.findViewById<TextView>(R.id.txt_sure).text.toString())
        // The dialog's text mentions the phone-call permission, and its confirm button closes it.
        assertTrue(dialog.findViewById<TextView>(R.id.txt_context).text.contains("拨打电话权限"))
        dialog.findViewById<View>(R.id.txt_sure).performClick()
        assertTrue(!dialog.isShowing)
    }
}
