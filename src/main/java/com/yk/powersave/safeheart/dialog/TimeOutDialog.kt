/*
 * Full-width timeout dialog that shows how many questions were answered (Number) and how many
 * challenges remain today, based on RiskPrefs. The confirm image only dismisses it.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import lib.common.data.local.prefs.RiskPrefs

import com.yk.powersave.safeheart.R

/**
 * desc   : 挑战超时弹窗
 */
class TimeOutDialog(val activity: Activity, val Number: Int) :
    BaseDialog(activity, R.layout.dialog_time_out) {
    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 1f

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Shows 5 minus the attempts used today (RiskPrefs). For example, 2 used shows 3
        // chances left.
        val remainderCount = 5 - RiskPrefs.getChallengeCount()
        // Number is shown exactly as passed, with no range check.
        findViewById<TextView>(R.id.dialog_time_out_question).text = "你答对了$Number 道题! \n请再接再厉"
        // The count is not clamped, so more than 5 recorded challenges would show a negative
        // number.
        findViewById<TextView>(R.id.dialog_time_out_times).text = "今日还剩$remainderCount 次挑战机会"
        findViewById<ImageView>(R.id.dialog_time_out_sure).setOnClickListener {
            dismiss()
        }
    }
}
