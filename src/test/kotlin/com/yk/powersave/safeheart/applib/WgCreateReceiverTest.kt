/*
 * Sends two broadcasts to the app's package and checks the isCreateWg flag in YMmkvUtils. An
 * unrelated action leaves the flag false, and the action from WgActions sets it.
 */
package com.yk.powersave.safeheart.applib

import android.content.Intent
import android.os.Looper
import app.oaid.WgActions
import com.talrevo.base.yuts.YMmkvUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The widget-created broadcast marks the widget as created; other broadcasts don't. */
@RunWith(RobolectricTestRunner::class)
class WgCreateReceiverTest {

    @Test
    fun theWidgetCreatedBroadcastSetsTheFlag() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage makes each broadcast explicit to this app so its manifest receivers get it;
        // idling delivers it on the main looper.
        app.sendBroadcast(Intent("creat_wg_one").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(YMmkvUtils.getBoolean("isCreateWg"))

        app.sendBroadcast(Intent(WgActions.getCreateWgAction()).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(YMmkvUtils.getBoolean("isCreateWg"))
    }
}
