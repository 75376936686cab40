/*
 * Tests that MainViewModel, taken from Koin's global container, turns RemoteDataSource results
 * into LiveData values. It covers the account, a reward credited twice, and a reward with a bad
 * sign. The reward helper builds the request map with a fresh orderNo on each call. Its sign is
 * RewardSign over "0" plus that orderNo, unless the caller passes one in.
 */
package com.yk.powersave.safeheart.data

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.viewmodel.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val koin get() = GlobalContext.get().koin

    @Before
    fun setUp() = logInNewUser()

    private fun reward(sign: String? = null): Map<String, Any> {
        // A new orderNo on each call makes every reward a distinct order, including the two made
        // in a row below.
        val orderNo = UUID.randomUUID().toString()
        return mapOf(
            "redPacketType" to 44, "videoId" to "", "ecpm" to "0", "click" to "1",
            "orderNo" to orderNo, "sign" to (sign ?: RewardSign.getValue("0$orderNo"))
        )
    }

    @Test
    fun userInfoReachesTheViewModel() {
        val vm = koin.get<MainViewModel>()
        vm.getAccount()
        awaitMain { vm.userInfo.value != null }
        assertEquals("0", vm.userInfo.value!!.coin)
    }

    @Test
    fun aSignedRewardCreditsTheUserAndTheNextCallSeesTheBalance() {
        val vm = koin.get<MainViewModel>()
        vm.getVideoAward(reward())
        awaitMain { vm.newUserData.value != null }
        val first = vm.newUserData.value!!.coin!!
        assertTrue(first > 0)

        // The value is cleared so that the wait below sees the second response rather than the
        // first value still held.
        vm.newUserData.value = null
        vm.getVideoAward(reward())
        awaitMain { vm.newUserData.value != null }
        // Each reward credits the same amount, so after two rewards the total is twice the first.
        assertEquals(first * 2, vm.newUserData.value!!.coin)
    }

    @Test
    fun aBadSignIsRefusedAndTheCallerSeesTheFailure() {
        val result = runBlocking { RemoteDataSource().getAward(reward(sign = "0000000000")) }
        assertTrue(result is ResultData.Error)

        val vm = koin.get<MainViewModel>()
        vm.getVideoAward(reward(sign = "0000000000"))
        // No value is expected, so there is nothing to wait for. The sleep gives the failing call
        // time to return, and awaitMain with a condition that already holds comes before the null
        // check.
        Thread.sleep(300)
        awaitMain { true }
        assertNull(vm.newUserData.value)
    }
}
