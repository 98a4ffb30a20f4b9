/*
 * Turns epoch-millisecond timestamps into display strings in the default time zone, using shared
 * formatters and millisecond constants. formatRelativeDate and formatTimeAgo first cut both the
 * timestamp and now down to midnight by formatting and re-parsing them with the date-only pattern.
 * They then divide the gap by a day, and the whole-day count picks the output shape. The getters
 * return the shared formatter instances themselves, so a change made through a getter affects
 * every function here.
 */
package com.dorvinia.squeak.common.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * These are Int constants. The largest, MILLIS_PER_3_DAYS, is 259,200,000, which is within Int
 * range, and they widen to Long when mixed with timestamps.
 */
const val MILLIS_PER_SECOND = 1000
const val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
const val MILLIS_PER_5_MINUTES = 5 * MILLIS_PER_MINUTE
const val MILLIS_PER_10_MINUTES = 10 * MILLIS_PER_MINUTE
const val MILLIS_PER_20_MINUTES = 20 * MILLIS_PER_MINUTE
const val MILLIS_PER_30_MINUTES = 30 * MILLIS_PER_MINUTE
const val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE
const val MILLIS_PER_2_HOURS = 2 * MILLIS_PER_HOUR
const val MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR
const val MILLIS_PER_2_DAYS = 2 * MILLIS_PER_DAY
const val MILLIS_PER_3_DAYS = 3 * MILLIS_PER_DAY

private val timeFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
private val timeFormatForYMDHMS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
private val timeFormatForYMDHM = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE)
private val DATE_ONLY_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
private val timeFormatForHM = SimpleDateFormat("HH:mm", Locale.CHINESE)

/**
 * The Boolean compares only the day of month of the timestamp with the current day of month.
 */
private fun getHourMinuteAndSameDay(timeMillis: Long) : Triple<Int, Int, Boolean> {
    val cal = Calendar.getInstance().apply {
        timeInMillis = timeMillis
    }
    val hour = cal[Calendar.HOUR_OF_DAY]
    val minute = cal[Calendar.MINUTE]
    val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
    val nowDayOfMonth = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

    return Triple(hour, minute, nowDayOfMonth == dayOfMonth)
}

fun getDateFormat(): SimpleDateFormat {
    return timeFormat
}

fun getTimeFormat(): SimpleDateFormat {
    return timeFormatForHM
}

fun getDateOnlyFormat() : SimpleDateFormat {
    return DATE_ONLY_FORMAT
}

fun getDateMinuteFormat() : SimpleDateFormat {
    return timeFormatForYMDHM
}

fun getDateTimeFormat() : SimpleDateFormat {
    return timeFormatForYMDHMS
}

fun formatDate(timeStamp: Long?): String {
    return timeStamp?.let { timeFormat.format(Date(it)) } ?: ""
}

fun formatRelativeDate(timeStamp: Long?): String {
    timeStamp ?: return ""
    var dateBefore: Long
    val today: Long
    val dateFormat = DATE_ONLY_FORMAT
    val formatBefore = dateFormat.format(Date(timeStamp))
    val formatToday = dateFormat.format(Date())
    run {
        val dateFuture = dateFormat.parse(formatBefore)
        val dateNow = dateFormat.parse(formatToday)
        // The names are swapped: dateBefore gets today's midnight and today gets the timestamp's
        // midnight, so the difference below is positive for past dates. A null parse returns an
        // empty string from the whole function.
        dateBefore = dateNow?.time ?: return ""
        today = dateFuture?.time ?: return ""
    }
    // Example: a timestamp of yesterday at 23:10, with now at 00:05 today, gives midnights one day
    // apart, so days is 1 and the result is "昨天 23:10". The same date or a future date gives days
    // < 1 and plain HH:mm.
    val days = (dateBefore - today) / MILLIS_PER_DAY
    if (days < 1) {
        return timeFormatForHM.format(Date(timeStamp))
    } else if (days == 1L){
        return "昨天 ${timeFormatForHM.format(Date(timeStamp))}"
    }
    return timeFormatForYMDHM.format(Date(timeStamp))
}

private fun padTwoDigits(number: Int): String {
    return if (number < 10) "0$number" else "$number"
}

fun formatTimeAgo(timeStamp: Long): String? {
    val nowTimeMillis = System.currentTimeMillis()
    // 转为标准化日期
    var dateBeforeStand: Long? = null
    var dateTodayStand: Long? = null
    val dateFormat = DATE_ONLY_FORMAT
    val formatBefore = dateFormat.format(Date(timeStamp))
    val formatToday = dateFormat.format(Date(nowTimeMillis))
    run {
        val dateBefore = dateFormat.parse(formatBefore)
        val dateToday = dateFormat.parse(formatToday)
        dateTodayStand = dateToday?.time
        dateBeforeStand = dateBefore?.time
    }
    // If either parse returns null, the function ends with an empty string. Otherwise days counts
    // the calendar midnights from the timestamp to now, and it is negative for future dates.
    val days = (dateTodayStand?.minus(dateBeforeStand ?: return "") ?: return "") / MILLIS_PER_DAY
    return when {
        days < 1 -> {
            val diff = nowTimeMillis - timeStamp
            // diff is the real elapsed time. Up to one second in the future still counts as 刚刚,
            // and anything further ahead falls to the plain date.
            when (diff) {
                in -1000L until MILLIS_PER_5_MINUTES -> "刚刚"
                in MILLIS_PER_5_MINUTES until MILLIS_PER_10_MINUTES -> "5分钟前"
                in MILLIS_PER_10_MINUTES until MILLIS_PER_20_MINUTES -> "10分钟前"
                in MILLIS_PER_20_MINUTES until MILLIS_PER_30_MINUTES -> "20分钟前"
                in MILLIS_PER_30_MINUTES until MILLIS_PER_HOUR -> "半小时前"
                in MILLIS_PER_HOUR until MILLIS_PER_2_HOURS -> "1小时前"
                in MILLIS_PER_2_HOURS until MILLIS_PER_DAY -> {
                    val (hour, minute, isSameDay) = getHourMinuteAndSameDay(timeStamp)
                    if (isSameDay) {
                        // Example: with now at 15:00 and a timestamp of 11:30 on the same date,
                        // diff is 3.5 h and hour is 11, giving "上午 11:30". A time of 13:05 would
                        // give "下午 1:05", and hour 12 stays 12.
                        if (hour > 12) "下午 ${hour - 12}:${padTwoDigits(minute)}"
                        else if (hour == 12) "下午 $hour:${padTwoDigits(minute)}"
                        else "上午 $hour:${padTwoDigits(minute)}"
                    } else {
                        "昨天 $hour:${padTwoDigits(minute)}"
                    }
                }
                else -> timeFormat.format(Date(timeStamp))
            }
        }
        // Hours here are not zero-padded, so 09:05 yesterday shows as "昨天 9:05".
        days == 1L -> {
            val (hour, minute, _) = getHourMinuteAndSameDay(timeStamp)
            "昨天 $hour:${padTwoDigits(minute)}"
        }
        days == 2L -> {
            val (hour, minute, _) = getHourMinuteAndSameDay(timeStamp)
            "前天 $hour:${padTwoDigits(minute)}"
        }
        else -> {
            // Three or more days back, or any future date, shows only yyyy-MM-dd.
            timeFormat.format(Date(timeStamp))
        }
    }
}

/**
 * These are extension helpers on epoch millis that use the shared second-precision and
 * minute-precision formatters.
 */
fun Long.formatFullDateTime(): String = timeFormatForYMDHMS.format(Date(this))
fun Long.toDateToStringYmdHmNew(): String = timeFormatForYMDHM.format(Date(this))
