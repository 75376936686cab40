package com.yk.powersave.safeheart.events

import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.pauseFrames
import com.yk.powersave.safeheart.useClickClock
import com.yk.powersave.safeheart.util.MmkvUtil

/**
 * Common set-up: the click clock; animation frames only as the looper's clock moves on (the
 * newcomer's packets float for ever); the screens' saved state cleared (the MMKV stand-in outlives
 * a test); a new user logged in.
 */
fun setUpEvents() {
    useClickClock()
    pauseFrames()
    for (key in listOf("love_family", "idioms", "challenge_time", "challenge_count")) MmkvUtil.set(key, null)
    logInNewUser()
}
