/*
 * Keeps a list of epoch-millisecond timestamps in MMKV as a JSON array under
 * charging_history_date, one per local day on which a charge reached at least 80%. updateHistory
 * adds at most one entry per day and starts a fresh list when a new month begins. isCharging
 * checks one day of the current month against that list. Days are matched by formatting both
 * timestamps as yyyyMMdd in the default time zone, so a change of zone can move an entry to
 * another day.
 */
package com.yk.powersave.safeheart.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object ChargingHistoryUtils {

    /**
     * 获取是否充电
     * @param day  日期
     */
    fun isCharging(day: Int): Boolean {
        val ca = Calendar.getInstance()
        // Only the day of month is replaced, and the lenient Calendar rolls an overlong day
        // forward, so day 31 in a 30-day month becomes the 1st of the next month.
        ca.set(ca[Calendar.YEAR], ca[Calendar.MONTH], day)
        val nowDate = GregorianCalendar(ca[Calendar.YEAR], ca[Calendar.MONTH], ca[Calendar.DATE]).time
        val nowDateString: String = toFString(nowDate)
        if (nowDateString.isEmpty()) {
            return false
        }

        val historys = getHistorys()
        val chargings: MutableList<Long> = ArrayList()
        for (history in historys) {
            if (nowDateString == toFString(history)) {
                //本地日期 需要先转
                chargings.add(history)
            }
        }
        return chargings.isNotEmpty()
    }

    /**
     * 更新充电时间点
     */
    fun updateHistory(time: Long, batteryLevel: Int) {
        //电量达到80%才记录
        if (batteryLevel < 80) {
            return
        }
        val historys = getHistorys()
        val chargings: MutableList<Long> = ArrayList()
        for (history in historys) {
            if (toFString(time) == toFString(history)) {
                //本地日期 需要先转
                chargings.add(history)
            }
        }
        if (chargings.isNotEmpty()) {
            //今天已记录充电
            return
        }
        // The month test looks only at the last stored entry. If that entry is in one month and
        // time falls in the next, the stored list is replaced by a new list holding only time.
        if (historys.isEmpty()) {
            //今天还没充电
            addHistroy(time, historys)
        } else if (toFString(time, "yyyyMM") == toFString(historys.last(), "yyyyMM")) {
            //判断是否同一月
            addHistroy(time, historys)
        } else {
            //不是同一月时 清除以前的数据
            val nowhistorys: MutableList<Long> = ArrayList()
            addHistroy(time, nowhistorys)
        }
    }

    /**
     * 获取保存数据
     */
    fun getHistorys(): MutableList<Long> {
        //获取保存数据
        val historystring = MmkvUtil.getString("charging_history_date")
        return if (historystring.isNullOrEmpty()) {
            //获取空数据
            mutableListOf()
        } else {
            val type = object : TypeToken<List<Long>>() {}.type
            val data = Gson().fromJson<Any>(historystring, type) as MutableList<Long>
            if (data.isNullOrEmpty()) mutableListOf() else data
        }
    }

    /**
     * 时间戳格式化，格式为空白时用 yyyyMMdd
     */
    fun toFString(time: Long, dateFormat: String = "yyyyMMdd"): String {
        val date = Date()
        date.time = time
        // A blank format, such as spaces only, falls back to yyyyMMdd.
        return if ("" == dateFormat.trim { it <= ' ' }) {
            SimpleDateFormat("yyyyMMdd").format(date)
        } else {
            SimpleDateFormat(dateFormat).format(date)
        }
    }

    /**
     * 日期格式化，格式为空白时用 yyyyMMdd
     */
    fun toFString(date: Date, dateFormat: String = "yyyyMMdd"): String {
        return if ("" == dateFormat.trim { it <= ' ' }) {
            SimpleDateFormat("yyyyMMdd").format(date)
        } else {
            SimpleDateFormat(dateFormat).format(date)
        }
    }

    private fun addHistroy(time: Long, data: MutableList<Long>) {
        //添加记录
        data.add(time)
        // The whole list is rewritten on every add, so the stored JSON always mirrors data.
        MmkvUtil.set("charging_history_date", Gson().toJson(data))
    }
}
