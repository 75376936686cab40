/*
 * Checks both widget providers and the pin flow. `tapOpensTheSplash` registers a widget with
 * Robolectric and calls `onUpdate`. It then reads the `RemoteViews` the provider kept in its
 * `xoRemoteViews` field by reflection, applies them to a throwaway `FrameLayout` and taps the
 * target, expecting `SplashActivityZs` to start. The pin test calls `showApWidget`, sends the
 * matching broadcast itself as the pin answer and reads the `MmkvUtil` flags that answer sets.
 */
package com.yk.powersave.safeheart.mine

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.splash.SplashActivityZs
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.widget.ACTION_CREATE_WG_ONE
import com.yk.powersave.safeheart.widget.ACTION_CREATE_WG_TWO
import com.yk.powersave.safeheart.widget.WidgetOneActivity
import com.yk.powersave.safeheart.widget.WidgetTwoActivity
import com.yk.powersave.safeheart.widget.showApWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The two home-screen widgets open the splash; a pin request's answer marks the widget as added. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The providers update by ComponentName, which Robolectric's AppWidgetManager doesn't draw, so the
     * views the provider built are applied here and their target tapped.
     */
    private fun tapOpensTheSplash(provider: android.appwidget.AppWidgetProvider, layout: Int, target: Int) {
        val manager = AppWidgetManager.getInstance(app)
        // `createWidget` returns the widget id that is then passed to `onUpdate`.
        val id = shadowOf(manager).createWidget(provider.javaClass, layout)
        provider.onUpdate(app, manager, intArrayOf(id))
        // The field name must match the provider's own; if it is renamed, `getDeclaredField`
        // throws `NoSuchFieldException` and this test fails.
        val views = provider.javaClass.getDeclaredField("xoRemoteViews").apply { isAccessible = true }.get(provider) as RemoteViews
        val shown = views.apply(app, FrameLayout(app))
        shown.findViewById<View>(target).performClick()
        // Idling lets the start caused by the click be recorded on the application shadow.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SplashActivityZs::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun widgetOneOpensTheSplash() = tapOpensTheSplash(WidgetOneActivity(), R.layout.widget_one, R.id.root)

    /**
     * Widget two's layout and target are passed as plain integers and used the same way as widget
     * one's R names.
     */
    @Test
    fun widgetTwoOpensTheSplash() = tapOpensTheSplash(WidgetTwoActivity(), 2131427549, 2131231855)

    @Test
    fun thePinAnswerMarksTheWidgetAdded() {
        // The flag starts false and is set only once its own broadcast is handled.
        assertFalse(MmkvUtil.getBoolean("isAddWidget_one"))
        showApWidget(app, 1)
        // The test sends the pin answer itself after `showApWidget`; idling the looper delivers it
        // to the receiver.
        app.sendBroadcast(Intent(ACTION_CREATE_WG_ONE))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(MmkvUtil.getBoolean("isAddWidget_one"))
        // Answering pin one leaves the flag for widget two untouched.
        assertFalse(MmkvUtil.getBoolean("isAddWidget_two"))

        showApWidget(app, 2)
        app.sendBroadcast(Intent(ACTION_CREATE_WG_TWO))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(MmkvUtil.getBoolean("isAddWidget_two"))
    }
}
