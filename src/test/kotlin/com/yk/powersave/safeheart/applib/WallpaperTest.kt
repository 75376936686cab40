package com.yk.powersave.safeheart.applib

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.wallpaper.LiveWallpaperGuideActivity
import app.wallpaper.LiveWallpaperLauncherActivity
import app.wallpaper.LiveWallpaperService
import com.talrevo.base.ypaper.YLiveW
import com.talrevo.base.ywall.ybean.YWallMsg
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The see-through wallpaper pages open the system's live-wallpaper page with the app's wallpaper (YLiveW)
 * and close once YLiveW reports that it is the wallpaper. (They are only created here: resuming them
 * more than a second later counts as coming back from the wallpaper page, which closes them too.)
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openedTheWallpaperPage(page: android.app.Activity) {
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName.unflattenFromString("com.android.wallpaper.livepicker/.LiveWallpaperChange"), started.component)
        assertEquals(ComponentName(page, YLiveW::class.java),
            started.getParcelableExtra<ComponentName>("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"))
    }

    private fun closesOnceTheAppWallpaperIsSet(page: android.app.Activity) {
        // not the app's wallpaper yet: YLiveW's message changes nothing
        EventBus.getDefault().post(YWallMsg(LiveWallpaperService.liveWallpaperType()))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)

        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, YLiveW::class.java))
        EventBus.getDefault().post(YWallMsg(111))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        EventBus.getDefault().post(YWallMsg(LiveWallpaperService.liveWallpaperType()))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theGuidePageSetsTheAppWallpaper() {
        val page = Robolectric.buildActivity(LiveWallpaperGuideActivity::class.java, Intent().putExtra("wp_tag", 1)).create().get()
        openedTheWallpaperPage(page)
        closesOnceTheAppWallpaperIsSet(page)
    }

    @Test
    fun theLauncherPageSetsTheAppWallpaper() {
        val page = Robolectric.buildActivity(LiveWallpaperLauncherActivity::class.java).create().get()
        openedTheWallpaperPage(page)
        closesOnceTheAppWallpaperIsSet(page)
    }
}
