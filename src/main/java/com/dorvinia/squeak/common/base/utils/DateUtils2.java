/*
 * Formats and compares millisecond timestamps for display. It offers fixed-pattern formatters,
 * relative labels such as just now, minutes ago or yesterday, calendar-day comparisons, weekday
 * and month names from string resources, and a month-and-day lookup into a string array. Each
 * relative formatter calls a private classifier that turns a timestamp into a small state code.
 * The classifier compares now with the local midnight that starts the timestamp's day, and the
 * formatter then switches on that code to pick a label. Formatting uses the device's default time
 * zone except in formatDateGmt8 and isSameDayInZone, and the formatter fields are statics shared
 * by every caller. Most methods bracket their body with BlockTracer2 enter and exit calls using
 * one id, and call exit before each return.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.LocaleUtils;
import com.dorvinia.squeak.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    /**
     * Built with no pattern. formatChatTime, formatRelativeDate and formatRelativeTime each apply
     * the pattern they need right before formatting, so the pattern left by an earlier call is
     * overwritten first.
     */
    private static SimpleDateFormat mutableFormat = new SimpleDateFormat();

    /**
     * Day key in the default zone. The classifiers also parse text back through it to get the
     * local midnight of a timestamp's day.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Its text has the yyyy-MM-dd date in the first 10 characters and HH:mm in characters 11 to
     * 15. Callers cut those fixed positions out with substring.
     */
    private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * The English locale keeps this output independent of the device language.
     */
    private static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Its zone is set to GMT+8 inside formatDateGmt8 rather than here, so it uses the default zone
     * until that first call.
     */
    private static SimpleDateFormat gmt8DateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Whole calendar days from {@code date} to {@code date1}, both in milliseconds.
     */
    public static int daysBetween(long date, long date1) {
        BlockTracer2.enter(63975);
        long day = 0;
        try {
            String dateStr = formatWithPattern(date, "yyyy-MM-dd");
            String date1Str = formatWithPattern(date1, "yyyy-MM-dd");
            // Both instants are cut to local midnight by formatting and reparsing the date, then
            // the gap is integer-divided by one day. For example, 23:00 on one day to 01:00 the
            // next gives midnights 24 h apart, so the result is 1; the reverse order gives -1.
            day = (parseTimeMillis(date1Str, "yyyy-MM-dd") - parseTimeMillis(dateStr, "yyyy-MM-dd")) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception above leaves day at 0.
        int res = (int) day;
        BlockTracer2.exit(63975);
        return res;
    }

    public static boolean isSameDayInZone(final long begin, final long end, TimeZone tz) {
        BlockTracer2.enter(63980);
        // The 24-hour guard rejects far-apart instants first, and the && skips both day-number
        // computations when it fails.
        final long l = begin - end;
        final long dayInMillis = 24 * 3600 * 1000L;
        boolean result = l < dayInMillis && l > -dayInMillis &&
                epochDayInZone(begin, tz) == epochDayInZone(end, tz);
        BlockTracer2.exit(63980);
        return result;
    }

    /**
     * Compares the calendar year of date with the current year, both in the default zone.
     */
    public static boolean isSameYear(long date) {
        BlockTracer2.enter(63976);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        Calendar nowcal = Calendar.getInstance();
        nowcal.setTimeInMillis(System.currentTimeMillis());
        boolean result = cal.get(Calendar.YEAR) == nowcal.get(Calendar.YEAR);
        BlockTracer2.exit(63976);
        return result;
    }


    /**
     * Creates a new formatter per call with the default locale and zone, so it shares no state
     * with the static fields. An invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public static String formatWithPattern(long time, String pattern) {
        BlockTracer2.enter(63977);
        SimpleDateFormat targetFormat = new SimpleDateFormat(pattern);
        String dateStr = targetFormat.format(time);
        BlockTracer2.exit(63977);
        return dateStr;
    }

    private static long epochDayInZone(final long epoch, TimeZone zone) {
        BlockTracer2.enter(63981);
        // Shifts the instant by the zone's offset at that instant, daylight time included, and
        // counts whole days since the epoch. For example, with +8 h, 20:00 UTC becomes 04:00 of
        // the next day number.
        long result = (epoch + zone.getOffset(epoch)) / (24 * 3600 * 1000L);
        BlockTracer2.exit(63981);
        return result;
    }

    /**
     * Parses with a fresh formatter in the default zone. A ParseException returns 0, the same
     * value as the epoch instant, so callers can't tell failure from that instant.
     */
    public static long parseTimeMillis(String time, String pattern) {
        BlockTracer2.enter(63978);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d;
        long millis = 0;
        try {
            d = sdf.parse(time);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // exit is called before this early return too, so it stays paired with the enter
            // above.
            BlockTracer2.exit(63978);
            return 0L;
        }
        BlockTracer2.exit(63978);
        return millis;
    }

    /**
     * Judges the same local calendar day by comparing yyyy-MM-dd strings in the default zone.
     */
    public static boolean isSameDay(long begin, long end) {
        BlockTracer2.enter(63970);
        String beginDay = dateFormat.format(begin);
        String endDay = dateFormat.format(end);
        if (beginDay.equals(endDay)) {
            BlockTracer2.exit(63970);
            return true;
        }
        BlockTracer2.exit(63970);
        return false;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for now: 1 for Sunday through 7 for Saturday.
     */
    public static int getDayOfWeek() {
        BlockTracer2.enter(63946);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        int index = cal.get(Calendar.DAY_OF_WEEK);
        BlockTracer2.exit(63946);
        return index;
    }

    /**
     * Picks a label from classifyChatTime's state. Today gives HH:mm, and yesterday gives the
     * yesterday string plus HH:mm. Two to six days back gives the weekday name, two spaces and
     * HH:mm. Older timestamps give a date and time whose field order depends on whether the system
     * language is Chinese.
     */
    public static String formatChatTime(Context context, final long timeMillis) {
        BlockTracer2.enter(63966);
        int state = classifyChatTime(timeMillis);
        switch (state) {
            case 3://刚刚
            case 4://分钟前
            case 5://小时前
                mutableFormat.applyPattern("HH:mm");
                String timeText = mutableFormat.format(timeMillis);
                BlockTracer2.exit(63966);
                return timeText;
            case 2://今天以前
                //判断系统语言是否是中文系统，如果是则采用yyyy/MM/dd HH:mm
                //如果不是则采用MM/dd/yyyy HH:mm
                mutableFormat.applyPattern(LocaleUtils.isSystemLanguage(Locale.CHINESE) ? "yyyy/MM/dd HH:mm" : "MM/dd/yyyy HH:mm");
                String dateTimeText = mutableFormat.format(timeMillis);
                BlockTracer2.exit(63966);
                return dateTimeText;
            case 1:// 昨天
                mutableFormat.applyPattern("HH:mm");
                String yesterdayText = context.getResources().getString(R.string.chat_time_yesterday) + mutableFormat.format(timeMillis);
                BlockTracer2.exit(63966);
                return yesterdayText;
            case 6:// 星期
                mutableFormat.applyPattern("HH:mm");
                String weekdayText = getWeekdayName(timeMillis) + "  " + mutableFormat.format(timeMillis);
                BlockTracer2.exit(63966);
                return weekdayText;
            // Null comes back only for a state none of the cases above cover.
            default://不可能到这里
                BlockTracer2.exit(63966);
                return null;
        }
    }

    /**
     * Maps a month (1 to 12) and a day to one entry of the constellations string array by fixed
     * date ranges. The ranges don't overlap, so at most one assignment runs. For example, month 7,
     * day 23 selects index 6, and month 1, day 19 selects index 11. The day isn't range-checked,
     * and a month outside 1 to 12 returns the empty string.
     */
    public static String getConstellation(int month, int day) {
        BlockTracer2.enter(63979);
        String[] constellations = ApplicationContext.getContext().getResources().getStringArray(R.array.constellations);
        String constellation = "";
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18))
            constellation = safeArrayItem(constellations, 0);//水瓶座
        if ((month == 2 && day >= 19) || (month == 3 && day <= 20))
            constellation = safeArrayItem(constellations, 1);//双鱼座
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19))
            constellation = safeArrayItem(constellations, 2);//白羊座
        if ((month == 4 && day >= 20) || (month == 5 && day <= 20))
            constellation = safeArrayItem(constellations, 3);//金牛座
        if ((month == 5 && day >= 21) || (month == 6 && day <= 21))
            constellation = safeArrayItem(constellations, 4);//双子座
        if ((month == 6 && day >= 22) || (month == 7 && day <= 22))
            constellation = safeArrayItem(constellations, 5);//巨蟹座
        if ((month == 7 && day >= 23) || (month == 8 && day <= 22))
            constellation = safeArrayItem(constellations, 6);//狮子座
        if ((month == 8 && day >= 23) || (month == 9 && day <= 22))
            constellation = safeArrayItem(constellations, 7);//处女座
        if ((month == 9 && day >= 23) || (month == 10 && day <= 23))
            constellation = safeArrayItem(constellations, 8);//天秤座
        if ((month == 10 && day >= 24) || (month == 11 && day <= 22))
            constellation = safeArrayItem(constellations, 9);//天蝎座
        if ((month == 11 && day >= 23) || (month == 12 && day <= 21))
            constellation = safeArrayItem(constellations, 10);//射手座
        if ((month == 12 && day >= 22) || (month == 1 && day <= 19))
            constellation = safeArrayItem(constellations, 11);//摩羯座
        BlockTracer2.exit(63979);
        return constellation;
    }

    /**
     * Returns an empty string instead of throwing when the resource array has fewer entries than
     * the index.
     */
    private static String safeArrayItem(String[] array, int index) {
        if (array.length > index) {
            return array[index];
        }
        return "";
    }

    /**
     * Builds a date-only relative label from classifyDayGap: HH:mm for today, the yesterday
     * string, a weekday name for two to six days back, or a locale-ordered date for anything
     * older. If classification throws, classifyDayGap still returns 2, so the label falls back to
     * yesterday.
     */
    public static String formatRelativeDate(long timeMillis) {
        BlockTracer2.enter(63967);
        int state = classifyDayGap(timeMillis);
        switch (state) {
            case 1:
                mutableFormat.applyPattern("HH:mm");
                String timeText = mutableFormat.format(timeMillis);
                BlockTracer2.exit(63967);
                return timeText;
            case 2:
                String yesterdayText = ResUtil.getString(R.string.chat_time_yesterday);
                BlockTracer2.exit(63967);
                return yesterdayText;
            case 3:
                String weekdayText = getWeekdayName(timeMillis);
                BlockTracer2.exit(63967);
                return weekdayText;
            case 4:
                //判断系统语言是否是中文系统，如果是则采用yyyy/MM/dd
                //如果不是则采用MM/dd/yyyy
                mutableFormat.applyPattern(LocaleUtils.isSystemLanguage(Locale.CHINESE) ? "yyyy/MM/dd" : "MM/dd/yyyy");
                String dateText = mutableFormat.format(timeMillis);
                BlockTracer2.exit(63967);
                return dateText;
            default:
                BlockTracer2.exit(63967);
                return null;
        }
    }

    @NonNull
    public static String getWeekdayName(long timeMillis) {
        BlockTracer2.enter(63947);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeMillis));
        int index = cal.get(Calendar.DAY_OF_WEEK);
        String result;
        switch (index) {
            case Calendar.SUNDAY:
                result = ApplicationContext.getContext().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                result = ApplicationContext.getContext().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                result = ApplicationContext.getContext().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                result = ApplicationContext.getContext().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                result = ApplicationContext.getContext().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                result = ApplicationContext.getContext().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                result = ApplicationContext.getContext().getString(R.string.saturday);
                break;
            default:
                result = "";
        }
        BlockTracer2.exit(63947);
        return result;
    }

    /**
     * Returns yyyyMMdd in the default zone, using the shared compact formatter.
     */
    public static String formatCompactDate(long timeMillis) {
        BlockTracer2.enter(63960);
        String result = compactDateFormat.format(timeMillis);
        BlockTracer2.exit(63960);
        return result;
    }


    public static String formatDateGmt8(long timeinmis) {
        BlockTracer2.enter(63965);
        // The zone is set on every call, so the result is the GMT+8 calendar date whatever the
        // device zone. For example, 20:00 UTC already counts as the next day here.
        gmt8DateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String result = gmt8DateFormat.format(timeinmis);
        BlockTracer2.exit(63965);
        return result;
    }

    /**
     * Takes seconds, not milliseconds. Zero or negative input returns an empty string instead of a
     * date.
     */
    public static String formatDateFromSeconds(long timeinsecons) {
        BlockTracer2.enter(63969);
        if (timeinsecons <= 0) {
            BlockTracer2.exit(63969);
            return "";
        }
        String result = dateFormat.format(timeinsecons * 1000);
        BlockTracer2.exit(63969);
        return result;
    }

    /**
     * Labels a millisecond timestamp as just now under five minutes, then as whole minutes or
     * whole hours ago for earlier today. Yesterday gives the yesterday string plus HH:mm, and
     * older timestamps give the full minute-precision text.
     */
    public static String formatRecentTime(Context context, final long timeMillis) {
        BlockTracer2.enter(63961);
        String datetime = minuteFormat.format(timeMillis);
        long diff = System.currentTimeMillis() - timeMillis;
        int state = classifyRecentTime(timeMillis);
        switch (state) {
            case 5: {
                // Integer division truncates the count. For example, a diff of 3 h 59 min gives 3
                // followed by the hours-ago string.
                String result = (diff / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                BlockTracer2.exit(63961);
                return result;
            }
            case 4: {
                String result = (diff / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                BlockTracer2.exit(63961);
                return result;
            }
            case 3: {
                String result = context.getResources().getString(R.string.chat_time_just_now);
                BlockTracer2.exit(63961);
                return result;
            }
            case 2: {
                BlockTracer2.exit(63961);
                return datetime;
            }
            case 1: {
                // Characters 11 to 15 of the yyyy-MM-dd HH:mm text are the HH:mm part.
                String result = context.getResources().getString(R.string.chat_time_yesterday) + datetime.substring(11, 16);
                BlockTracer2.exit(63961);
                return result;
            }
            default: {
                BlockTracer2.exit(63961);
                return null;
            }
        }
    }

    /**
     * Gives the same labels as formatRecentTime, plus MM-dd for timestamps from two days back up
     * to the 365-day window of classifyTimeRange. Anything else falls through to the full
     * minute-precision text.
     */
    public static String formatChatTimeAgo(Context context, final long timeMillis) {
        BlockTracer2.enter(63962);
        String datetime = minuteFormat.format(timeMillis);
        long diff = System.currentTimeMillis() - timeMillis;
        final int timeScope = classifyTimeRange(timeMillis);
        switch (timeScope) {
            case 6: {
                // Characters 5 to 9 of the yyyy-MM-dd HH:mm text are MM-dd.
                String result = datetime.substring(5, 10);
                BlockTracer2.exit(63962);
                return result;
            }
            case 5: {
                String result = (diff / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                BlockTracer2.exit(63962);
                return result;
            }
            case 4: {
                String result = (diff / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                BlockTracer2.exit(63962);
                return result;
            }
            case 3: {
                String result = context.getResources().getString(R.string.chat_time_just_now);
                BlockTracer2.exit(63962);
                return result;
            }
            case 2: {
                BlockTracer2.exit(63962);
                return datetime;
            }
            case 1: {
                String result = context.getResources().getString(R.string.chat_time_yesterday) + datetime.substring(11, 16);
                BlockTracer2.exit(63962);
                return result;
            }
            default: {
                break;
            }
        }
        BlockTracer2.exit(63962);
        // Reached only through the default branch; it returns the same text as case 2.
        return datetime;
    }

    public static String formatMinuteTime(long timestamp) {
        BlockTracer2.enter(63963);
        String convertstr = minuteFormat.format(timestamp);
        BlockTracer2.exit(63963);
        return convertstr;
    }

    public static String formatDateTimeSeconds(long timestamp) {
        BlockTracer2.enter(63964);
        String convertstr = fullDateTimeFormat.format(timestamp);
        BlockTracer2.exit(63964);
        return convertstr;
    }

    public static String formatDay(long timestamp) {
        BlockTracer2.enter(63959);
        String convertstr = dateFormat.format(timestamp);
        BlockTracer2.exit(63959);
        return convertstr;
    }

    /**
     * Expects the timestamp in seconds.
     */
    public static String formatRecentDateTime(Context context, long timeMillis) {
        BlockTracer2.enter(63957);
        // The compound assignment converts timeMillis to milliseconds inside this call, so the
        // diff and classification below also see milliseconds. Moving the multiply after them
        // would mix units.
        String datetime = minuteFormat.format(timeMillis *= 1000);
        long diff = System.currentTimeMillis() - timeMillis;
        final int timeScope = classifyRecentTime(timeMillis);
        switch (timeScope) {
            case 5: {
                String result = (diff / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                BlockTracer2.exit(63957);
                return result;
            }
            case 4: {
                String result = (diff / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                BlockTracer2.exit(63957);
                return result;
            }
            case 3: {
                String result = context.getResources().getString(R.string.chat_time_just_now);
                BlockTracer2.exit(63957);
                return result;
            }
            case 2: {
                BlockTracer2.exit(63957);
                return datetime;
            }
            case 1: {
                String result = context.getResources().getString(R.string.chat_time_yesterday) + datetime.substring(11, 16);
                BlockTracer2.exit(63957);
                return result;
            }
            default: {
                break;
            }
        }
        BlockTracer2.exit(63957);
        return null;
    }

    /***
     * 过了今天显示日期，今天显示刚刚/多少分钟钱/多少小内前，昨天显示昨天
     */
    public static String formatRelativeSeconds(Context context, long timeinsecons) {
        BlockTracer2.enter(63954);
        // The in-place multiply turns the seconds argument into milliseconds before diff and
        // classification use it. Older dates come out as yyyy-MM-dd without a time, and yesterday
        // as the bare yesterday string.
        String convertstr = dateFormat.format(timeinsecons *= 1000);
        long diff = System.currentTimeMillis() - timeinsecons;
        int timeScope = classifyRecentTime(timeinsecons);
        switch (timeScope) {
            case 5: {
                String result = (diff / (60 * 60 * 1000)) + context.getResources().getString(R.string.chat_time_hours_ago);
                BlockTracer2.exit(63954);
                return result;
            }
            case 4: {
                String result = (diff / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                BlockTracer2.exit(63954);
                return result;
            }
            case 3: {
                String result = context.getResources().getString(R.string.chat_time_just_now);
                BlockTracer2.exit(63954);
                return result;
            }
            case 2: {
                BlockTracer2.exit(63954);
                return convertstr;
            }
            case 1: {
                String result = context.getResources().getString(R.string.chat_time_yesterday);
                BlockTracer2.exit(63954);
                return result;
            }
            default: {
                break;
            }
        }
        BlockTracer2.exit(63954);
        return null;
    }

    /**
     * The classification, diff and formatted branches all use timeMillis as given, in
     * milliseconds.
     */
    public static String formatRelativeTime(Context context, final long timeMillis) {
        BlockTracer2.enter(63968);
        long diff = System.currentTimeMillis() - timeMillis;
        int state = classifyRecentTime(timeMillis);
        switch (state) {
            // Earlier today, an hour or more ago, shows the clock time rather than an hour count.
            case 5: {//小时前
                mutableFormat.applyPattern("HH:mm");
                String result = mutableFormat.format(timeMillis);
                BlockTracer2.exit(63968);
                return result;
            }
            case 4: {//分钟
                String result = (diff / (60 * 1000)) + context.getResources().getString(R.string.chat_time_minutes_ago);
                BlockTracer2.exit(63968);
                return result;
            }
            case 3: {//刚刚
                String result = context.getResources().getString(R.string.chat_time_just_now);
                BlockTracer2.exit(63968);
                return result;
            }
            case 2: {//2天前
                // Uses a two-digit year.
                mutableFormat.applyPattern("yy-MM-dd HH:mm");
                String result = mutableFormat.format(timeMillis);
                BlockTracer2.exit(63968);
                return result;
            }
            case 1: {//昨天
                mutableFormat.applyPattern("HH:mm");
                String time = mutableFormat.format(timeMillis);
                String result = context.getResources().getString(R.string.chat_time_yesterday) + time;
                BlockTracer2.exit(63968);
                return result;
            }
            default: {//未知模混
                BlockTracer2.exit(63968);
                return null;
            }
        }
    }


    /**
     * Returns 1 for today, 2 for yesterday, 3 for two to six days back and 4 for a week or more.
     * These are measured from now to the local midnight that starts the timestamp's day. For
     * example, at 10:00, 23:00 the previous evening gives a distance of 34 h, so 2. A future
     * timestamp gives a negative distance and counts as today.
     */
    private static int classifyDayGap(final long timestamp) {
        BlockTracer2.enter(63974);
        int state = 2;
        try {
            final String stringTime = minuteFormat.format(timestamp);
            // Keeps only the yyyy-MM-dd part, so parsing yields that day's local midnight.
            final String pTime = stringTime.substring(0, 10).trim();
            final long timeDistance = System.currentTimeMillis() - dateFormat.parse(pTime).getTime();

            if (timeDistance < 1 * 24 * 60 * 60 * 1000) {
                state = 1;// 今天
            } else if (timeDistance >= 1 * 24 * 60 * 60 * 1000 && timeDistance < 2 * 24 * 60 * 60 * 1000) {
                state = 2; // 昨天
            } else if (timeDistance >= 2 * 24 * 60 * 60 * 1000 && timeDistance < 7 * 24 * 60 * 60 * 1000) {
                state = 3; //星期
            } else if (timeDistance >= 7 * 24 * 60 * 60 * 1000) {
                state = 4; //显示日期对应格式
            }
        } catch (Exception e) {
            // On any exception the state stays at its initial 2.
            Ln.e(e);
        }
        BlockTracer2.exit(63974);
        return state;
    }

    /**
     * Returns 3 within five minutes of now and 5 for the rest of today, 1 for yesterday, 6 for two
     * to six days back, and 2 for a week or more or on exception. Day buckets use the same
     * midnight distance as classifyDayGap, while the five-minute test uses the raw gap. A future
     * timestamp has a negative gap and gets 3.
     */
    private static int classifyChatTime(final long timestamp) {
        BlockTracer2.enter(63973);
        int state = 2;
        try {
            long diffFromNow = System.currentTimeMillis() - timestamp;
            final String stringTime = minuteFormat.format(timestamp);
            final String pTime = stringTime.substring(0, 10).trim();
            final long timeDistance = System.currentTimeMillis() - dateFormat.parse(pTime).getTime();

            if (timeDistance < 1 * 24 * 60 * 60 * 1000) {
                if (diffFromNow < 5 * 60 * 1000) {
                    state = 3;//刚刚
                } else {
                    state = 5;
                }
            } else if (timeDistance >= 1 * 24 * 60 * 60 * 1000 && timeDistance < 2 * 24 * 60 * 60 * 1000) {
                state = 1;// 昨天
            } else if (timeDistance >= 2 * 24 * 60 * 60 * 1000 && timeDistance < 7 * 24 * 60 * 60 * 1000) {
                state = 6; //星期
            } else if (timeDistance >= 7 * 24 * 60 * 60 * 1000) {
                state = 2;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(63973);
        return state;
    }

    /**
     * When the timestamp's day began less than 24 h ago, returns 3 under five minutes, 4 from five
     * minutes up to an hour, and 5 for an hour or more. Otherwise it returns 1 for yesterday, and
     * 2 for older timestamps or on exception. For example, at 10:00, 09:20 the same day is a 40
     * min gap, so 4.
     */
    private static int classifyRecentTime(final long timestamp) {
        BlockTracer2.enter(63971);
        int state = 2;
        try {
            long diffFromNow = System.currentTimeMillis() - timestamp;
            final String stringTime = minuteFormat.format(timestamp);
            final String pTime = stringTime.substring(0, 10).trim();
            final long timeDistance = System.currentTimeMillis() - dateFormat.parse(pTime).getTime();

            if (timeDistance < 1 * 24 * 60 * 60 * 1000) {
                if (diffFromNow < 5 * 60 * 1000) {
                    state = 3;//刚刚
                } else if (diffFromNow >= 5 * 60 * 1000 && diffFromNow < 60 * 60 * 1000) {
                    state = 4;//分钟钱
                } else if (diffFromNow >= 1 * 60 * 60 * 1000) {
                    state = 5;
                }
            } else if (timeDistance >= 1 * 24 * 60 * 60 * 1000 && timeDistance < 2 * 24 * 60 * 60 * 1000) {
                state = 1;// 昨天
            } else if (timeDistance >= 2 * 24 * 60 * 60 * 1000) {
                state = 2;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(63971);
        return state;
    }


    /**
     * Adds a code 6 to classifyRecentTime's codes for a day distance from two days up to 365 days.
     * A day distance of 365 days or more returns 2.
     */
    private static int classifyTimeRange(final long timestamp) {
        BlockTracer2.enter(63972);
        int state = 2;
        try {
            long diffFromNow = System.currentTimeMillis() - timestamp;
            final String stringTime = minuteFormat.format(timestamp);
            final String pTime = stringTime.substring(0, 10).trim();
            final long timeDistance = System.currentTimeMillis() - dateFormat.parse(pTime).getTime();

            if (timeDistance < 1 * 24 * 60 * 60 * 1000) {//今天
                if (diffFromNow < 5 * 60 * 1000) {//刚刚
                    state = 3;//刚刚
                } else if (diffFromNow >= 5 * 60 * 1000 && diffFromNow < 60 * 60 * 1000) {
                    state = 4;//分钟钱
                } else if (diffFromNow >= 1 * 60 * 60 * 1000) {//小时前
                    state = 5;
                }
            } else if (timeDistance >= 1 * 24 * 60 * 60 * 1000 && timeDistance < 2 * 24 * 60 * 60 * 1000) {// 昨天
                state = 1;
            } else if (timeDistance >= 2 * 24 * 60 * 60 * 1000 && timeDistance < 365L * 24 * 60 * 60 * 1000) {// 今年
                state = 6;
            } else if (diffFromNow < 365L * 24 * 60 * 60 * 1000) {
                state = 2;//显示完整时间
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(63972);
        return state;
    }

    /**
     * Returns the 1-based day of the month for now in the default zone.
     */
    public static int getDayOfMonth() {
        BlockTracer2.enter(63949);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        int index = cal.get(Calendar.DAY_OF_MONTH);
        BlockTracer2.exit(63949);
        return index;
    }

    /**
     * Returns the decimal text of getDayOfMonth, such as 7, with no zero padding.
     */
    @NonNull
    public static String getDayOfMonthText() {
        BlockTracer2.enter(63948);
        String result = String.valueOf(getDayOfMonth());
        BlockTracer2.exit(63948);
        return result;
    }

    /**
     * Returns the zero-based month from Calendar, so January is 0 and December 11; getMonthName
     * switches on these constants.
     */
    public static int getMonthIndex() {
        BlockTracer2.enter(63952);
        Calendar cal = Calendar.getInstance();
        int result = cal.get(Calendar.MONTH);
        BlockTracer2.exit(63952);
        return result;
    }

    /**
     * Returns the localized name of the current month from string resources, or an empty string
     * for an index outside the twelve Calendar constants.
     */
    @NonNull
    public static String getMonthName() {
        BlockTracer2.enter(63951);
        int index = getMonthIndex();
        String result;
        switch (index) {
            case Calendar.JANUARY:
                result = ApplicationContext.getContext().getString(R.string.january);
                break;
            case Calendar.FEBRUARY:
                result = ApplicationContext.getContext().getString(R.string.february);
                break;
            case Calendar.MARCH:
                result = ApplicationContext.getContext().getString(R.string.march);
                break;
            case Calendar.APRIL:
                result = ApplicationContext.getContext().getString(R.string.april);
                break;
            case Calendar.MAY:
                result = ApplicationContext.getContext().getString(R.string.may);
                break;
            case Calendar.JUNE:
                result = ApplicationContext.getContext().getString(R.string.june);
                break;
            case Calendar.JULY:
                result = ApplicationContext.getContext().getString(R.string.july);
                break;
            case Calendar.AUGUST:
                result = ApplicationContext.getContext().getString(R.string.august);
                break;
            case Calendar.SEPTEMBER:
                result = ApplicationContext.getContext().getString(R.string.september);
                break;
            case Calendar.OCTOBER:
                result = ApplicationContext.getContext().getString(R.string.october);
                break;
            case Calendar.NOVEMBER:
                result = ApplicationContext.getContext().getString(R.string.november);
                break;
            case Calendar.DECEMBER:
                result = ApplicationContext.getContext().getString(R.string.december);
                break;
            default:
                result = "";
        }
        BlockTracer2.exit(63951);
        return result;
    }

}
