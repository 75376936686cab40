/*
 * Runs a three-second battery scan screen, or skips it, and then opens
 * AXPowerOptimizationFinishActivity with an int extra "type". If less than 15 minutes have passed
 * since the stored "start_detection_time", the scan is skipped and type is 0. Otherwise the screen
 * shows the remaining battery time, stores a new start time and lets cdTimer open the result
 * screen with type 1.
 */
package com.yk.powersave.safeheart.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.RelativeLayout
import android.widget.TextView
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.StatusBarUtil
import java.util.Date
import kotlin.math.abs

class AXPowerOptimizationActivity : TTWBaseActivity() {

    /**
     * Fires once after 3000 ms and ignores its ticks. The isFinishing check stops an activity that
     * is already closing from opening the result screen.
     */
    val cdTimer = object : CountDownTimer(3000, 1000) {
        override fun onFinish() {
            if (isFinishing) return
            startActivity(
                Intent(
                    this@AXPowerOptimizationActivity,
                    AXPowerOptimizationFinishActivity::class.java
                ).putExtra(
                    "type", 1
                )
            )
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 15 * 60 * 1000 is 900000 ms. This path leaves the stored start time alone, so the window
        // still counts from the last full scan.
        if (Date().time - MmkvUtil.getLong("start_detection_time") < 15 * 60 * 1000) {
            startActivity(
                Intent(
                    this,
                    AXPowerOptimizationFinishActivity::class.java
                ).putExtra("type", 0)
            )
            finish()
            return
        }
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_battery))
        AppUserStore.getInstance().availableHours
        // Splits fractional hours into whole hours and minutes. For example, 2.75 gives 2 and 45
        // and is shown as "2h45m", with only the h and m letters set to 16 dp.
        if (AppUserStore.getInstance().availableHours > 0) {
            val hour = AppUserStore.getInstance().availableHours.toInt()
            val minute =
                ((AppUserStore.getInstance().availableHours - hour) * 60).toInt()
            val span =
                SpannableString(abs(hour).toString() + "h" + abs(minute).toString() + "m")
            span.setSpan(
                AbsoluteSizeSpan(16, true),
                span.indexOf("h"),
                span.indexOf("h") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(16, true),
                span.indexOf("m"),
                span.indexOf("m") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tv_available_time = findViewById<TextView>(R.id.tv_available_time)
            tv_available_time.text = span
        }
        // The time is stored before the timer starts, so reopening the screen within 15 minutes
        // takes the skip path above.
        MmkvUtil.set("start_detection_time", Date().time)
        cdTimer.start()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_power_optimization
    }

    override fun initData() {

    }

    /**
     * Left empty so the back key cannot cut the scan short.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        // Cancelling the timer stops onFinish from opening the result screen after this activity
        // is gone.
        cdTimer.cancel()
        super.onDestroy()
    }

}
