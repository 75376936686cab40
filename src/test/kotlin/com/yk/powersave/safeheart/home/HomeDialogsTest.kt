package com.yk.powersave.safeheart.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.HomeDailyTaskAdapter
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.bean.HundredRedPacketTask
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.NewGiftDialog
import com.yk.powersave.safeheart.dialog.SdwCashRedDialog
import com.yk.powersave.safeheart.dialog.SdwCashRedResultDialog
import com.yk.powersave.safeheart.dialog.SdwGetGhargeGoldDialog
import com.yk.powersave.safeheart.dialog.SdwGetGoldResultDialog
import com.yk.powersave.safeheart.shownFragment
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.view.RedPacketFloatView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gift, gold and cash dialogs the home tab opens. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    @Before
    fun setUp() {
        setUpHome()
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun theNewUserGiftIsClaimedOnceAndNotOfferedAgain() {
        val (main, home) = openHomeTab()
        val gift = main.awaitFragment<NewGiftDialog>()
        val dialog = gift.requireView()
        assertEquals("0.3元", dialog.text(R.id.tv_amount))
        click(dialog.findViewById(R.id.lav_get_rewaed))
        awaitRunning { dialog.findViewById<View>(R.id.tv_time).visibility == View.GONE }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_close).visibility)
        assertTrue(serverUser().firstAward == true)
        assertEquals("0.30", serverUser().cash)

        dialog.findViewById<View>(R.id.iv_close).performClick()
        awaitRunning { home.requireView().text(R.id.tv_home_cash_amout) == "0.30元" && home.redDetailBean?.firstAward == 1 }
        assertEquals(null, main.shownFragment<NewGiftDialog>())
    }

    @Test
    fun theChargeGoldBubbleAndTheFloatingCashOpenTheirResults() {
        val (_, home) = openHomeTab()
        val view = home.requireView()
        click(view.findViewById(R.id.fv_glod_two))
        val gold = awaitDialog<SdwGetGhargeGoldDialog>()
        click(gold.findViewById(R.id.im_animation))
        assertFalse(gold.isShowing)
        assertTrue(awaitDialog<SdwGetGoldResultDialog>().isShowing)

        view.findViewById<RedPacketFloatView>(R.id.moveView).redPacketFloatLayout.performClick()
        val cash = awaitDialog<SdwCashRedDialog>()
        click(cash.findViewById(R.id.im_animation))
        val result = awaitDialog<SdwCashRedResultDialog>()
        click(result.findViewById(R.id.tv_commit))
        assertFalse(result.isShowing)
    }

    @Test
    fun aDoneDailyTaskIsClaimedAfterTheVideo() {
        val (_, home) = openHomeTab()
        awaitRunning { home.redDetailBean != null }
        val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_home_daily_tasks)
        (list.adapter as HomeDailyTaskAdapter).setNewInstance(mutableListOf(
            HundredRedPacketTask(1, 1, "sdw://hby", "红包雨", "完成得150金币", "领取", "", 3, 3, 150, true, false)))
        awaitRunning { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("领取", row.text(R.id.btnGo))
        click(row.findViewById(R.id.btnGo))
        assertTrue(awaitDialog<SdwCashRedResultDialog>().isShowing)
        assertEquals("150", serverUser().coin)
    }
}
