/*
 * Follows the newcomer packet into the thousand-yuan challenge. Clicking im_2 runs a draw
 * animation that ends in the packet dialog. The packet dialog leads to the collect-money dialog,
 * whose first option finishes the newcomer screen and starts ThousandActivity, which is then
 * launched from that intent. The other two tests launch ThousandActivity directly. The second of
 * them first sets server state through the same Retrofit service the app uses, so the screen loads
 * that state on its first request.
 */
package com.yk.powersave.safeheart.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.bean.requestbean.CheckTypeRequestBean
import com.yk.powersave.safeheart.bean.requestbean.TaskIdRequestBean
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.CollectMoneyDialog
import com.yk.powersave.safeheart.dialog.GetRedPacketDialog
import com.yk.powersave.safeheart.dialog.ThousandActivityGetGoldDialog
import com.yk.powersave.safeheart.dialog.ThousandRulesDialog
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.showing
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.NewComerLimitTimeActivity
import com.yk.powersave.safeheart.ui.home.ThousandActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The newcomer's limited-time packet and the thousand-yuan challenge it opens (the home tab's
 * handler starts NewComerLimitTimeActivity with a plain intent: so does the test).
 */
@RunWith(RobolectricTestRunner::class)
class NewComerThousandTest {

    @Before
    fun setUp() {
        setUpEvents()
    }

    @After
    fun tearDown() = closeActivities()

    private fun RecyclerView.row(position: Int): View {
        // The layout is 4000 tall, enough for up to five day rows and their nested task lists to
        // get view holders. The extension is used both on the outer list and on a nested one.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aPacketThenThreeDaysOpensTheChallenge() {
        val newcomer = launch(NewComerLimitTimeActivity::class.java)
        click(newcomer.findViewById(R.id.im_2))
        // the lucky-draw animation ends, then the packet opens
        val packet = awaitDialog<GetRedPacketDialog>()
        click(packet.findViewById(R.id.im_commit))
        val collect = showing<CollectMoneyDialog>()!!
        val options = collect.findViewById<RecyclerView>(R.id.rc_list)
        assertEquals(3, options.adapter!!.itemCount)
        assertEquals("3天到账，自动打款", options.row(0).findViewById<TextView>(R.id.title).text.toString())

        click(options.row(0).findViewById(R.id.btn_commit))
        // The screen finishes asynchronously after the option is chosen, so the test waits before
        // reading the start it queued.
        awaitMain { newcomer.isFinishing }
        val next = shadowOf(newcomer).nextStartedActivity
        assertEquals(ThousandActivity::class.java.name, next.component!!.className)

        val thousand = launch(ThousandActivity::class.java, next)
        val days = thousand.findViewById<RecyclerView>(R.id.rc_day)
        // A new user's challenge is expected to show three days and a balance of 0.
        awaitMain { days.adapter!!.itemCount == 3 }
        assertEquals("第1天", days.row(0).findViewById<TextView>(R.id.mDayInfoTv).text.toString())
        assertEquals("0", thousand.findViewById<TextView>(R.id.tv_number).text.toString())
    }

    @Test
    fun aFinishedTaskIsClaimed() {
        // runBlocking is needed because the service calls suspend. checkType(5) and three
        // completions of task 11 all happen before launch, so the first task loads already full.
        runBlocking {
            val service = RetrofitClientTTW(1).service
            service.checkType(CheckTypeRequestBean(5))
            repeat(3) { service.complete(TaskIdRequestBean(11)) }
        }
        val thousand = launch(ThousandActivity::class.java)
        val days = thousand.findViewById<RecyclerView>(R.id.rc_day)
        // With that server state, five day rows are expected instead of the three a fresh
        // challenge shows.
        awaitMain { days.adapter!!.itemCount == 5 }
        // The task list is nested inside the first day row. The row extension lays it out as well,
        // so its first task gets a holder.
        val tasks = days.row(0).findViewById<RecyclerView>(R.id.rvProjectList)
        val watched = tasks.row(0)
        assertEquals("3/3", watched.findViewById<TextView>(R.id.mTaskNum).text.toString())
        watched.findViewById<View>(R.id.mAwardIv).performClick()

        val gold = awaitDialog<ThousandActivityGetGoldDialog>()
        assertEquals("5", gold.text(R.id.tv_number))
        // The claim is expected to update both the dialog and the screen's own number to 5.
        assertEquals("5", thousand.findViewById<TextView>(R.id.tv_number).text.toString())
        click(gold.findViewById(R.id.im_commit))
        assertTrue(!gold.isShowing)
    }

    @Test
    fun theRulesShowAndClose() {
        val thousand = launch(ThousandActivity::class.java)
        click(thousand.findViewById(R.id.tv_rules))
        val rules = showing<ThousandRulesDialog>()!!
        click(rules.findViewById(R.id.im_close))
        assertTrue(!rules.isShowing)
    }
}
