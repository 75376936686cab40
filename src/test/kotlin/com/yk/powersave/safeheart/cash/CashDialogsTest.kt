/*
 * Robolectric tests of the coin-withdrawal page and of the welfare-cash, daily-WeChat and
 * cash-progress dialogs, most of them shown over WithdrawalExchangeActivity. setUp logs in a new
 * user with no award and copies the server's user into AppUserStore, so every balance starts at
 * zero. The tests check that too little balance leads to a toast or an insufficient-balance
 * dialog. They also check that dialogs which lose their values on recreation close themselves, and
 * that the progress dialog derives its texts from the two numbers it is given.
 */
package com.yk.powersave.safeheart.cash

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.MyWelfareCashAdapter
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.DailyWechatWithdrawalDialog
import com.yk.powersave.safeheart.dialog.DailyWithdrawalDialog
import com.yk.powersave.safeheart.dialog.InsufficientBalanceDialog
import com.yk.powersave.safeheart.dialog.MyWelfareCashDialog
import com.yk.powersave.safeheart.dialog.SdwRedWithDrawDialog
import com.yk.powersave.safeheart.idleFor
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.onWifi
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.mine.CashCoinWithDrawActivity
import com.yk.powersave.safeheart.ui.withdrawal.WithdrawalExchangeActivity
import com.yk.powersave.safeheart.useClickClock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The coin-withdrawal page and the welfare-cash, daily-WeChat and cash-progress dialogs. */
@RunWith(RobolectricTestRunner::class)
class CashDialogsTest {

    @Before
    fun setUp() {
        useClickClock()
        onWifi()
        logInNewUser()
        // No award is made, so each balance read below starts from the new user's zero.
        AppUserStore.getInstance().userInfo = runBlocking { RetrofitClientTTW(1).service.getUser() }.data
    }

    @After
    fun tearDown() = closeActivities()

    /**
     * This gives the DialogFragments an activity and a fragment manager to attach to.
     */
    private fun host() = launch(WithdrawalExchangeActivity::class.java)

    @Test
    fun theCoinWithdrawalPageListsItsAmountsButOnlyTellsTheBalanceIsShort() {
        val page = launch(CashCoinWithDrawActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rv_coin_list)
        // The test waits both for the three amounts to load and for three rows to be attached,
        // because getChildAt(0) needs a laid-out row.
        awaitMain { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        assertEquals("3000现金豆", list.getChildAt(0).text(R.id.item_expend))
        // The coin count is still "0" because setUp awards nothing.
        assertEquals("0", page.window.decorView.text(R.id.tv_mine_coin))
        click(page.findViewById(R.id.tv_withdraw_cash_botton_status))
        // With a zero balance the button only raises this toast, and no withdrawal is started.
        assertEquals("当前余额不足，做任务赚取更多的金币吧", lastToast())
    }

    @Test
    fun welfareCashAsksForMoreThanThereIs() {
        val host = host()
        val welfare = MyWelfareCashDialog.newInstance(host)
        welfare.showNow(host.supportFragmentManager, "myWelfareCashDialog")
        val amounts = welfare.requireView().findViewById<RecyclerView>(R.id.rv_my_welfare_cash)
        // The three amounts must be loaded before OK is tapped, so the tap acts on a filled list.
        awaitMain { (amounts.adapter as MyWelfareCashAdapter).data.size == 3 }
        click(welfare.requireView().findViewById(R.id.tv_my_welfare_cash_ok))
        // With no welfare cash, OK opens InsufficientBalanceDialog, whose title names welfare cash
        // as the short balance.
        assertEquals("福利现金不足", awaitDialog<InsufficientBalanceDialog>().text(R.id.tv_insufficient_balance_title))
    }

    @Test
    fun theWithdrawalDialogsCloseWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(WithdrawalExchangeActivity::class.java).setup()
        try {
            // Both dialogs are shown together, so one recreation covers both.
            DailyWechatWithdrawalDialog.newInstance(screen.get()).showNow(screen.get().supportFragmentManager, "dailyWechatWithdrawalDialog")
            MyWelfareCashDialog.newInstance(screen.get()).showNow(screen.get().supportFragmentManager, "myWelfareCashDialog")
            // a rotation: the system re-creates the screen and both dialogs, which have lost their values
            screen.recreate()
            idleFor(100)
            // After recreation no DialogFragment remains, so each dialog dismissed itself instead
            // of being restored without its values.
            assertEquals(emptyList<Any>(), screen.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun theCashProgressDialogShowsTheGapToTheThreshold() {
        // as HomeFragment's tv_cash_withdraw opens it
        val dialog = SdwRedWithDrawDialog(host(), 50.0, 100.0)
        // This is a plain dialog rather than a DialogFragment, so it is shown with show() and read
        // through its own findViewById.
        dialog.show()
        assertEquals("满100.0元即可微信提现", dialog.text(R.id.tv_cash_config))
        assertEquals("仅差50.000元可提现", dialog.text(R.id.tv_difference))
        // Progress is 50, the share of the threshold reached (50.0 of 100.0).
        assertEquals(50, dialog.findViewById<ProgressBar>(R.id.pb_result).progress)
    }
}
