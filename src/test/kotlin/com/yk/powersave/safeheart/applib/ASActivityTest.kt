/*
 * Creates ASActivity through Robolectric, checks that its setup adds one to deveNum in YMmkvUtils,
 * and checks that a click on its root view finishes it.
 */
package com.yk.powersave.safeheart.applib

import android.view.View
import com.talrevo.base.R
import com.talrevo.base.ydeve.ASActivity
import com.talrevo.base.yuts.YMmkvUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The SDK's "tap here" overlay counts its showings and closes on a tap anywhere. */
@RunWith(RobolectricTestRunner::class)
class ASActivityTest {

    @Test
    fun theOverlayCountsItselfAndClosesOnATap() {
        // Read before the page opens, since the stored count may already be above zero.
        val first = YMmkvUtils.getInt("deveNum", 0)
        val page = Robolectric.buildActivity(ASActivity::class.java).setup().get()
        assertEquals(first + 1, YMmkvUtils.getInt("deveNum", 0))
        page.findViewById<View>(R.id.root).performClick()
        assertTrue(page.isFinishing)
    }
}
