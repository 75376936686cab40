/*
 * Drives the idiom chat under Robolectric. The first test builds the chat, clicks its only row and
 * builds the detail screen from the very intent the chat started. It then hands the detail's
 * result back to the chat by hand, because separately built activities do not deliver results to
 * each other. The second test shows the packet dialog over the chat and follows the intent it
 * starts into the reward page. Both tests rely on setUpEvents having cleared the stored "idioms"
 * chat, so the chat begins with exactly one row.
 */
package com.yk.powersave.safeheart.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.bean.IdiomsInfoBean
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.InterestIdiomsDialog
import com.yk.powersave.safeheart.idleFor
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.ui.idioms.IdiomsDetailActivity
import com.yk.powersave.safeheart.ui.idioms.IdiomsResultActivity
import com.yk.powersave.safeheart.ui.idioms.InterestIdiomsActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The idiom chat (nothing in the app starts it: it is started here directly), its detail and the helper's reward page. */
@RunWith(RobolectricTestRunner::class)
class InterestIdiomsTest {

    @Before
    fun setUp() {
        setUpEvents()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun anIdiomIsAnsweredInItsDetail() {
        val screen = Robolectric.buildActivity(InterestIdiomsActivity::class.java).setup()
        val chat = screen.get()
        val list = chat.findViewById<RecyclerView>(R.id.rv_idioms)
        // The first row arrives through main-looper work after setup, so the test waits for it
        // before touching the list.
        awaitMain { list.adapter!!.itemCount == 1 }
        // The list is measured and laid out at a fixed size because view holders exist only after
        // a layout pass with room for them. Without this, the next line would get null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tvContent).text.contains("_"))

        row.findViewById<View>(R.id.llIdiomsItem).performClick()
        val asked = shadowOf(chat).nextStartedActivityForResult
        assertEquals(IdiomsDetailActivity::class.java.name, asked.intent.component!!.className)
        val info = Gson().fromJson(asked.intent.getStringExtra("value"), IdiomsInfoBean::class.java)
        // position is 1-based. For an idiom "ABCD" with position 2, the right answer is index 1,
        // "B", and the title checked below is "A_CD".
        val right = info.idiom!![info.position - 1]

        val detail = Robolectric.buildActivity(IdiomsDetailActivity::class.java, asked.intent).setup().get()
        assertEquals(info.idiom!!.mapIndexed { i, c -> if (i == info.position - 1) "_" else c }.joinToString(""),
            detail.findViewById<TextView>(R.id.tv_idioms_title).text.toString())
        // The two answer views are searched by text, so the test does not depend on which button
        // holds the right character.
        val answer = listOf(R.id.tv_answer_1, R.id.tv_answer_2).map { detail.findViewById<TextView>(it) }.first { it.text.toString() == right }
        click(answer)
        // The detail is expected to have finished, with its result set, once the looper clock has
        // moved 2.1 seconds on.
        idleFor(2100)
        assertTrue(detail.isFinishing)
        val result = shadowOf(detail)
        assertEquals(400, result.resultCode)
        assertEquals(true, result.resultIntent.getBooleanExtra("statu", false))

        // The detail's result code and intent are passed to the chat together with the request
        // intent. An answered idiom is expected to make the chat finish.
        shadowOf(chat).receiveResult(asked.intent, result.resultCode, result.resultIntent)
        assertTrue(chat.isFinishing)
        // the chat is saved on the way out
        screen.pause()
        // setUp cleared this key, so any content here was written by this run's pause.
        assertTrue(MmkvUtil.getString("idioms")!!.contains("barrageValue"))
        // with the answered idiom marked
        assertTrue(MmkvUtil.getString("idioms")!!.contains("\"isAnswer\":true"))
    }

    @Test
    fun theIdiomPacketOpensTheHelpersReward() {
        val chat = launch(InterestIdiomsActivity::class.java)
        val packet = InterestIdiomsDialog(chat, 2, null, "小红")
        packet.show()
        click(packet.findViewById(R.id.iv_idioms_open))
        // The start happens asynchronously after the click, so the test waits until a start is
        // queued before taking it.
        awaitMain { shadowOf(chat).peekNextStartedActivity() != null }
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(IdiomsResultActivity::class.java.name, started.component!!.className)
        assertEquals("小红", started.getBundleExtra("idiomsInfo")!!.getString("nick"))

        // The reward page is launched with the started intent, so it reads the nick from the same
        // "idiomsInfo" bundle checked above.
        val reward = launch(IdiomsResultActivity::class.java, started)
        assertEquals("小红", reward.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("30", reward.findViewById<TextView>(R.id.tv_result_coin).text.toString())
        assertEquals("3", reward.findViewById<TextView>(R.id.tv_result_yb).text.toString())
    }
}
