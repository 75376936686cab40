/*
 * Checks the Glide defaults the app installs, as seen in the options of a bitmap request:
 * ARGB_8888 with hardware bitmaps off, and RGB_565 on a low-RAM device.
 */
package com.yk.powersave.safeheart.start

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlideModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Glide.tearDown drops the Glide singleton, so the next test builds it again and reads that
     * test's low-RAM setting.
     */
    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun glideTakesTheAppDefaults() {
        val options = Glide.with(app).asBitmap().options
        assertEquals(DecodeFormat.PREFER_ARGB_8888, options.get(Downsampler.DECODE_FORMAT))
        assertEquals(false, options.get(Downsampler.ALLOW_HARDWARE_CONFIG))
    }

    @Test
    fun lowRamDevicesDecodeToRgb565() {
        // The low-RAM flag is set before Glide.with first builds Glide in this test.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setIsLowRamDevice(true)
        assertEquals(DecodeFormat.PREFER_RGB_565, Glide.with(app).asBitmap().options.get(Downsampler.DECODE_FORMAT))
    }
}
