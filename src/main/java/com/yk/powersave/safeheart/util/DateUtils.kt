/*
 * Date helpers on a single stateless object that convert between Date values, epoch milliseconds,
 * pattern strings and yyyyMMdd-style integers, shift dates by seconds, hours, days or months, and
 * build per-day lists and relative-time labels. All of it works in the device's default time zone
 * and locale through Calendar and SimpleDateFormat. Each call builds its own formatter, so no
 * formatter instance is shared between calls. Formatting goes through toLocaleString and parsing
 * through strToDate, and the integer-day helpers such as getAnotherDay, getDayInt and
 * lastDayOfMonth(month) build on them. getStandardDate uses getOverDate for calendar-day distance,
 * and the month-listing helpers reuse currentMonthDays when asked for the current month.
 */
package com.yk.powersave.safeheart.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object DateUtils {
    /**
     * Pattern used when toLocaleString gets no usable format, and the layout expected for the
     * Int-encoded days read by getAnotherDay and getDateAndDayOfWeekStr.
     */
    const val DEFAULT_DATE_FORMAT = "yyyyMMdd"

    @JvmStatic
    fun main(args: Array<String>) {
        val a = "a"
        val b = "b"
        println(a + b)
    }

    /**
     * 在date上加i天
     */
    fun addDay(date: Date?, i: Int): Date {
        val c = Calendar.getInstance()
        c.time = date
        // Calendar.add carries across month and year boundaries and keeps the time of day, so
        // adding 1 to the last day of a month lands on the first of the next, and a negative i
        // moves backwards.
        c.add(Calendar.DAY_OF_MONTH, i)
        return c.time
    }

    /**
     * 在date上加i秒
     */
    fun addTime(date: Date?, i: Int): Date {
        val c = Calendar.getInstance()
        c.time = date
        c.add(Calendar.SECOND, i)
        return c.time
    }

    /**
     * 把时间戳毫秒转换成yyyy-MM-dd格式日期字符串
     */
    fun convertMsToDate(date: Long?): String {
        return SimpleDateFormat("yyyy-MM-dd").format(
            GregorianCalendar().apply {
                // The !! makes a null timestamp throw NullPointerException. The text is in the
                // default time zone, which isNotDay relies on when it compares calendar days.
                time = Date(date!!)
            }.time)
    }

    /**
     * 把时间戳毫秒转换成yyyyMMdd格式日期
     */
    fun convertMsToDate2(date: Long?): String {
        return SimpleDateFormat("yyyyMMdd").format(
            GregorianCalendar().apply {
                time = Date(date!!)
            }.time)
    }

    /**
     * 返回当月从今天到1号的日期
     */
    fun currentMonthDays(): List<String> {
        val ret = mutableListOf<String>()
        val c = Calendar.getInstance()
        val today = c[Calendar.DAY_OF_MONTH]
        // Counts down, so the list starts at today and ends with the 1st. The fresh
        // GregorianCalendar drops the time of day still held by c before formatting.
        for (i in today downTo 1) {
            c.set(c[Calendar.YEAR], c[Calendar.MONTH], i)
            ret.add(toLocaleString(GregorianCalendar(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]).time,
                "yyyy-MM-dd"))
        }
        return ret
    }

    /**
     * 把date转换成format格式日期字符串
     */
    fun dateToStr(date: Date?, format: String?): String {
        return SimpleDateFormat(format).format(date)
    }

    /**
     * 获取这个月的第一天
     */
    fun firstDayOfMonth(): Date {
        val c = Calendar.getInstance()
        c.time = Date()
        // Only the day field changes, so the result keeps the current time of day rather than
        // midnight.
        c.set(Calendar.DAY_OF_MONTH, 1)
        return c.time
    }

    /**
     * 把毫秒（ms）格式化为天、小时、分、秒
     */
    fun formatTime(ms: Long): String? {
        val ss = 1000
        val mi = ss * 60
        val hh = mi * 60
        val dd = hh * 24
        // Each unit is taken from what is left after the larger units. For example, 90061000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second, which formats as 1天1小时1分1秒.
        val day = ms / dd
        val hour = (ms - day * dd) / hh
        val minute = (ms - day * dd - hour * hh) / mi
        val second = (ms - day * dd - hour * hh - minute * mi) / ss
        val sb = StringBuffer()
        // Zero units are skipped, so 3600000 ms yields only 1小时, and anything under 1000 ms yields
        // an empty string.
        if (day > 0) {
            sb.append(day.toString() + "天")
        }
        if (hour > 0) {
            sb.append(hour.toString() + "小时")
        }
        if (minute > 0) {
            sb.append(minute.toString() + "分")
        }
        if (second > 0) {
            sb.append(second.toString() + "秒")
        }
        return sb.toString()
    }

    /**
     * 取得距某天（yyyyMMdd表示的days）a天后的日期
     */
    fun getAnotherDay(days: Int, a: Int): Date {
        // days is read as yyyyMMdd digits. If it does not parse, strToDate returns null, and
        // setting that as the calendar time throws.
        val tday = strToDate(days.toString(), DEFAULT_DATE_FORMAT)
        val c = Calendar.getInstance()
        c.time = tday
        c.add(Calendar.DAY_OF_MONTH, a)
        return c.time
    }

    /**
     * 获取前天
     */
    fun getBeforeYesterday(): Date {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DAY_OF_YEAR, -2)
        return c.time
    }

    /**
     * 获取当前时间
     */
    fun getCurrentTime(): Date {
        return Date()
    }

    /**
     * 取得某天（yyyyMMdd）的日期及星期字符串
     */
    fun getDateAndDayOfWeekStr(day: Int): String {
        val tday = strToDate(day.toString(), DEFAULT_DATE_FORMAT)
        val calendar = Calendar.getInstance().apply {
            time = tday
        }
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // The trailing space in the pattern separates the date from the single weekday character
        // appended below.
        var week = dateToStr(tday, "yyyy/MM/dd ")

        when (dayOfWeek) {
            Calendar.SUNDAY -> week += "日"
            Calendar.MONDAY -> week += "一"
            Calendar.TUESDAY -> week += "二"
            Calendar.WEDNESDAY -> week += "三"
            Calendar.THURSDAY -> week += "四"
            Calendar.FRIDAY -> week += "五"
            Calendar.SATURDAY -> week += "六"
            else -> {
            }
        }
        return week
    }

    /**
     * 获取日期+小时表示的数字 yyyyMMddHH
     */
    fun getDayHourInt(date: Date?): Int {
        // The yyyyMMddHH digits form a ten-digit number, which toInt accepts only while it stays
        // within Int range (year 2147 or earlier). A null date formats to an empty string, which
        // toInt rejects with NumberFormatException.
        return toLocaleString(date, "yyyyMMddHH").toInt()
    }

    /**
     * 获取日期+小时表示的字符串 yyyyMMddHH
     */
    fun getDayHourStr(date: Date?): String? {
        return toLocaleString(date, "yyyyMMddHH")
    }

    /**
     * 获取日期表示的数字 yyyyMMdd
     */
    fun getDayInt(date: Date?): Int {
        // A null date formats to an empty string, so toInt throws NumberFormatException here.
        return toLocaleString(date, DEFAULT_DATE_FORMAT).toInt()
    }

    /**
     * 获取下一个月的今天
     */
    fun getDayOfNextMonth(date: Date?): Date {
        val c = Calendar.getInstance().apply {
            time = date
        }
        c.add(Calendar.MONTH, 1)
        return c.time
    }

    /**
     * 获取指定日期的星期表示 1表示星期天
     */
    fun getDayOfWeek(date: Date?): Int {
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * 根据码获取星期
     */
    fun getDayOfWeekStr(dayOfWeek: Int): String? {
        var week = "星期"
        when (dayOfWeek) {
            Calendar.SUNDAY -> week = week + "日"
            Calendar.MONDAY -> week += "一"
            Calendar.TUESDAY -> week += "二"
            Calendar.WEDNESDAY -> week += "三"
            Calendar.THURSDAY -> week += "四"
            Calendar.FRIDAY -> week += "五"
            Calendar.SATURDAY -> week += "六"
            else -> {
            }
        }

        return week
    }

    /**
     * 获取日期+秒表示的数字yyyyMMddHHmmss
     */
    fun getDaySecondLong(date: Date?): Long {
        // Fourteen digits exceed Int range, hence the Long result. A null date again fails in
        // toLong.
        return toLocaleString(date, "yyyyMMddHHmmss").toLong()
    }

    /**
     * 获取日期表示的字符串yyyyMMdd
     */
    fun getDayStr(date: Date?): String? {
        return toLocaleString(date, DEFAULT_DATE_FORMAT)
    }

    /**
     * 取得当前的时刻数（24小时）
     */
    fun getHour(): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        return c.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * 获得两个日期之间相差的天数
     */
    @Throws(ParseException::class)
    fun getIntervalDays(date1: String?, date2: String?, format: String): Int {
        val simpleDateFormat = SimpleDateFormat(format)
        val sDate1 = simpleDateFormat.parse(date1)
        val sDate2 = simpleDateFormat.parse(date2)
        val calendar = Calendar.getInstance()
        calendar.time = sDate1
        val d1 = calendar.timeInMillis
        calendar.time = sDate2
        val d2 = calendar.timeInMillis
        // Whole days are counted by truncating division, so a partial day rounds toward zero. A
        // date2 earlier than date1 gives a negative count, and unparsable text throws
        // ParseException to the caller.
        val aDay = 1000 * 60 * 60 * 24.toLong()
        return ((d2 - d1) / aDay).toString().toInt()
    }

    /**
     * 上个月yyyyMM
     */
    fun getLastMonth(): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.MONTH, -1)
        // Calendar.add moves the year back when the current month is January. The yyyyMM digits
        // become a six-digit Int.
        return dateToStr(c.time, "yyyyMM").toInt()
    }

    /**
     * 获取当前分钟
     */
    fun getMinute(): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        return c.get(Calendar.MINUTE)
    }

    /**
     * 获得指定月份的所有日期
     */
    fun getMonthDays(month: Int): List<String>? {
        val ret = mutableListOf<String>()
        val c = Calendar.getInstance()
        // The month argument is 1-based, unlike Calendar.MONTH. Matching the current month returns
        // only the days up to today.
        if (month == c[Calendar.MONTH] + 1) {
            return currentMonthDays()
        }
        // Other months are always taken from the current year and listed from the month's actual
        // last day, leap years included, down to the 1st.
        val start = GregorianCalendar(c[Calendar.YEAR], month - 1, 1)
        for (i in start.getActualMaximum(Calendar.DAY_OF_MONTH) downTo 1) {
            c.set(start[Calendar.YEAR], start[Calendar.MONTH], i)
            ret.add(toLocaleString(GregorianCalendar(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]).time,
                "yyyy-MM-dd"))
        }
        return ret
    }

    /**
     * 获取明天
     */
    fun getNextDay(day: Int): Date {
        return getAnotherDay(day, 1)
    }

    /**
     * 取得某天的下一天
     */
    @Throws(ParseException::class)
    fun getNextDayStr(day: String?): String {
        val format = SimpleDateFormat(DEFAULT_DATE_FORMAT)
        // The same formatter parses and formats, so the output stays in yyyyMMdd. Unparsable input
        // throws ParseException.
        val tday = format.parse(day)
        val c = Calendar.getInstance()
        c.time = tday
        c.add(Calendar.DAY_OF_MONTH, 1)
        return format.format(c.time)
    }

    /**
     * 获取明天凌晨时间（秒）
     */
    fun getNextDayZeroTime(date: Date?): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Clearing every field below the day gives local midnight of date's day before one day is
        // added. Dividing by 1000 returns epoch seconds, not milliseconds.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis / 1000
    }

    /**
     * 返回现在与某时间相差的天数
     */
    fun getOverDate(time: Long): Int {
        try {
            val now = System.currentTimeMillis()

            val nowCal = Calendar.getInstance()
            // Copies today's year, month and day into a calendar whose time of day is still the
            // current one. The MM text is 1-based, so 1 is subtracted for Calendar.MONTH.
            var y = SimpleDateFormat("yyyy").format(now)
            nowCal[Calendar.YEAR] = Integer.valueOf(y)
            y = SimpleDateFormat("MM").format(now)
            nowCal[Calendar.MONTH] = Integer.valueOf(y) - 1
            y = SimpleDateFormat("dd").format(now)
            nowCal[Calendar.DATE] = Integer.valueOf(y)

            // oldCal gets the other timestamp's date but keeps the current time of day, so the two
            // calendars differ only by whole local days.
            val oldCal = Calendar.getInstance()
            y = SimpleDateFormat("yyyy").format(time)
            oldCal[Calendar.YEAR] = Integer.valueOf(y)
            y = SimpleDateFormat("MM").format(time)
            oldCal[Calendar.MONTH] = Integer.valueOf(y) - 1
            y = SimpleDateFormat("dd").format(time)
            oldCal[Calendar.DATE] = Integer.valueOf(y)

            // Truncating each to a day count and subtracting gives the calendar-day distance,
            // which is positive when time lies in the past. Any exception yields 0.
            val yearNow = (nowCal.timeInMillis / 1000 / 3600 / 24).toInt()
            val yearOld = (oldCal.timeInMillis / 1000 / 3600 / 24).toInt()

            val duration = yearNow - yearOld
            return duration
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * 把时间戳转换成相对现在的描述（刚刚、几分钟前、几小时前、昨天、MM-dd）
     */
    fun getStandardDate(timestamp: Long): String? {
        try {
            val currentTime = System.currentTimeMillis()
            // abs makes future timestamps read like past ones, so a time two hours ahead also
            // shows as 2小时前.
            val timeGap = Math.abs((currentTime - timestamp) / 1000)//与现在时间相差秒数
            var timeStr: String? = null

            val day = timeGap / (24 * 3600)
            val hour = timeGap % (24 * 3600) / 3600
            val minute = timeGap % 3600 / 60


            // day counts elapsed 24-hour blocks, but getOverDate decides by calendar date. So 30
            // hours ago can still read as 昨天 plus the clock time, while more than one calendar day
            // away shows MM-dd.
            if (day > 0) {

                //当大于一天的时候,直接不显示具体的小时与分钟
                if (Math.abs(getOverDate(timestamp)) > 1) {
                    timeStr = dateToStr(Date(timestamp), "MM-dd")
                } else {
                    timeStr = "昨天" + dateToStr(Date(timestamp), "HH:mm")
                }
            } else if (hour > 0) {

                //当大于一个小时且小于一天的时候,就不显示分钟
                timeStr = hour.toString() + "小时前"

            } else {

                //当小于一个小时的时候,就不显示小时了
                if (minute > 1) {
                    timeStr = minute.toString() + "分钟前"
                } else {
                    timeStr = "刚刚"
                }

            }
            return timeStr

        } catch (e: Exception) {
            // Any exception yields an empty string rather than null.
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 取得距系统当前时间a天后的日期
     */
    fun getSysDateAddDays(a: Int): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, a)
        return c.time
    }

    /**
     * 取得距系统当前时间h小时的日期
     */
    fun getSysDateAddHours(h: Int): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.HOUR, h)
        return c.time
    }

    /**
     * 把毫秒时间戳字符串按format格式化
     */
    fun getTimeByTimeStamp(date: String?, format: String?): String {
        val sdf = SimpleDateFormat(format)
        // The string must hold a decimal millisecond count. A null throws through !!, and
        // non-digits throw NumberFormatException.
        val longDate = java.lang.Long.parseLong(date!!)
        return sdf.format(Date(longDate))
    }

    /**
     * 获取时间表示的数字 HHmmss
     */
    fun getTimeInt(date: Date?): Int {
        // Leading zeros vanish in the Int, so 01:02:03 becomes 10203.
        return toLocaleString(date, "HHmmss").toInt()
    }

    /**
     * 获取当前的的时间
     */
    fun getToday(): Date {
        return Calendar.getInstance().time
    }

    /**
     * 获取这一天在这一周的哪天，1代表星期日
     */
    fun getWeek(): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        return c.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * 取得7天之后
     */
    fun getWeekAfter(begin: Int): Date {
        return getAnotherDay(begin, 7)
    }

    /**
     * 获取一周以前
     */
    fun getWeekAgo(): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, -7)
        return c.time
    }

    /**
     * 获取昨天
     */
    fun getYesterday(): Date {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DAY_OF_YEAR, -1)
        return c.time
    }

    /**
     * 判断两个时间戳的时间不是同一天
     */
    fun isNotDay(pastTime: Long, nowTime: Long): Boolean {
        // A zero past timestamp is treated as never recorded and counts as the same day.
        if (pastTime == 0.toLong()) {
            return false
        }
        val pastDate = convertMsToDate(pastTime)
        val nowDate = convertMsToDate(nowTime)
        return !TextUtils.equals(pastDate, nowDate)
    }

    /**
     * date所在月的最后一天
     */
    fun lastDayOfMonth(date: Date?): Date? {
        val c = Calendar.getInstance()
        c.time = date
        c.set(Calendar.DAY_OF_MONTH, 1)
        // roll changes only the day field without carrying into the month, so rolling back from
        // the 1st wraps to the month's last day. The time of day is kept.
        c.roll(Calendar.DAY_OF_MONTH, -1)
        return c.time
    }

    /**
     * 定制一个日期
     */
    fun mkDate(year: Int, month: Int, day: Int): Date {
        val c = Calendar.getInstance()
        // month is 1-based. The time of day comes from the current moment, and the default lenient
        // calendar carries out-of-range values into the next fields.
        c.set(year, month - 1, day)
        return c.time
    }

    /**
     * 把字符串转换成日期
     */
    fun strToDate(str: String?, format: String?): Date? {

        // A null format falls back to a full timestamp pattern with milliseconds. Parse errors
        // become null, which callers must handle.
        val format2 = SimpleDateFormat(format ?: "yyyy-MM-dd HH:mm:ss.SSS")

        try {
            return format2.parse(str)
        } catch (e: ParseException) {
            return null
        }
    }

    /**
     * 把date转换成format格式字符串，format为空时用yyyyMMdd
     */
    @JvmOverloads
    fun toLocaleString(datetime: Date?, format: String? = null): String {
        if (datetime == null) {
            return ""
        }
        // A format that is blank after trimming spaces and control characters falls back to
        // yyyyMMdd. A null date has already returned an empty string above.
        if (format != null && "" != format.trim { it <= ' ' }) {
            return SimpleDateFormat(format).format(datetime)
        }
        return SimpleDateFormat(DEFAULT_DATE_FORMAT).format(datetime)
    }

    /**
     * 返回某天是星期几
     */
    fun getWeek(time: Long): String? {
        val c = Calendar.getInstance()
        c.time = Date(time)
        return when (c[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> "周日"
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> null
        }
    }

    /**
     * 取得month（yyyyMM）中的最后一天
     */
    fun lastDayOfMonth(month: Int): Date? {
        val c = Calendar.getInstance()
        // month is read as yyyyMM. An unparsable value leaves a null date, which setTime rejects.
        c.time = strToDate(month.toString(), "yyyyMM")
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.roll(Calendar.DAY_OF_MONTH, -1)
        return c.time
    }

    /**
     * 获得指定月份从start日起的所有日期
     */
    fun getMonthDays(month: Int, start: Int): List<String>? {
        val ret = mutableListOf<String>()
        val c = Calendar.getInstance()
        if (month == c[Calendar.MONTH] + 1) {
            // substring(8) takes the dd part of yyyy-MM-dd, keeping days from start through today
            // in descending order.
            return currentMonthDays().filter { it.substring(8).toInt() >= start }
        }
        val monthStart = GregorianCalendar(c.get(Calendar.YEAR), month - 1, 1)
        // A start beyond the month's length makes the range empty and returns an empty list. The
        // year is always the current one.
        for (i in monthStart.getActualMaximum(Calendar.DAY_OF_MONTH) downTo start) {
            c.set(monthStart.get(Calendar.YEAR), monthStart.get(Calendar.MONTH), i)
            ret.add(toLocaleString(GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).time,
                "yyyy-MM-dd"))
        }
        return ret
    }


}
