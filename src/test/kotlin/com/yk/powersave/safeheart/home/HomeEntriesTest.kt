package com.yk.powersave.safeheart.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.HomeDailyTaskAdapter
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.bean.HundredRedPacketTask
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.SdwRedWithDrawDialog
import com.yk.powersave.safeheart.dialog.WithdrawalLimitDialog
import com.yk.powersave.safeheart.redpacket.RedPacketActivity
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.HourGrabCoinsActivity
import com.yk.powersave.safeheart.ui.home.LoveFamilyActivity
import com.yk.powersave.safeheart.ui.home.LuckFlopActivity
import com.yk.powersave.safeheart.ui.home.NewComerLimitTimeActivity
import com.yk.powersave.safeheart.ui.home.TurntableActivity
import com.yk.powersave.safeheart.ui.withdrawal.WithdrawalExchangeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The entries of the home tab open their screens and dialogs. */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {

    @Before
    fun setUp() {
        setUpHome()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun eachEntryOpensItsScreen() {
        val (main, home) = openHomeTab()
        val view = home.requireView()
        awaitRunning { home.redDetailBean != null }
        fun opens(id: Int): String {
            click(view.findViewById(id))
            return shadowOf(main).nextStartedActivity.component!!.className
        }
        assertEquals(HourGrabCoinsActivity::class.java.name, opens(R.id.iv_coin))
        assertEquals(TurntableActivity::class.java.name, opens(R.id.iv_turn))
        assertEquals(LoveFamilyActivity::class.java.name, opens(R.id.iv_redp))
        assertEquals(RedPacketActivity::class.java.name, opens(R.id.iv_home_hb_rain))
        assertEquals(WithdrawalExchangeActivity::class.java.name, opens(R.id.tv_gold_coin_withdraw))
        assertEquals(WithdrawalExchangeActivity::class.java.name, opens(R.id.tv_hd_cash_withdraw))

        click(view.findViewById(R.id.tv_cash_withdraw))
        assertTrue(awaitDialog<SdwRedWithDrawDialog>().isShowing)

        // no limited-time red packet running: the limit dialog, whose commit opens the newcomer screen
        click(view.findViewById(R.id.iv_new_withdra))
        val limit = awaitDialog<WithdrawalLimitDialog>()
        click(limit.findViewById(R.id.tv_commit))
        assertEquals(NewComerLimitTimeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDailyTaskRowIsRoutedByItsLink() {
        val (main, home) = openHomeTab()
        val view = home.requireView()
        awaitRunning { home.redDetailBean != null }
        val list = view.findViewById<RecyclerView>(R.id.recycler_home_daily_tasks)
        val adapter = list.adapter as HomeDailyTaskAdapter
        adapter.setNewInstance(mutableListOf(
            HundredRedPacketTask(1, 1, "sdw://hby", "红包雨", "完成得100金币", "去完成", "", 0, 3, 100, false, false),
            HundredRedPacketTask(2, 2, "sdw://xydfp", "幸运翻牌", "完成得100金币", "去完成", "", 0, 3, 100, false, false)))
        awaitRunning { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("红包雨(0/3)", list.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.name))
        assertEquals("去玩玩", list.findViewHolderForAdapterPosition(1)!!.itemView.text(R.id.btnGo))

        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnGo))
        assertEquals(RedPacketActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        click(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnGo))
        val flop = shadowOf(main).nextStartedActivity
        assertEquals(LuckFlopActivity::class.java.name, flop.component!!.className)
        assertEquals(0, flop.getIntExtra("todayFlipCnt", -1))
    }
}
