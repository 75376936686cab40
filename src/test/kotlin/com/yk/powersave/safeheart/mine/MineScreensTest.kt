/*
 * Builds secondary mine-section screens directly with `Robolectric.buildActivity(...).setup()` and
 * checks what each shows or does when tapped. None of them is reached from the tab. Tests that
 * change the shared `AppUserStore` user put the previous user back in a finally block, so later
 * tests see unchanged state. The protection-page test advances the main looper before reading
 * started activities, because the guide is opened after a delay.
 */
package com.yk.powersave.safeheart.mine

import android.appwidget.AppWidgetManager
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.ui.mine.AboutUsActivityTTW
import com.yk.powersave.safeheart.ui.mine.AddWidgetTutorialActivity
import com.yk.powersave.safeheart.ui.mine.CommonQuestionActivity
import com.yk.powersave.safeheart.ui.mine.ProtectActivityTTW
import com.yk.powersave.safeheart.ui.mine.UsageDialogActivityTT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pages nothing on the tab opens: they are declared and work when started. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    @Test
    fun aboutShowsTheVersion() {
        val page = Robolectric.buildActivity(AboutUsActivityTTW::class.java).setup().get()
        assertEquals("关于我们", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("V1.0.0", page.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun aQuestionOpensAndClosesItsAnswer() {
        val page = Robolectric.buildActivity(CommonQuestionActivity::class.java).setup().get()
        // The answer starts GONE and each tap on its row toggles it, so two taps bring it back to
        // GONE.
        val answer = page.findViewById<View>(R.id.tv_withdraw_two)
        assertEquals(View.GONE, answer.visibility)
        page.findViewById<View>(R.id.ly_withdraw_two).performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        page.findViewById<View>(R.id.ly_withdraw_two).performClick()
        assertEquals(View.GONE, answer.visibility)
    }

    @Test
    fun theProtectionPageShowsItsRowsAndTheGuideFollowsARow() {
        val page = Robolectric.buildActivity(ProtectActivityTTW::class.java).setup().get()
        // On this page `tv_num` reads "4" and the `pro_sp` row is hidden.
        assertEquals("4", page.findViewById<TextView>(R.id.tv_num).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.pro_sp).visibility)
        page.findViewById<View>(R.id.pro_xfc).performClick()
        // Idling 600 ms lets the delayed start run; without it the guide activity would not yet be
        // among the started intents.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        // `generateSequence` drains started intents until `nextStartedActivity` returns null, so
        // the guide is found wherever it sits in the queue.
        val started = generateSequence { shadowOf(page).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == UsageDialogActivityTT::class.java.name })
    }

    @Test
    fun theWidgetTutorialOffersTheRewardOnlyToAUserWhoHasNotHadIt() {
        // Robolectric's `AppWidgetManager` is told that pin requests are supported before the page
        // is built.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setRequestPinAppWidgetSupported(true)
        val before = AppUserStore.getInstance().userInfo
        // `isDesktopAward = 0` is the not-yet-claimed state: the button then shows the claim label
        // and is enabled.
        AppUserStore.getInstance().userInfo = UserBean().apply { isDesktopAward = 0 }
        try {
            val page = Robolectric.buildActivity(AddWidgetTutorialActivity::class.java).setup().get()
            val button = page.findViewById<TextView>(R.id.tv_add_widget)
            assertEquals("添加小组件教程", page.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("领取", button.text.toString())
            assertTrue(button.isEnabled)

            // The flag is changed on the stored user and `setView` redraws in place; with 1 the
            // button shows the claimed label and is disabled.
            AppUserStore.getInstance().userInfo.isDesktopAward = 1
            page.setView()
            assertEquals("已领取", button.text.toString())
            assertFalse(button.isEnabled)
        } finally {
            // Restores the earlier user even if an assertion above failed.
            AppUserStore.getInstance().userInfo = before
        }
    }

    @Test
    fun theGuidePlaysItsFrameAnimation() {
        val page = Robolectric.buildActivity(UsageDialogActivityTT::class.java).setup().get()
        val anim = page.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        // The guide's image drawable is an `AnimationDrawable` with exactly two frames.
        assertEquals(2, anim.numberOfFrames)
    }
}
