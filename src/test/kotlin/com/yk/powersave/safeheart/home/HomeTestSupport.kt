package com.yk.powersave.safeheart.home

import android.view.View
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.idleFor
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.pauseFrames
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.home.HomeFragment
import com.yk.powersave.safeheart.useClickClock
import com.yk.powersave.safeheart.util.MmkvUtil
import kotlinx.coroutines.runBlocking

/**
 * Common set-up: the click clock; animation frames only as the looper's clock moves on (the home
 * tab's bubbles and floating red packet move for ever); the home's flags cleared (the MMKV stand-in
 * outlives a test); a new user logged in.
 */
fun setUpHome() {
    useClickClock()
    pauseFrames()
    for (key in listOf("isShowWheelDialog", "isAddWidget_two", "isActivityBack")) MmkvUtil.set(key, null)
    logInNewUser()
}

/** The user as the server has them now. */
fun serverUser(): UserBean = runBlocking { RetrofitClientTTW(1).service.getUser().data }

/** MainActivityTTW as the launcher leaves it, then tab ll_one tapped: its handler adds HomeFragment. */
fun openHomeTab(): Pair<MainActivityTTW, HomeFragment> {
    val main = launch(MainActivityTTW::class.java)
    main.findViewById<View>(R.id.ll_one).performClick()
    idleFor(200)
    val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    return main to home
}
