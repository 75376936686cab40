/*
 * Robolectric tests of WithdrawalExchangeActivity: its amount list, the withdraw button's states,
 * and the dialogs it opens, checked against the app's test server. open copies the server's user
 * into AppUserStore before launching and waits for the seven amounts. Any WeChat binding or award
 * a test needs must therefore happen before open. The extension helpers read the balance and
 * button texts, and tap an amount by adapter position after scrolling it into view. weChatAnswer
 * builds the intent that WeChat sends back to WXEntryActivity, and spendBalanceOnTheServer clears
 * the cash balance on the server without the screen knowing.
 */
package com.yk.powersave.safeheart.cash

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.risk.AppUserStore
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.award
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.CashRedEnvelopeOpenDialog
import com.yk.powersave.safeheart.dialog.ExtraWithdrawCashDialog
import com.yk.powersave.safeheart.dialog.ExtraWithdrawCashResultDialog
import com.yk.powersave.safeheart.dialog.UnBindWechatDialog
import com.yk.powersave.safeheart.dialog.WithdrawCashSsuccessDialog
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.onWifi
import com.yk.powersave.safeheart.settle
import com.yk.powersave.safeheart.shownFragment
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.withdrawal.WithdrawalExchangeActivity
import com.yk.powersave.safeheart.useClickClock
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.wxapi.WXEntryActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cash withdrawal screen, opened the way HomeFragment's withdraw buttons open it. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalExchangeTest {

    /**
     * This is a getter, so each use reads the application of the test currently running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        useClickClock()
        onWifi()
        logInNewUser()
    }

    @After
    fun tearDown() = closeActivities()

    /** HomeFragment keeps the account it loads in AppUserStore before any withdrawal. */
    private fun loadAccount() {
        AppUserStore.getInstance().userInfo = runBlocking { RetrofitClientTTW(1).service.getUser() }.data
    }

    /**
     * This binds WeChat on the server only. The bound state reaches AppUserStore when open calls
     * loadAccount, so this must run before open.
     */
    private fun bindWeChatBefore() = runBlocking {
        RetrofitClientTTW(1).service.bindWx(mapOf("wxUnionid" to "device", "code" to "earlier-code"))
    }

    private fun open(): WithdrawalExchangeActivity {
        loadAccount()
        val page = launch(WithdrawalExchangeActivity::class.java)
        // Seven amounts are expected, in the order listed on choose.
        awaitMain { page.amounts().adapter!!.itemCount == 7 }
        return page
    }

    private fun WithdrawalExchangeActivity.amounts() = findViewById<RecyclerView>(R.id.rv_amout_list)

    private fun WithdrawalExchangeActivity.balance() = window.decorView.text(R.id.tv_balance)

    private fun WithdrawalExchangeActivity.button() = window.decorView.text(R.id.tv_withdraw_cash_botton_status)

    /** Taps the amount at [position]: random, 0.3, 1, 5, 10, 20, 50 yuan. */
    private fun WithdrawalExchangeActivity.choose(position: Int) {
        val list = amounts()
        // RecyclerView lays out only visible rows, and findViewHolderForAdapterPosition returns
        // null for the rest. So the row is scrolled into view and the test waits for its holder
        // before the non-null assertion.
        list.scrollToPosition(position)
        awaitMain { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cl_container).performClick()
    }

    /**
     * The tap goes to the ly_withdraw container, not to the status text view inside it.
     */
    private fun WithdrawalExchangeActivity.withdraw() = click(findViewById(R.id.ly_withdraw_cash_botton_status))

    @Test
    fun theFiveYuanVideoThenAWithdrawalWithinTheBalance() {
        bindWeChatBefore()
        val page = open()
        awaitMain { page.balance() == "0.00元" }
        // With a zero balance the button offers the 5 yuan video instead of a withdrawal.
        assertEquals("看视频领5元", page.button())

        page.withdraw()
        // With no balance, withdraw opens the extra 5 yuan dialog rather than withdrawing.
        val extra = page.awaitFragment<ExtraWithdrawCashDialog>()
        assertEquals("5.0元", extra.requireView().text(R.id.tv_cash_amount))
        click(extra.requireView().findViewById(R.id.lav_open))
        page.awaitFragment<ExtraWithdrawCashResultDialog>()
        // Once the result dialog appears, the balance becomes 5.00 and the button changes to its
        // next-day text, and the extra dialog is gone.
        awaitMain { page.balance() == "5.00元" && page.button() == "明日提现" }
        assertNull(page.shownFragment<ExtraWithdrawCashDialog>())

        // Position 2 is 1 yuan. It fits the 5.00 balance, so the button switches to the WeChat
        // withdrawal and the WeChat icon shows.
        page.choose(2)
        assertEquals("微信提现", page.button())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_wx).visibility)
        page.withdraw()
        val success = page.awaitFragment<WithdrawCashSsuccessDialog>()
        assertEquals("1元", success.requireView().text(R.id.tv_amout))
        // 5.00 − 1 = 4.00 once the page reloads the balance.
        awaitMain { page.balance() == "4.00元" }
    }

    @Test
    fun aWithdrawalPastTheBalanceIsRefused() {
        bindWeChatBefore()
        award(50)   // 5 yuan
        val page = open()
        awaitMain { page.balance() == "5.00元" }
        // 10 yuan is more than the balance: no WeChat withdrawal, the earn button instead
        page.choose(4)
        assertEquals("立即赚钱", page.button())
        // For an amount past the balance, the withdraw container is hidden and a second container
        // is shown in its place.
        assertEquals(View.GONE, page.findViewById<View>(R.id.ly_withdraw_cash_botton_status).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ly_withdraw_cash_botton_status_one).visibility)

        // 5 yuan fits the balance shown, but the server's balance was spent meanwhile: its refusal shows
        page.choose(3)
        assertEquals("微信提现", page.button())
        // This runs after choose(3), so the screen still shows 5.00 and offers the withdrawal.
        // Only the server knows the balance is gone.
        spendBalanceOnTheServer()
        page.withdraw()
        awaitMain { lastToast() == "余额不足" }
        // settle lets any late response arrive before the test checks that no success dialog was
        // shown.
        settle()
        assertNull(page.shownFragment<WithdrawCashSsuccessDialog>())
    }

    @Test
    fun weChatIsBoundThroughWXEntryActivity() {
        // There is no bindWeChatBefore here, so the account loaded by open is unbound and withdraw
        // leads to the bind dialog.
        award(50)
        val page = open()
        awaitMain { page.balance() == "5.00元" }
        page.choose(2)
        page.withdraw()
        // not bound: the bind dialog, then the WeChat sign-in (no WeChat on this device)
        val bind = awaitDialog<UnBindWechatDialog>()
        bind.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("请安装微信客户端", lastToast())

        // WeChat answers the sign-in request: it opens WXEntryActivity with the auth code
        val entry = launch(WXEntryActivity::class.java, weChatAnswer("auth-code-7"))
        // WXEntryActivity finishes as soon as it has handled the answer.
        assertTrue(entry.isFinishing)
        // The store becomes bound through the sign-in path, not through another loadAccount call
        // by the test.
        awaitMain { AppUserStore.getInstance().userInfo.isBindWx == true }
        assertEquals(true, runBlocking { RetrofitClientTTW(1).service.getUser() }.data.isBindWx)

        // The 1 yuan selection from before is still in place, so the same withdraw now goes
        // through.
        page.withdraw()
        val success = page.awaitFragment<WithdrawCashSsuccessDialog>()
        assertEquals("1元", success.requireView().text(R.id.tv_amout))
    }

    @Test
    fun theVideoButtonOpensTheCashRedEnvelope() {
        val page = open()
        awaitMain { page.balance() == "0.00元" }
        // The video button on the page opens the red envelope directly, whatever the balance.
        click(page.findViewById(R.id.tv_hd_cash_withdraw))
        val envelope = page.awaitFragment<CashRedEnvelopeOpenDialog>()
        click(envelope.requireView().findViewById(R.id.lav_cash_red_open))
        // the video counts as watched: award 48 (0.30 yuan) and the balance reloads
        awaitMain { page.balance() == "0.30元" }
    }

    @Test
    fun theFirstBackOfTheDayOffersTheFiveYuan() {
        // The stored isShow5RedDialog value is reset before opening, so the back press below
        // counts as the first of the day.
        MmkvUtil.set("isShow5RedDialog", 0L)
        val page = open()
        // The back arrow opens the extra dialog instead of finishing the screen.
        click(page.findViewById(R.id.iv_lovefamily_back))
        val extra = page.awaitFragment<ExtraWithdrawCashDialog>()
        // its close button shows after 4 s; closing it closes the screen
        awaitRunning { extra.requireView().findViewById<View>(R.id.iv_close).visibility == View.VISIBLE }
        extra.requireView().findViewById<View>(R.id.iv_close).performClick()
        // Only closing the dialog finishes the page.
        assertTrue(page.isFinishing)
    }

    /** The intent WeChat opens the app's entry activity with, built by the OpenSDK's own channel as WeChat does. */
    private fun weChatAnswer(code: String): Intent {
        // This is an OK auth response carrying the code, serialised into a Bundle with the
        // OpenSDK's own toBundle.
        val resp = SendAuth.Resp().apply {
            this.code = code
            state = "wx_login_step"
            errCode = BaseResp.ErrCode.ERR_OK
        }
        val bundle = Bundle().also { resp.toBundle(it) }
        // This context reports WeChat's package name, so the intent that MMessageActV2 builds
        // names WeChat as its sender.
        val weChat = object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
        }
        // Under Robolectric the activity start is not carried out. The intent is recorded on the
        // shadow application instead, where nextStartedActivity picks it up.
        MMessageActV2.send(weChat, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            this.bundle = bundle
        })
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    }

    /** The server replacement's debug reset of the cash balance (as if it had been spent elsewhere). */
    private fun spendBalanceOnTheServer() {
        // TestServer.start() is called here to learn the port. The endpoint needs the session
        // token stored in MMKV and the debug header.
        val port = TestServer.start().port()
        val request = Request.Builder().url("http://127.0.0.1:$port/ntyyap/agmbrv/test/reset/cash/checkIn.json")
            .header("token", MmkvUtil.getString("token")!!).header("debug", "1").build()
        // use closes the response body. Any status other than 200 fails the test here, not later
        // at the toast.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }
}
