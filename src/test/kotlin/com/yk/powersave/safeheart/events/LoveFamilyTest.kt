/*
 * Tests the family red-packet chat. A fresh chat shows three rows, and opening the packet row
 * through its dialog pays coins and grows the chat to six rows. The chat is stored under
 * "love_family" and shown again on the next launch. setUpEvents clears that key, so each test
 * starts from no stored chat, and the second test checks that a stored empty list behaves the same
 * way.
 */
package com.yk.powersave.safeheart.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.GoldRewardDialog
import com.yk.powersave.safeheart.dialog.InterestIdiomsDialog
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.showing
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.LoveFamilyActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The family chat of red packets (the home tab's city red-packet entry starts it with a plain intent). */
@RunWith(RobolectricTestRunner::class)
class LoveFamilyTest {

    @Before
    fun setUp() {
        setUpEvents()
    }

    @After
    fun tearDown() = closeActivities()

    private fun RecyclerView.row(position: Int): View {
        // The layout is 1080 by 6000 so that every row of a six-row chat gets a view holder. A
        // shorter layout could leave later positions null at findViewHolderForAdapterPosition.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun openingAPacketPaysAndBringsTheNextMessages() {
        val family = launch(LoveFamilyActivity::class.java)
        val feed = family.findViewById<RecyclerView>(R.id.red_lovefamily_rv)
        // The first template's messages are added asynchronously, so the test waits for three
        // rows.
        awaitMain { feed.adapter!!.itemCount == 3 }
        // template 1: a wish, an emoji and a red packet
        val packet = feed.row(2)
        assertEquals(View.VISIBLE, packet.findViewById<View>(R.id.rlTime).visibility)
        assertEquals(View.GONE, packet.findViewById<View>(R.id.ivVideo).visibility)

        // Clicking the row container opens the dialog, which is expected to show the same name as
        // the row it came from.
        packet.findViewById<View>(R.id.llFamilyItem).performClick()
        val open = showing<InterestIdiomsDialog>()!!
        assertEquals(feed.row(2).findViewById<TextView>(R.id.tvFamilyName).text.toString(), open.text(R.id.tv_user_name))
        click(open.findViewById(R.id.iv_idioms_open))

        // the video counts as watched: award 19, then the coins, and template 2 follows
        val gold = awaitDialog<GoldRewardDialog>()
        assertEquals("30", gold.text(R.id.tv_gold_award))
        assertEquals("3", gold.text(R.id.tv_yb_award))
        // The second template's messages arrive after the coin dialog, so the test waits for six
        // rows before re-reading row 2.
        awaitMain { feed.adapter!!.itemCount == 6 }
        assertEquals(View.VISIBLE, feed.row(2).findViewById<View>(R.id.ivVideo).visibility)
        assertTrue(MmkvUtil.getString("love_family")!!.contains("\"isOpen\":true"))

        // the chat is kept: a new visit shows it again at once
        val again = launch(LoveFamilyActivity::class.java)
        // This is checked right after launch without waiting: the stored chat is expected to be
        // shown synchronously, not rebuilt from the first template.
        assertEquals(6, again.findViewById<RecyclerView>(R.id.red_lovefamily_rv).adapter!!.itemCount)
    }

    @Test
    fun anEmptyStoredChatStartsAgainAtTheFirstTemplate() {
        // A stored but empty list must not count as a kept chat. The test therefore waits for the
        // three rows of a fresh start.
        MmkvUtil.set("love_family", "[]")
        val feed = launch(LoveFamilyActivity::class.java).findViewById<RecyclerView>(R.id.red_lovefamily_rv)
        awaitMain { feed.adapter!!.itemCount == 3 }
    }
}
