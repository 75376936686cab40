/*
 * Stores daily timestamps as a Gson JSON array of epoch milliseconds in MmkvUtil, under the key
 * charging_history_date. updateHistory accepts only readings at level 80 or above and keeps at
 * most one per day. It resets the list whenever the month differs from the latest entry. Days are
 * compared by formatting timestamps as yyyyMMdd in the default time zone.
 */
package com.yk.powersave.safeheart.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object SJChargingHistoryUtils {

    /**
     * Mutates the passed list and overwrites the whole stored value with it.
     */
    private fun addHistroy(dateTime: Long, list: MutableList<Long>) {
        list.add(dateTime)
        MmkvUtil.set("charging_history_date", Gson().toJson(list))
    }

    /**
     * 获取有效充电日期
     */
    fun getHistorys(): MutableList<Long> {
        val strings = MmkvUtil.getString("charging_history_date")
        if (strings.isNullOrEmpty()) {
            return mutableListOf()
        }
        var list = Gson().fromJson<List<Long>>(
            strings,
            object : TypeToken<List<Long>>() {}.type
        ) as MutableList<Long>
        return list.let {
            if (list.isEmpty()) {
                return mutableListOf()
            }
            return@let list
        }
    }

    /**
     * 是否充电
     */
    fun isCharging(day: Int): Boolean {
        // Takes the current year and month with the given day. Calendar is lenient, so day 0 or a
        // day past the month's end rolls into the neighbouring month.
        val date = Calendar.getInstance()
        date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), day)
        val date1 =
            GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).time
        val currentDate: String = toFString(date1)
        if (currentDate.isEmpty()) {
            return false
        }
        val result: MutableList<Long> = mutableListOf()
        for (item in getHistorys()) {
            if (currentDate == toFString(item)) {
                result.add(item)
            }
        }
        return result.isNotEmpty()
    }

    /**
     * A blank format, such as "  ", falls back to yyyyMMdd.
     */
    fun toFString(date: Long, dateFormat: String = "yyyyMMdd"): String {
        var date1 = Date()
        date1.time = date
        return if (dateFormat.trim { it <= ' ' } == "") {
            SimpleDateFormat("yyyyMMdd").format(date1)
        } else SimpleDateFormat(dateFormat).format(date1)
    }

    fun updateHistory(dateTime: Long , level: Int) {
        // Level 79 is dropped; level 80 continues.
        if (level < 80) { //排除小于80%的数据
            return
        }
        val histories = getHistorys()
        // Searches the whole list for the same day; a repeat returns without writing anything.
        var currentMonthList = histories?.filter {
            toFString(dateTime) == toFString(it)
        }
        //同一天，只记录一次
        if (!currentMonthList.isNullOrEmpty()) {
            return
        }
        if (histories.isNullOrEmpty()) {
            addHistroy(dateTime, histories)
            return
        }
        // Compares against the last entry, since entries are appended in order. If a month holding
        // three days is followed by a reading in the next month, the stored list becomes only that
        // new timestamp.
        if (toFString(dateTime,dateFormat = "yyyyMM") != toFString(histories[histories.size - 1],dateFormat = "yyyyMM")) {
            //不同月，重置
            addHistroy(dateTime, mutableListOf())
        } else {
            //同月，记录
            addHistroy(dateTime,histories)
        }
    }


    /**
     * Uses the same blank-format fallback as the Long overload.
     */
    fun toFString(date: Date, dateFormat: String = "yyyyMMdd"): String {
        return if (dateFormat.trim { it <= ' ' } == "") {
            SimpleDateFormat("yyyyMMdd").format(date)
        } else SimpleDateFormat(dateFormat).format(date)
    }
}
