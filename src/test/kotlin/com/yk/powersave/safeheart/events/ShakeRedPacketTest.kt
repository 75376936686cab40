/*
 * Tests the shake-for-cash screen against the server. open() launches the screen and waits until
 * redDetailBean is loaded, since the labels, counts and click handling are read from it. Earlier
 * progress is made by shakenBefore, which calls the server directly before open, so the detail
 * loaded at launch already reflects it. Results appear as dialogs or a fragment and are waited for
 * with awaitDialog or awaitFragment. awaitRunning polls values that change while animations or
 * timers run.
 */
package com.yk.powersave.safeheart.events

import android.view.View
import android.widget.TextView
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.awaitDialog
import com.yk.powersave.safeheart.awaitFragment
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.awaitRunning
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.click
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.dialog.AdditionalRewardsRedPacketDialog
import com.yk.powersave.safeheart.dialog.CongratulationsOnMakingFortuneDialog
import com.yk.powersave.safeheart.dialog.DailyWechatWithdrawalDialog
import com.yk.powersave.safeheart.dialog.DailyWithdrawalDialog
import com.yk.powersave.safeheart.dialog.InsufficientBalanceDialog
import com.yk.powersave.safeheart.dialog.RedPacketGoldCoinResultDialog
import com.yk.powersave.safeheart.dialog.RedPacketResultDialog
import com.yk.powersave.safeheart.dialog.RedPacketWechatResultDialog
import com.yk.powersave.safeheart.dialog.ShakeEventOverDialog
import com.yk.powersave.safeheart.dialog.ShakeRedPacketFinishDialog
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.showing
import com.yk.powersave.safeheart.text
import com.yk.powersave.safeheart.ui.home.ShakeRedPacketActivity
import com.yk.powersave.safeheart.ui.web.ActityRuleActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Shake for cash (nothing in the app starts it: it is started here directly). */
@RunWith(RobolectricTestRunner::class)
class ShakeRedPacketTest {

    @Before
    fun setUp() {
        setUpEvents()
    }

    @After
    fun tearDown() = closeActivities()

    private fun open(): ShakeRedPacketActivity {
        val shake = launch(ShakeRedPacketActivity::class.java)
        awaitMain { shake.redDetailBean != null }
        return shake
    }

    /**
     * Reads a TextView on the activity by id as a plain string, mirroring the shared text helper
     * used on dialogs.
     */
    private fun ShakeRedPacketActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The server side of earlier shakes: the first award and [videos] shake-reward videos (type 43). */
    private fun shakenBefore(videos: Int, extras: Int = 0) = runBlocking {
        val service = RetrofitClientTTW(1).service
        // The first award is claimed before any video call. Calls after the first [videos] use
        // redPacketType 53 instead of 43.
        service.getFirstAward(mapOf("type" to 4))
        for (i in 1..videos + extras) {
            // Each award gets a fresh order number. The sign is built from the ecpm "100" followed
            // by that order, the same values sent in the request.
            val order = UUID.randomUUID().toString()
            service.getAward(mapOf("redPacketType" to if (i <= videos) 43 else 53, "videoId" to "", "orderNo" to order,
                "ecpm" to "100", "click" to "0", "sign" to RewardSign.getValue("100$order")))
        }
    }

    @Test
    fun theFirstShakeClaimsTheFirstAward() {
        val shake = open()
        // isFirst: the detail asks for the first award, which shakes at once
        val result = awaitDialog<RedPacketResultDialog>()
        // A shake of 500 is expected to show as "0.50" in the result dialog, and as "0.500" once
        // added to the welfare amount.
        assertEquals(500, shake.shakeRedPacket)
        assertEquals("0.50", result.text(R.id.tv_red_packet_result_amount))
        // The shaking animation is hidden once the result is shown; awaitRunning lets the
        // animation run until then.
        awaitRunning { shake.findViewById<View>(R.id.lottie_shaking_red_packet).visibility == View.GONE }

        result.findViewById<View>(R.id.tv_red_packet_result_accept).performClick()
        awaitRunning { shake.text(R.id.tv_welfare_cash_amount) == "0.500" }
        // the welfare time starts with the first award: the event is on
        assertNull(showing<ShakeEventOverDialog>())
    }

    @Test
    fun aShakeAfterAWelfareVideoOffersTheFortunePacket() {
        shakenBefore(videos = 1)
        val shake = open()
        // One counted video is expected to give one shake award and a welfare amount of "0.600"
        // before any click.
        assertEquals(1, shake.shackAwardCount)
        assertEquals("0.600", shake.text(R.id.tv_welfare_cash_amount))
        click(shake.findViewById(R.id.tv_shake_the_cash))
        awaitDialog<CongratulationsOnMakingFortuneDialog>()
    }

    @Test
    fun theGoldCoinResultCountsAsAShakeAndTheThirdGoesToWeChat() {
        shakenBefore(videos = 1)
        val shake = open()
        click(shake.findViewById(R.id.tv_shake_the_cash))
        awaitDialog<CongratulationsOnMakingFortuneDialog>().findViewById<View>(R.id.lottie_congratulations_on_making_fortune_open).performClick()
        // the second shake's gold coins (type 44) count on the server too
        val gold = awaitDialog<RedPacketGoldCoinResultDialog>()
        // The server-side count is read from the reloaded redDetailBean. The test waits until it
        // reaches 2, so the gold-coin result is known to count as a shake.
        awaitRunning { shake.redDetailBean!!.welfareInfo.shackAwardCount == 2 }
        gold.dismiss()
        click(shake.findViewById(R.id.tv_shake_the_cash))
        awaitDialog<CongratulationsOnMakingFortuneDialog>().findViewById<View>(R.id.lottie_congratulations_on_making_fortune_open).performClick()
        // With two shakes counted, the third result is expected to be the WeChat result dialog.
        awaitDialog<RedPacketWechatResultDialog>()
    }

    @Test
    fun theExtraRewardOpensAfterItsVideo() {
        shakenBefore(videos = 1)
        val shake = open()
        assertEquals("再摇1次，福利现金立即到账", shake.text(R.id.tv_shake_the_cash_state))
        // A second video is recorded on the server while the screen is open. reFresh reloads the
        // detail without relaunching, so the same screen must update its state text.
        shakenBefore(videos = 1)
        shake.redrawCommonListener.reFresh()
        // the second shake opens the first extra reward
        awaitRunning { shake.text(R.id.tv_shake_the_cash_state) == "恭喜获得现金红包" }
        val getItNow = shake.findViewById<View>(R.id.iv_shake_get_it_now)
        assertEquals(View.VISIBLE, getItNow.visibility)
        click(getItNow)
        awaitDialog<AdditionalRewardsRedPacketDialog>()
    }

    @Test
    fun theTenthShakeIsTheLast() {
        // Ten videos plus four extras make fourteen award calls, all after a first award made
        // moments earlier.
        shakenBefore(videos = 10, extras = 4)
        val shake = open()
        assertEquals("今日奖励任务已完成，明日再来吧～", shake.text(R.id.tv_shake_the_cash_state))
        click(shake.findViewById(R.id.tv_shake_the_cash))
        // it counts down to a day after the first shake, which was just now
        val finish = awaitDialog<ShakeRedPacketFinishDialog>()
        // The countdown runs to a day after the first award. Only seconds have passed, so the
        // hours field is expected to read 23.
        awaitRunning { finish.text(R.id.tv_red_packet_finish_hour) == "23" }
        assertEquals(View.GONE, shake.findViewById<View>(R.id.lottie_shaking_red_packet).visibility)
    }

    @Test
    fun theRulesOpenTheShakeRules() {
        val shake = open()
        click(shake.findViewById(R.id.tv_activity_rules))
        val rules = shadowOf(shake).nextStartedActivity
        assertEquals(ActityRuleActivity::class.java.name, rules.component!!.className)
        assertEquals("shake", rules.getStringExtra("rule_type"))
    }

    @Test
    fun theCashCoinsGoToTheDailyWeChatWithdrawal() {
        // Only the first award is claimed, so the new user has no cash coins.
        shakenBefore(videos = 0)
        val before = AppUserStore.getInstance().userInfo
        // A WeChat-bound user is put into the shared store. The finally block puts the previous
        // value back so later tests do not see it.
        AppUserStore.getInstance().userInfo = UserBean().apply { isBindWx = true }
        try {
            val shake = open()
            click(shake.findViewById(R.id.tv_cash_currency_exchange))
            val daily = shake.awaitFragment<DailyWechatWithdrawalDialog>()
            // a new user has no cash coins: not enough for a withdrawal
            assertEquals("0", daily.requireView().text(R.id.tv_daily_withdrawal_account))
            click(daily.requireView().findViewById(R.id.tv_daily_withdrawal_one_day_ok))
            val short = awaitDialog<InsufficientBalanceDialog>()
            assertEquals("现金币不足", short.text(R.id.tv_insufficient_balance_title))
            short.dismiss()

            // The dialog's balance is set directly to 3000 cash coins to test the limits without
            // earning them.
            daily.setDailyWechatWithdrawal(3000)
            // enough for the first day's 0.3 yuan, not for the fourth day's 3 yuan (30000)
            click(daily.requireView().findViewById(R.id.tv_daily_withdrawal_four_day_ok))
            awaitDialog<InsufficientBalanceDialog>().dismiss()
            click(daily.requireView().findViewById(R.id.tv_daily_withdrawal_one_day_ok))
            val withdrawal = awaitDialog<DailyWithdrawalDialog>()
            assertEquals("消耗3000现金币", withdrawal.text(R.id.tv_daily_wechat_withdrawal_consume))
            withdrawal.findViewById<View>(R.id.tv_daily_wechat_withdrawal_consume).performClick()
            // Submitting is expected to end in the server's refusal toast. It is polled every 500
            // ms while the request runs.
            awaitRunning(stepMs = 500) { lastToast() == "账户存在风险" }
        } finally {
            AppUserStore.getInstance().userInfo = before
        }
    }
}
