/*
 * Robolectric tests of the withdrawal-way dialog hosted in WithdrawalExchangeActivity, and of the
 * wheel's reward dialog when the screen is recreated. setUp gives each test a new logged-in user
 * on wifi with award 45, then copies the server's user into AppUserStore, where the assertions
 * read the bind state. The main test first submits a refused account and checks that the store is
 * still unbound. It then reopens the input dialog from the same way dialog and completes a 0.1
 * yuan withdrawal. The result is checked both on screen and through a fresh getUser call.
 */
package com.yk.powersave.safeheart.cash

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import org.robolectric.RuntimeEnvironment
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.InputZfbAccountDialog
import com.yk.powersave.safeheart.dialog.RouletteWheelRewardDialog
import com.yk.powersave.safeheart.dialog.WithdrawCashSsuccessDialog
import com.yk.powersave.safeheart.dialog.WithdrawCashWayDialog
import com.yk.powersave.safeheart.idleFor
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.onWifi
import com.yk.powersave.safeheart.shownFragment
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.ui.withdrawal.WithdrawalExchangeActivity
import com.yk.powersave.safeheart.useClickClock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The withdrawal-way dialog as the wheel's reward dialog opens it (RouletteWheelRewardDialog), Alipay chosen:
 * the account is bound, then 0.1 yuan withdrawn; a wrong account (code 7018) asks for it again.
 */
@RunWith(RobolectricTestRunner::class)
class AlipayWithdrawalTest {

    @Before
    fun setUp() {
        useClickClock()
        onWifi()
        logInNewUser()
        award(45)   // 0.20 yuan
        // This runs after award(45), so the stored copy already carries the awarded balance and
        // the unbound Alipay state that later assertions compare against.
        AppUserStore.getInstance().userInfo = runBlocking { RetrofitClientTTW(1).service.getUser() }.data
    }

    @After
    fun tearDown() = closeActivities()

    /**
     * The fields are set directly on the EditTexts and then confirm is tapped. The dialog must
     * already be shown, because requireView throws if it has no view.
     */
    private fun InputZfbAccountDialog.enter(account: String, name: String) {
        requireView().findViewById<EditText>(R.id.et_account_zfb).setText(account)
        requireView().findViewById<EditText>(R.id.et_name_zfb).setText(name)
        click(requireView().findViewById(R.id.tv_confirm))
    }

    @Test
    fun aWrongAccountIsAskedForAgainThenTheWithdrawalGoesThrough() {
        val host = launch(WithdrawalExchangeActivity::class.java)
        // An empty listener is enough, because the test follows the outcome through the dialogs
        // that appear and the server, not through callbacks.
        val way = WithdrawCashWayDialog(host, object : RedrawCommonListenter {})
        way.showNow(host.supportFragmentManager, "withdrawCashWayDialog")
        // Alipay is already selected when the dialog opens, so tapping tv_withdraw takes the
        // Alipay path without choosing it first.
        assertEquals(true, way.requireView().findViewById<RelativeLayout>(R.id.ry_zfb).isSelected)

        click(way.requireView().findViewById(R.id.tv_withdraw))
        val input = host.awaitFragment<InputZfbAccountDialog>()
        input.enter("not-an-account", "张三")
        // The refusal arrives asynchronously and shows up only as this toast, so the test waits
        // for the toast instead of asserting right away.
        awaitRunning { lastToast() == "支付宝收款账号不存在或姓名有误，请重新输入～" }
        // After the refusal the store stays unbound with an empty account, and the input dialog is
        // dismissed. The next tap must therefore open a new input dialog.
        assertEquals(false, AppUserStore.getInstance().userInfo.isBindZfb)
        assertEquals("", AppUserStore.getInstance().userInfo.zfbAccount)
        assertNull(host.shownFragment<InputZfbAccountDialog>())

        // asked again: the same dialog, empty
        click(way.requireView().findViewById(R.id.tv_withdraw))
        val again = host.awaitFragment<InputZfbAccountDialog>()
        // The new dialog's account field starts empty, so the rejected entry is not carried over.
        assertEquals("", again.requireView().findViewById<EditText>(R.id.et_account_zfb).text.toString())
        again.enter("13800138000", "张三")
        // One confirm both binds the account and withdraws. The success dialog follows with no
        // second tap on tv_withdraw.
        val success = host.awaitFragment<WithdrawCashSsuccessDialog>()
        // The 0.20 yuan from setUp covers the 0.1 withdrawn, which leaves the 0.10 checked against
        // the server below (0.20 − 0.10).
        assertEquals("0.1元", success.requireView().text(R.id.tv_amout))
        assertEquals(R.mipmap.withdraw_success_zfb,
            shadowOf(success.requireView().findViewById<ImageView>(R.id.iv_type).drawable).createdFromResId)
        // The way dialog is removed once the withdrawal succeeds.
        assertFalse(way.isAdded)
        val user = runBlocking { RetrofitClientTTW(1).service.getUser() }.data
        assertEquals("0.10", user.cash)
        assertEquals("13800138000", user.zfbAccount)
    }

    @Test
    fun theWheelsRewardClosesWhenTheScreenIsRecreated() {
        // The screen is built through Robolectric's controller rather than launch, so the test can
        // call recreate and drive the lifecycle itself.
        val screen = Robolectric.buildActivity(WithdrawalExchangeActivity::class.java).setup()
        try {
            RouletteWheelRewardDialog(screen.get(), object : RedrawCommonListenter {}, "0.10")
                .showNow(screen.get().supportFragmentManager, "rouletteWheelRewardDialog")
            // a rotation: the system re-creates the screen and the dialog, which has lost its listener
            screen.recreate()
            // A short idle lets the recreated screen finish restoring its fragments before the tag
            // lookup.
            idleFor(100)
            assertNull(screen.get().supportFragmentManager.findFragmentByTag("rouletteWheelRewardDialog"))
        } finally {
            // This runs in finally, so the screen is torn down even when the assertion fails.
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun weChatIsNotOfferedThere() {
        val host = launch(WithdrawalExchangeActivity::class.java)
        val way = WithdrawCashWayDialog(host, object : RedrawCommonListenter {})
        way.showNow(host.supportFragmentManager, "withdrawCashWayDialog")
        // When WeChat is selected here, the withdraw button shows its insufficient-cash text and
        // is disabled, so this path stops inside the dialog.
        way.requireView().findViewById<View>(R.id.ry_wx).performClick()
        assertEquals("现金不足", way.requireView().text(R.id.tv_withdraw))
        assertFalse(way.requireView().findViewById<View>(R.id.tv_withdraw).isEnabled)
    }
}
