/*
 * Stores the time of the latest challenge and the number of challenges used in MMKV under fixed
 * keys; the count also reads back as 0 when nothing has been saved.
 */
package lib.common.data.local.prefs

import com.yk.powersave.safeheart.util.MmkvUtil

/**
 * 成语挑战：最近一次挑战的时间和当天已用的挑战次数。
 */
object RiskPrefs {

    fun setChallengeTime(time: Long) = MmkvUtil.set("challenge_time", time)

    /** 0 when nothing has been saved yet. */
    fun getChallengeTime(): Long = MmkvUtil.getLong("challenge_time")

    fun setChallengeCount(count: Int) = MmkvUtil.setInt("challenge_count", count)

    fun getChallengeCount(): Int = MmkvUtil.getInt("challenge_count")
}
