/*
 * Provides Date formatting extensions plus day and five-minute comparisons of two timestamps, all
 * stateless.
 */
package com.dorvinia.squeak.message.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object ChatTimeUtils {
    /**
     * Each formatter builds a new SimpleDateFormat per call, using the default locale and time
     * zone.
     */
    fun Date.formatDate(): String {
        val formatter = SimpleDateFormat("yyyy年MM月dd日")
        return formatter.format(this)
    }

    fun Date.formatDateTime(): String {
        val formatter = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        return formatter.format(this)
    }

    fun Date.formatTime(): String {
        val formatter = SimpleDateFormat("HH:mm:ss")
        return formatter.format(this)
    }

    fun Date.formatTimeMillis(): String {
        val formatter = SimpleDateFormat("HH:mm:ss.SSS")
        return formatter.format(this)
    }

    /**
     * Compares year and day-of-year, so the answer follows each Calendar's own time zone.
     */
    fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    fun isSameDay(date1: Date, date2: Date): Boolean {
        // Calendar.getInstance uses the default time zone, so the same two instants can differ in
        // result across zones.
        val calender1 = Calendar.getInstance()
        calender1.time = date1
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2
        return isSameDay(calender1, calendar2)
    }

    /**
     * A chat shows the time once per slot: two messages less than five minutes apart share one.
     */
    fun isSameTimeSlot(date1: Date, date2: Date): Boolean {
        // The absolute difference makes order irrelevant: 4 min 59 s apart gives true, while
        // exactly 300000 ms apart gives false.
        return Math.abs(date1.time - date2.time) < 5 * 60 * 1000L
    }
}
