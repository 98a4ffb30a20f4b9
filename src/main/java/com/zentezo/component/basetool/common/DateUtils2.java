/*
 * Converts between epoch milliseconds and text, compares instants by day or year, and measures
 * spans between them. Static methods build a fresh Calendar or SimpleDateFormat on each call.
 * Instance methods reuse per-instance objects: one GregorianCalendar, plus a Time, a Date and a
 * SimpleDateFormat, each held through a SoftReference and rebuilt by its getter once the collector
 * clears it. Each instance formatter sets the cached Date, applies its own pattern to the cached
 * format and then formats, so every call overwrites state left by the previous one, and one
 * instance must not be used from several threads at once. Traced methods call BlockTracer2.end
 * with their fixed id before each return.
 */
package com.zentezo.component.basetool.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.zentezo.component.basetool.util.RandomUtils;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.lang.ref.SoftReference;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * Helper for formatting and parsing date and time.
 */

public class DateUtils2 {

    /**
     * Indexed 0 to 11, matching Calendar.MONTH and Time.month.
     */
    private static String[] MONTH_NAMES_FULL = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
    private static String[] MONTH_NAMES_SHORT = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};

    /**
     * Shared by every instance formatter; each one re-applies its pattern before formatting.
     */
    private SoftReference<SimpleDateFormat> formatRef;
    private SoftReference<Time> timeRef;
    private SoftReference<Date> dateRef;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar.SUNDAY is 1 and
     * Calendar.SATURDAY is 7.
     */
    String[] weekDayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Shared by the constructor and the instance methods that build text from calendar fields, so
     * each call replaces the time set by the previous one.
     */
    private GregorianCalendar calendar = new GregorianCalendar();

    /**
     * Returns 0 for null or empty input and -1 when no date can be read. The ParsePosition
     * overload returns null instead of throwing ParseException, and text after the eight digits is
     * ignored. Result is local midnight of that day in the default zone.
     */
    public static long parseDayMillis(String time) {
        BlockTracer2.begin(32028);
        if (TextUtils.isEmpty(time)) {
            BlockTracer2.end(32028);
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        ParsePosition position = new ParsePosition(0);
        try {
            Date formatDate = format.parse(time, position);
            if (formatDate != null) {
                long millis = formatDate.getTime();
                BlockTracer2.end(32028);
                return millis;
            }
        } catch (IllegalArgumentException e) {
            BlockTracer2.end(32028);
            return -1;
        }
        BlockTracer2.end(32028);
        return -1;
    }

    /**
     * Keeps today's date and sets the given hour, with the minute and second fields each from 0 to
     * 58: nextInt() % 59 lies in -58..58 and Math.abs folds it. The millisecond field keeps its
     * value from the current time.
     */
    public static long randomTimeAtHour(int hour) {
        BlockTracer2.begin(32031);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        Random random = new Random();
        int random_minute = Math.abs(random.nextInt() % 59);
        int random_second = Math.abs(random.nextInt() % 59);
        calendar.set(Calendar.SECOND, random_minute);
        calendar.set(Calendar.MINUTE, random_second);
        long millis = calendar.getTimeInMillis();
        BlockTracer2.end(32031);
        return millis;
    }

    /**
     * Time fields are joined with hyphens, not colons, in the default zone.
     */
    public static String formatDateTime(long time) {
        BlockTracer2.begin(32042);
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String timeStr = format.format(date);
        BlockTracer2.end(32042);
        return timeStr;
    }

    /**
     * Integer division by 86,400,000 numbers days from the epoch in UTC, not in the local zone;
     * for example 86,399,999 and 86,400,000 fall on different days.
     */
    public static boolean isSameDay(long time1, long time2) {
        long day1 = time1 / (1000 * 60 * 60 * 24);
        long day2 = time2 / (1000 * 60 * 60 * 24);
        return day2 == day1;
    }

    /**
     * Counts fixed 365-day blocks from the epoch, not calendar years. The 365L keeps the product,
     * 31,536,000,000, in long arithmetic, because it overflows int.
     */
    public static boolean isSameYear(long time1, long time2) {
        long year1 = time1 / (365L * 1000 * 60 * 60 * 24);
        long year2 = time2 / (365L * 1000 * 60 * 60 * 24);
        return (year2 == year1);
    }

    public static boolean isSunday() {
        BlockTracer2.begin(32047);
        boolean daS = (getDayOfWeek() == 1);
        BlockTracer2.end(32047);
        return daS;
    }

    /**
     * Returns "" when the pattern is rejected (applyPattern throws for null or invalid patterns),
     * after printing the stack trace.
     */
    public static String formatWithPattern(long time, String pattern) {
        BlockTracer2.begin(32030);
        try {
            Date date = new Date();
            date.setTime(time);
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern(pattern);
            String dateStr = format.format(date);
            BlockTracer2.end(32030);
            return dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.end(32030);
        return "";
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping leftover milliseconds.
     * Each field is padded to two digits, and hours are shown only when positive and are not
     * capped at 24. Example: 3,725,000 gives hour 1, minute 125,000 / 60,000 = 2, second 5, so
     * "01:02:05"; 125,000 gives "02:05".
     */
    public static String formatDuration(long time) {
        BlockTracer2.begin(32045);
        long hour = time / (1000 * 60 * 60);
        long minute = (time - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (time - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        String duration;
        if (hour > 0) {
            duration = hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            duration = minuteStr + ":" + secondStr;
        }
        BlockTracer2.end(32045);
        return duration;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; neither field is zero-padded.
     */
    public static String formatChineseMonthDay() {
        BlockTracer2.begin(32049);
        Calendar calendar = Calendar.getInstance();
        String formatDate = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        BlockTracer2.end(32049);
        return formatDate;
    }

    /**
     * Returns 0 for empty input and also when parsing fails, so a failure looks like the epoch. An
     * invalid pattern throws from the constructor, which sits outside the try.
     */
    public static long parseToMillis(String timeStr, String pattern) {
        BlockTracer2.begin(32044);
        if (TextUtils.isEmpty(timeStr) || TextUtils.isEmpty(pattern)) {
            BlockTracer2.end(32044);
            return 0;
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long millis = 0;

        try {
            millis = format.parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.end(32044);
        return millis;
    }

    /**
     * Pads days 1 to 9 with a leading zero, e.g. 7 gives "07" and 23 gives "23".
     */
    public static String formatDayOfMonth() {
        BlockTracer2.begin(32048);
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayStr = "";
        switch (day) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                dayStr = "0" + day;
                BlockTracer2.end(32048);
                return dayStr;
            default:
                dayStr = "" + day;
                BlockTracer2.end(32048);
                return dayStr;
        }
    }

    /**
     * Result runs from 1 (Sunday) to 7 (Saturday) for the current time in the default zone.
     */
    public static int getDayOfWeek() {
        BlockTracer2.begin(32046);
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        BlockTracer2.end(32046);
        return day;
    }

    /**
     * Order of arguments does not matter; counts whole 24-hour periods, so 1.5 days gives 1.
     */
    public static long daysBetween(long aLong, long aLong1) {
        BlockTracer2.begin(32041);
        long distance = Math.abs(aLong - aLong1);
        long days = distance / (1000 * 60 * 60 * 24);
        BlockTracer2.end(32041);
        return days;
    }

    /**
     * Treats every month as 30 days, e.g. 59 days gives 1.
     */
    public static long monthsBetween(long aLong, long aLong1) {
        BlockTracer2.begin(32040);
        long days = daysBetween(aLong, aLong1);
        long month = days / 30;
        BlockTracer2.end(32040);
        return month;
    }

    /**
     * Returns {years, months} between the two instants, read from calendar fields in the default
     * zone; a month counts only once the day of month is reached. Example: before in March on day
     * 20, after in May on day 10 of the same year gives month 4 - 2 = 2, then 1 because 20 > 10,
     * so {0, 1}.
     */
    public static long[] getYearMonthDiff(long before, long after) {
        BlockTracer2.begin(32039);
        long[] yearMonth = new long[2];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(before);
        int befYear = calendar.get(Calendar.YEAR);
        int befMonth = calendar.get(Calendar.MONTH);
        int befDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(after);
        int aftYear = calendar.get(Calendar.YEAR);
        int aftMonth = calendar.get(Calendar.MONTH);
        int aftDay = calendar.get(Calendar.DAY_OF_MONTH);
        int year = Math.abs(aftYear - befYear);
        // After-month later in the year: the whole year gap counts, and one month is dropped if
        // the day is not yet reached.
        if (befMonth < aftMonth) {
            yearMonth[0] = year;
            int month = aftMonth - befMonth;
            if (befDay <= aftDay) {
                yearMonth[1] = month;
            } else {
                yearMonth[1] = Math.max(month - 1, 0);
            }
        } else if (befMonth == aftMonth) {
            if (befDay <= aftDay) {
                yearMonth[0] = year;
                yearMonth[1] = 0;
            } else {
                // Same month but an earlier day: the last year is not complete, so it is reported
                // as one year less and 11 months, e.g. 20 May 2020 to 10 May 2022 gives {1, 11}.
                yearMonth[0] = Math.max(year - 1, 0);
                yearMonth[1] = 11;
            }
        } else {
            // Math.max keeps the count at zero when the year gap is already 0.
            yearMonth[0] = Math.max(year - 1, 0);
            int month = 12 - (befMonth - aftMonth);
            if (befDay <= aftDay) {
                yearMonth[1] = month;
            } else {
                yearMonth[1] = Math.max(month - 1, 0);
            }
        }
        BlockTracer2.end(32039);
        return yearMonth;
    }

    /**
     * Picks a value between today's startHour and endHour through RandomUtils.randomLong.
     */
    public static long hourRangeMillis(int startHour, int endHour) {
        BlockTracer2.begin(32032);
        long startMillis = hourOfTodayMillis(startHour);
        long endMillis = hourOfTodayMillis(endHour);
        long randomMillis = RandomUtils.randomLong(startMillis, endMillis);
        BlockTracer2.end(32032);
        return randomMillis;
    }

    public static String formatMonthDayTime(long time) {
        BlockTracer2.begin(32043);
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH-mm-ss");
        String timeStr = format.format(date);
        BlockTracer2.end(32043);
        return timeStr;
    }

    /**
     * Index must be 0 to 11, otherwise the array access throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonthName(int index) {
        return MONTH_NAMES_FULL[index];
    }

    public static String getShortMonthName(int index) {
        return MONTH_NAMES_SHORT[index];
    }

    /**
     * Keeps today's date and the current millisecond field. The default Calendar is lenient, so an
     * hour outside 0 to 23 rolls into a neighbouring day.
     */
    public static long hourOfTodayMillis(int hour) {
        BlockTracer2.begin(32033);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        long millis = calendar.getTimeInMillis();
        BlockTracer2.end(32033);
        return millis;
    }

    /**
     * monthOfYear is 1-based and is converted to Calendar's 0-based month, e.g. 3 becomes
     * Calendar.MARCH (2). The millisecond field is left at its current value.
     */
    public static long dateToMillis(int year, int monthOfYear, int dayOfMonth) {
        BlockTracer2.begin(32034);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        long millis = calendar.getTimeInMillis();
        BlockTracer2.end(32034);
        return millis;
    }

    /**
     * Same rules as parseDayMillis: empty input gives 0 and unreadable input gives -1. The pattern
     * also needs the time of day after a space.
     */
    public static long parseDateTime(String time) {
        BlockTracer2.begin(32029);
        if (TextUtils.isEmpty(time)) {
            BlockTracer2.end(32029);
            return 0;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        ParsePosition position = new ParsePosition(0);
        try {
            Date formatDate = format.parse(time, position);
            if (formatDate != null) {
                long millis = formatDate.getTime();
                BlockTracer2.end(32029);
                return millis;
            }
        } catch (IllegalArgumentException e) {
            BlockTracer2.end(32029);
            return -1;
        }
        BlockTracer2.end(32029);
        return -1;
    }

    /**
     * Zeroing the hour, minute and second of the current time gives the start of today. Tomorrow
     * and yesterday are offset by 86,400,000 ms, which still fits in int. The six-field set then
     * moves the calendar to January 1 at 00:00:00 of the same year.
     */
    public DateUtils2() {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        todayStart = calendar.getTimeInMillis();
        tomorrowStart = calendar.getTimeInMillis() + 24 * 3600 * 1000;
        yesterdayStart = todayStart - 24 * 3600 * 1000;
        calendar.set(calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0);
        yearStart = calendar.getTimeInMillis();
    }

    /**
     * Creates the Time lazily and creates it again after the soft reference is cleared. Callers
     * overwrite it with set(), so a value read from it is valid only until the next call.
     */
    public Time getCachedTime() {
        BlockTracer2.begin(32003);
        Time time = null;
        if (timeRef != null)
            time = timeRef.get();
        if (null == time) {
            time = new Time();
            timeRef = null;
            timeRef = new SoftReference<Time>(time);
        }
        BlockTracer2.end(32003);
        return time;
    }

    public int getYear(long milliseconds) {
        BlockTracer2.begin(32035);
        Time time = getCachedTime();
        time.set(milliseconds);
        int year = time.year;
        BlockTracer2.end(32035);
        return year;
    }

    public String formatYear(long milliseconds) {
        BlockTracer2.begin(32004);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("yyyy");
        String result = format.format(date);
        BlockTracer2.end(32004);
        return result;
    }

    /**
     * Gives the year, a colon, then the unpadded month.
     */
    public String formatYearMonth(Context context, long milliseconds) {
        BlockTracer2.begin(32011);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("yyyy:M");
        String result = format.format(date);
        BlockTracer2.end(32011);
        return result;
    }

    /**
     * Fields are appended without padding or separators, unlike formatCompactDate's "yyyyMMdd".
     */
    public String formatYmdCompact(long millis) {
        BlockTracer2.begin(32014);
        calendar.setTimeInMillis(millis);
        String date = new StringBuffer().append(calendar.get(Calendar.YEAR))
                .append(calendar.get(Calendar.MONTH) + 1)
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .toString();
        BlockTracer2.end(32014);
        return date;
    }

    public String formatChineseDateWeek(long millis) {
        BlockTracer2.begin(32005);
        calendar.setTimeInMillis(millis);
        String date = new StringBuffer().append(calendar.get(Calendar.YEAR))
                .append("年")
                .append(calendar.get(Calendar.MONTH) + 1)
                .append("月")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append("日 ")
                .append(weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1])
                .toString();
        BlockTracer2.end(32005);
        return date;
    }

    public boolean isSameYearAs(long milliseconds, int year) {
        BlockTracer2.begin(32026);
        Time time = getCachedTime();
        time.set(milliseconds);
        boolean value = time.year == year;
        BlockTracer2.end(32026);
        return value;
    }

    /**
     * The year of the argument is saved before the same Time is set to now, because the second set
     * overwrites it.
     */
    public boolean isSameYearAsNow(long milliseconds) {
        BlockTracer2.begin(32024);
        Time time = getCachedTime();
        time.set(milliseconds);
        int year = time.year;
        time.set(System.currentTimeMillis());
        boolean value = year == time.year;
        BlockTracer2.end(32024);
        return value;
    }

    public boolean isToday(long milliseconds) {
        BlockTracer2.begin(32025);
        Time time = getCachedTime();
        time.set(milliseconds);
        int year = time.year;
        int month = time.month;
        int monthDay = time.monthDay;

        // Year, month and day were copied out above, since this set replaces them.
        time.set(System.currentTimeMillis());
        boolean value = year == time.year && month == time.month && monthDay == time.monthDay;
        BlockTracer2.end(32025);
        return value;
    }

    /**
     * Compares the argument's year, month and day with those of the day before now, both read from
     * the shared Time in that order.
     */
    public boolean isYesterday(long milliseconds) {
        BlockTracer2.begin(32027);
        Time time = getCachedTime();
        time.set(milliseconds);
        int year = time.year;
        int month = time.month;
        int monthDay = time.monthDay;

        time.set(System.currentTimeMillis());
        // step back one day so month and year boundaries are handled
        time.monthDay -= 1;
        time.normalize(true);
        boolean value = year == time.year && month == time.month && monthDay == time.monthDay;
        BlockTracer2.end(32027);
        return value;
    }

    /**
     * Produces the same output as formatCompactDateString.
     */
    public String formatCompactDate(long milliseconds) {
        BlockTracer2.begin(32016);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("yyyyMMdd");
        String result = format.format(date);
        BlockTracer2.end(32016);
        return result;
    }

    /**
     * Month and day are unpadded, e.g. the ninth of March prints with ".3.9".
     */
    public String formatDotDate(long milliseconds) {
        BlockTracer2.begin(32021);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("yyyy.M.d");
        String result = format.format(date);
        BlockTracer2.end(32021);
        return result;
    }

    public String formatCompactDateString(long milliseconds) {
        BlockTracer2.begin(32018);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("yyyyMMdd");
        String result = format.format(date);
        BlockTracer2.end(32018);
        return result;
    }

    /**
     * Returns the first four characters; a non-empty string shorter than four throws
     * StringIndexOutOfBoundsException.
     */
    public String getYearPrefix(String dateString) {
        BlockTracer2.begin(32023);
        if (TextUtils.isEmpty(dateString)) {
            BlockTracer2.end(32023);
            return "";
        }
        String date = dateString.substring(0, 4);
        BlockTracer2.end(32023);
        return date;
    }

    /**
     * The returned format keeps whatever pattern was applied last, so each caller applies its own
     * before formatting.
     */
    public SimpleDateFormat getDateFormat() {
        BlockTracer2.begin(32001);
        SimpleDateFormat format = null;
        if (formatRef != null)
            format = formatRef.get();
        if (null == format) {
            format = new SimpleDateFormat();
            formatRef = null;
            formatRef = new SoftReference<SimpleDateFormat>(format);
        }
        BlockTracer2.end(32001);
        return format;
    }

    /**
     * Callers setTime on the returned Date, replacing the value left by any earlier call.
     */
    public Date getCachedDate() {
        BlockTracer2.begin(32002);
        Date date = null;
        if (dateRef != null)
            date = dateRef.get();
        if (null == date) {
            date = new Date();
            dateRef = null;
            dateRef = new SoftReference<Date>(date);
        }
        BlockTracer2.end(32002);
        return date;
    }

    public int getDayOfMonth(long milliseconds) {
        BlockTracer2.begin(32037);
        Time time = getCachedTime();
        time.set(milliseconds);
        int day = time.monthDay;
        BlockTracer2.end(32037);
        return day;
    }

    /**
     * Reads from the shared calendar, so it overwrites the time left by earlier calls.
     */
    public String getWeekDayName(long milliseconds) {
        BlockTracer2.begin(32012);
        calendar.setTimeInMillis(milliseconds);
        String date = weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        BlockTracer2.end(32012);
        return date;
    }

    public String formatHourMinute(long milliseconds) {
        BlockTracer2.begin(32015);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("HH:mm");
        String result = format.format(date);
        BlockTracer2.end(32015);
        return result;
    }

    /**
     * Hour in 0 to 23 in the default zone.
     */
    public int getHourOfDay(long milliseconds) {
        BlockTracer2.begin(32038);
        Time time = getCachedTime();
        time.set(milliseconds);
        int hour = time.hour;
        BlockTracer2.end(32038);
        return hour;
    }

    public String formatMonth(long milliseconds) {
        BlockTracer2.begin(32009);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("M");
        String result = format.format(date);
        BlockTracer2.end(32009);
        return result;
    }

    public String formatMonthDayCompact(long milliseconds) {
        BlockTracer2.begin(32007);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("MMdd");
        String result = format.format(date);
        BlockTracer2.end(32007);
        return result;
    }

    public String formatChineseMonthDayWeek(long milliseconds) {
        BlockTracer2.begin(32006);
        calendar.setTimeInMillis(milliseconds);
        String weekDate = new StringBuffer().append(calendar.get(Calendar.MONTH) + 1)
                .append("月")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append("日 ")
                .append(weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1])
                .toString();
        BlockTracer2.end(32006);
        return weekDate;
    }

    public String formatMonthDotDay(long milliseconds) {
        BlockTracer2.begin(32008);
        Date date = getCachedDate();
        date.setTime(milliseconds);
        SimpleDateFormat format = getDateFormat();
        format.applyPattern("M.d");
        String result = format.format(date);
        BlockTracer2.end(32008);
        return result;
    }

    /**
     * Time.month is zero-based, 0 to 11, unlike formatMonth, which prints 1 to 12.
     */
    public int getMonth(long milliseconds) {
        BlockTracer2.begin(32036);
        Time time = getCachedTime();
        time.set(milliseconds);
        int month = time.month;
        BlockTracer2.end(32036);
        return month;
    }

    /**
     * These four are set only in the constructor and hold the start of the year, tomorrow,
     * yesterday and today in milliseconds.
     */
    private long yearStart;
    private long tomorrowStart;
    private long yesterdayStart;
    private long todayStart;

}
