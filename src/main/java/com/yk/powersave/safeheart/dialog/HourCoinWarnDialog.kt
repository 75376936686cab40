/*
 * Tells the user the hourly round is not running, with a title chosen by type 1 (not started) or 2
 * (over), and counts down to the next round. init works out the next start hour and date, then a
 * CountDownTimer writes the remaining time each second through secondToTime, and onStop cancels
 * it.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HourCoinWarnDialog(val activity: Activity, val type: Int) :
    BaseDialog(activity, R.layout.dialog_hour_coin_warn) {

    var nexH = 0
    var nextD = ""
    private var countDownTimer: CountDownTimer? = null
    override fun init() {
        setCanceledOnTouchOutside(true)

        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_dialog_title).text = "本轮尚未开始"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_dialog_title).text = "来晚了，本轮已结束"
            }
        }

        val nowH = TimeUtils.date2String(Date(), "HH").toInt()
        // Hours from 6 through 21 point to the next full hour, and earlier or later hours point to
        // 7: for example 14 gives 15, 3 gives 7 and 23 gives 7.
        nexH = if (nowH < 6 || nowH > 21) 7 else nowH + 1

        // Only hours after 21 roll over to tomorrow, so at 23 the target is 7 tomorrow while at 3
        // it is 7 today.
        nextD = if (nowH < 0 || nowH > 21) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val c = Calendar.getInstance()
            c.add(Calendar.DATE, 1)
            val tomorrow = dateFormat.format(c.time)
            tomorrow
        } else {
            TimeUtils.date2String(Date(), "yyyy-MM-dd")
        }

        val time =
            TimeUtils.getTimeSpan("$nextD $nexH:00:00", TimeUtils.getNowString(), 1000) * 1000
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(p0: Long) {
                if (p0 > 0) {
                    var space: Long = p0 / 1000
                    findViewById<TextView>(R.id.tv_dialog_time).text = secondToTime(space)
                }
            }

            override fun onFinish() {
                if (!isShowing) {
                }
            }

        }.start()

        findViewById<TextView>(R.id.tv_dialog_i_know).setOnClickListener {
            dismiss()
        }

    }

    override fun onStop() {
        // Cancelling here keeps the timer from ticking and writing to views after the dialog
        // stops.
        countDownTimer?.cancel()
        super.onStop()
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    private fun unitFormat(i: Long): String {
        return if (i in 0..9) {
            "0$i"
        } else {
            "" + i
        }
    }

    //单位是秒
    fun secondToTime(second: Long): String {
        var hour: Long = 0
        var minute: Long = 0
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; below an
        // hour, 125 seconds shows as 02:05.
        hour = second / 3600
        minute = second % 3600 / 60
        var second = second % 3600 % 60
        return if (hour > 0) {
            unitFormat(hour) + ":" + unitFormat(minute) + ":" + (unitFormat(second))
        } else {
            unitFormat(minute) + ":" + unitFormat(second)
        }

    }

}
