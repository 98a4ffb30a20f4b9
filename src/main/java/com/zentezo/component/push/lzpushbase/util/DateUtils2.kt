/*
 * Compares two nullable dates or calendars, either by an absolute millisecond gap (strictly less
 * than the limit, so a gap of 1000 with limit 1000 gives false) or by calendar day. Any null
 * argument makes the check false.
 */
package com.zentezo.component.push.lzpushbase.util

import java.util.Calendar
import java.util.Date
import kotlin.math.abs

internal object DateUtils2 {

    /**
     * [date1] 与 [date2] 的时间差是否小于 [millis] 毫秒
     */
    fun isWithinMillis(date1: Date?, date2: Date?, millis: Int): Boolean =
        (date1 != null && date2 != null && abs(date1.time - date2.time) < millis)

    /**
     * 是否同一天
     */
    fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean =
        cal1 != null && cal2 != null &&
                cal1[Calendar.ERA] == cal2[Calendar.ERA] &&
                cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]

    /**
     * 是否同一天
     */
    fun isSameDate(date1: Date?, date2: Date?): Boolean =
        date1 != null && date2 != null && isSameDay(
            Calendar.getInstance().let {
                // Each date gets its own Calendar in the default time zone, so the day test
                // follows local time.
                it.time = date1
                it
            },
            Calendar.getInstance().let {
                it.time = date2
                it
            })
}
