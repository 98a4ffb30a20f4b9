/*
 * Turns timestamps into display text and compares calendar days, using the device's default time
 * zone and locale. The relative formatters first sort a timestamp into a numbered bucket with one
 * of the private bucket helpers near the end. Those helpers measure "now" against both the exact
 * instant and the start of that instant's local day. The caller then switches on the bucket to
 * pick a localized string or a pattern. The five static formatters are shared by every method, and
 * simpleDateFormat gets a new pattern from applyPattern right before each use, so no caller may
 * rely on a pattern left by an earlier call. Some methods take epoch seconds and multiply by 1000,
 * while others take milliseconds.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import androidx.annotation.NonNull;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeAndDateUtils {
  /**
   * Has no fixed pattern; each caller sets one with applyPattern before formatting, which also
   * changes it for the next caller.
   */
  private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
  private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * The substring offsets elsewhere depend on this "yyyy-MM-dd HH:mm" layout: characters 0 to 10
   * are the date, 11 to 16 the clock time, and 5 to 10 the month and day.
   */
  private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  private static SimpleDateFormat compactDayFormat = new SimpleDateFormat("yyyyMMdd");
  private static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * 获取系统当前时间之"星期"
   */
  public static int getDayOfWeek() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(System.currentTimeMillis()));
    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
    int x = calendar.get(Calendar.DAY_OF_WEEK);

    return x;
  }

  /**
   * 获取指定时间之"星期几"
   *
   * @return 指定时间之"星期几"
   */
  @NonNull
  public static String getWhatWeekToday(long timeMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(timeMillis));
    int x = calendar.get(Calendar.DAY_OF_WEEK);
    String dayOfWeekString = "";
    // Uses the same 1 = Sunday to 7 = Saturday numbering, mapped to localized names; any other
    // value leaves the empty string.
    switch (x) {
      case 1:
        dayOfWeekString = ApplicationContext.getContext().getString(R.string.sunday);
        break;

      case 2:
        dayOfWeekString = ApplicationContext.getContext().getString(R.string.monday);
        break;

      case 3:
        dayOfWeekString = ApplicationContext.getContext().getString(R.string.tuesday);
        break;

      case 4:
        dayOfWeekString = ApplicationContext.getContext().getString(R.string.wednesday);
        break;

      case 5:
        dayOfWeekString = ApplicationContext.getContext().getString(R.string.thursday);
        break;

      case 6:
        dayOfWeekString = ApplicationContext.getContext().getString(R.string.friday);
        break;

      case 7:
        dayOfWeekString = ApplicationContext.getContext().getString(R.string.saturday);
        break;
      default:
        break;
    }

    return dayOfWeekString;
  }

  /**
   * 获取系统当前时间之"号"
   *
   * @return 系统当前时间之"号"
   */
  @NonNull
  public static String getWhatDayTodayString() {
    return String.valueOf(getWhatDayTodayInt());
  }

  public static int getWhatDayTodayInt() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(System.currentTimeMillis()));
    // Day of month, 1 to 31, for the current local date; getWhatDayTodayString converts it to
    // text.
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    return day;
  }

  /**
   * 获取系统当前时间之"月"
   *
   * @return 系统当前时间之"月"
   */
  @NonNull
  public static String getWhatMonthTodayString() {
    int index = getWhatMonthTodayInt();
    String dateLatetString = "";
    // The index is 0-based, so 0 maps to January and 11 to December; any other value returns "".
    switch (index) {
      case 0:
        dateLatetString = ApplicationContext.getContext().getString(R.string.january);
        break;

      case 1:
        dateLatetString = ApplicationContext.getContext().getString(R.string.february);
        break;

      case 2:
        dateLatetString = ApplicationContext.getContext().getString(R.string.march);
        break;

      case 3:
        dateLatetString = ApplicationContext.getContext().getString(R.string.april);
        break;

      case 4:
        dateLatetString = ApplicationContext.getContext().getString(R.string.may);
        break;

      case 5:
        dateLatetString = ApplicationContext.getContext().getString(R.string.june);
        break;

      case 6:
        dateLatetString = ApplicationContext.getContext().getString(R.string.july);
        break;

      case 7:
        dateLatetString = ApplicationContext.getContext().getString(R.string.august);
        break;

      case 8:
        dateLatetString = ApplicationContext.getContext().getString(R.string.september);
        break;

      case 9:
        dateLatetString = ApplicationContext.getContext().getString(R.string.october);
        break;

      case 10:
        dateLatetString = ApplicationContext.getContext().getString(R.string.november);
        break;

      case 11:
        dateLatetString = ApplicationContext.getContext().getString(R.string.december);
        break;
      default:
        break;
    }

    return dateLatetString;
  }

  public static int getWhatMonthTodayInt() {
    Calendar calendar = Calendar.getInstance();
    int index = calendar.get(Calendar.MONTH); // 月份会比实际小1

    return index;
  }

  /**
   * Takes epoch seconds. The "yyyy-MM-dd" date is kept only for bucket 2 (two or more days ago).
   * The other buckets replace it with the text for yesterday, just now, minutes ago or hours ago.
   */
  public static String formatShortTime(Context context, long dateTime) {
    String dateTimeFormat;

    dateTimeFormat = dayFormat.format(dateTime * 1000L);

    long from = System.currentTimeMillis() - dateTime * 1000L;

    switch (getTimeType(dateTime * 1000L)) {
      case 1:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_yesterday);
        break;
      case 2:

        break;
      case 3:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_just_now);
        break;
      case 4:
        // Whole minutes elapsed, which is 5 to 59 in this bucket; integer division truncates, so
        // 12.5 minutes gives "12".
        dateTimeFormat = from / (60 * 1000)
            + context.getResources().getString(R.string.chat_time_minutes_ago);
        break;
      case 5:
        // Whole hours elapsed, 1 to 23 here, because the instant is on the current local day.
        dateTimeFormat = from / (60 * 60 * 1000)
            + context.getResources().getString(R.string.chat_time_hours_ago);
        break;
      default:
        dateTimeFormat = null;
        break;

    }
    return dateTimeFormat;
  }

  /**
   * Uses the same seconds input and buckets as formatShortTime, but the fallback text is
   * "yyyy-MM-dd HH:mm". In the yesterday case the label is followed by the "HH:mm" part,
   * characters 11 to 16 of that string.
   */
  public static String formatTime(Context context, long dateTime) {
    String dateTimeFormat;

    dateTimeFormat = minuteFormat.format(dateTime * 1000L);

    long from = System.currentTimeMillis() - dateTime * 1000L;

    switch (getTimeType(dateTime * 1000L)) {
      case 1:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_yesterday)
            + dateTimeFormat.substring(11, 16);
        break;
      case 2:

        break;
      case 3:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_just_now);
        break;
      case 4:
        dateTimeFormat = from / (60 * 1000)
            + context.getResources().getString(R.string.chat_time_minutes_ago);
        break;
      case 5:
        dateTimeFormat = from / (60 * 60 * 1000)
            + context.getResources().getString(R.string.chat_time_hours_ago);
        break;
      default:
        dateTimeFormat = null;
        break;
    }

    return dateTimeFormat;
  }

  public static String formatTimeDay(long dateTime) {
    String dateTimeFormat;

    // Takes milliseconds, unlike formatDateTime, which takes seconds.
    dateTimeFormat = dayFormat.format(dateTime);

    return dateTimeFormat;
  }

  public static String format3TimeDay(long dateTime) {
    String dateTimeFormat;

    dateTimeFormat = compactDayFormat.format(dateTime);

    return dateTimeFormat;
  }

  /**
   * The millisecond counterpart of formatTime, with the same buckets and output.
   */
  public static String formatMilliscondTime(Context context, long dateTime) {
    String dateTimeFormat;

    dateTimeFormat = minuteFormat.format(dateTime);

    long from = System.currentTimeMillis() - dateTime;

    switch (getTimeType(dateTime)) {
      case 1:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_yesterday)
            + dateTimeFormat.substring(11, 16);
        break;
      case 2:

        break;
      case 3:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_just_now);
        break;
      case 4:
        dateTimeFormat = from / (60 * 1000)
            + context.getResources().getString(R.string.chat_time_minutes_ago);
        break;
      case 5:
        dateTimeFormat = from / (60 * 60 * 1000)
            + context.getResources().getString(R.string.chat_time_hours_ago);
        break;
      default:
        dateTimeFormat = null;
        break;
    }

    return dateTimeFormat;
  }

  /**
   * Takes milliseconds and uses getTimeTypeSimple, which adds bucket 6 for a time two or more days
   * old but under 365 days from the start of its day. That bucket shows only "MM-dd", cut from
   * characters 5 to 10; older times keep the full "yyyy-MM-dd HH:mm".
   */
  public static String formatMilliscondTimeSimple(Context context, long dateTime) {
    String dateTimeFormat;

    dateTimeFormat = minuteFormat.format(dateTime);

    long from = System.currentTimeMillis() - dateTime;

    switch (getTimeTypeSimple(dateTime)) {
      case 1:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_yesterday)
            + dateTimeFormat.substring(11, 16);
      // Bucket 1 falls through to here and keeps the yesterday text it has just built.
      case 2:

        break;
      case 3:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_just_now);
        break;
      case 4:
        dateTimeFormat = from / (60 * 1000)
            + context.getResources().getString(R.string.chat_time_minutes_ago);
        break;
      case 5:
        dateTimeFormat = from / (60 * 60 * 1000)
            + context.getResources().getString(R.string.chat_time_hours_ago);
        break;
      case 6:
        dateTimeFormat = dateTimeFormat.substring(5, 10);
        break;
      default:
        break;
    }

    return dateTimeFormat;
  }

  public static String formatTime2(long dateTime) {
    String dateTimeFormat;

    dateTimeFormat = minuteFormat.format(dateTime);

    return dateTimeFormat;
  }

  public static String formatTime4(long dateTime) {
    String dateTimeFormat;

    dateTimeFormat = secondFormat.format(dateTime);

    return dateTimeFormat;
  }

  /**
   * Takes milliseconds and uses the chat buckets. Today shows "HH:mm", whether it is under five
   * minutes old (3) or not (5), and yesterday puts the yesterday label first. Two to seven days
   * shows the weekday name, two spaces and "HH:mm". Anything older shows "yyyy/MM/dd HH:mm".
   */
  public static String chatFormatTime2Millis(Context context, long dateTime) {
    String dateTimeFormat;

    switch (getChatTimeType(dateTime)) {
      case 1:
        // Each branch applies its own pattern just before formatting, because the formatter is
        // shared.
        simpleDateFormat.applyPattern("HH:mm");
        dateTimeFormat = context.getResources().getString(R.string.chat_time_yesterday) + simpleDateFormat.format(dateTime);
        break;
      case 2:
        simpleDateFormat.applyPattern("yyyy/MM/dd HH:mm");
        dateTimeFormat = simpleDateFormat.format(dateTime);
        break;
      case 3:
      case 4:
      case 5:
        simpleDateFormat.applyPattern("HH:mm");
        dateTimeFormat = simpleDateFormat.format(dateTime);
        break;
      case 6:
        simpleDateFormat.applyPattern("HH:mm");
        dateTimeFormat = getWhatWeekToday(dateTime) + "  " + simpleDateFormat.format(dateTime);
        break;
      default:
        dateTimeFormat = null;
        break;
    }

    return dateTimeFormat;
  }

  /**
   * Takes milliseconds and buckets only by local day. Today gives "HH:mm", yesterday gives the
   * label alone, two to seven days gives the weekday name, and older gives "yyyy/MM/dd". It reads
   * the label through ResUtil, so no Context argument is needed.
   */
  public static String conversationTime(long dateTime) {
    String dateTimeFormat;

    switch (getConversationTimeType(dateTime)) {
      case 1:
        simpleDateFormat.applyPattern("HH:mm");
        dateTimeFormat =  simpleDateFormat.format(dateTime);
        break;
      case 2:
        dateTimeFormat = ResUtil.getString(R.string.chat_time_yesterday);
        break;
      case 3:
        dateTimeFormat = getWhatWeekToday(dateTime);
        break;
      case 4:
        simpleDateFormat.applyPattern("yyyy/MM/dd");
        dateTimeFormat = simpleDateFormat.format(dateTime);
        break;
      default:
        dateTimeFormat = null;
        break;
    }

    return dateTimeFormat;
  }

  /**
   * Takes epoch seconds; the bucket, "from" and the formatted text all use dateTime * 1000.
   */
  public static String formatTime2S(Context context, long dateTime) {
    String dateTimeFormat;
    long from = System.currentTimeMillis() - dateTime * 1000L;

    // Unlike formatTime, bucket 5 (an hour or more ago today) shows the clock time rather than
    // hours ago, and bucket 2 uses a two-digit year.
    switch (getTimeType(dateTime * 1000L)) {
      case 1:
        simpleDateFormat.applyPattern("HH:mm");
        dateTimeFormat =  context.getResources().getString(R.string.chat_time_yesterday) + simpleDateFormat.format(dateTime * 1000);
        break;
      case 2:
        simpleDateFormat.applyPattern("yy-MM-dd HH:mm");
        dateTimeFormat = simpleDateFormat.format(dateTime * 1000);
        break;
      case 3:
        dateTimeFormat = context.getResources().getString(R.string.chat_time_just_now);
        break;
      case 4:
        dateTimeFormat = from / (60 * 1000)
            + context.getResources().getString(R.string.chat_time_minutes_ago);
        break;
      case 5:
        simpleDateFormat.applyPattern("HH:mm");
        dateTimeFormat = simpleDateFormat.format(dateTime * 1000);
        break;
      default:
        dateTimeFormat = null;
        break;
    }

    return dateTimeFormat;
  }

  public static String formatDateTime(long t) {
    // Takes epoch seconds; zero or a negative value returns an empty string instead of a formatted
    // date.
    return t <= 0 ? "" : dayFormat.format(t * 1000);
  }

  public static boolean CompareDateTime(long t1, long t2) {
    // Both arguments are milliseconds, and the result is true only when they fall on the same
    // local calendar day. For example, 23:59 and 00:01 of the next day give false although they
    // are two minutes apart.
    String date1 = dayFormat.format(t1);
    String date2 = dayFormat.format(t2);
    return date1.equals(date2);
  }

  /**
   * Returns 1 for yesterday and 2 for two or more days ago. Today splits into 3 (under five
   * minutes), 4 (five minutes to under an hour) and 5 (an hour or more). Example: at 10:00, a
   * timestamp from 23:00 the day before gives a "to" of 34 hours, so the result is 1, although
   * "from" is only 11 hours.
   */
  private static int getTimeType(long timemillies) {
    long from, to;
    long day = 1000 * 60 * 60 * 24;
    long minute = 60 * 1000;
    long hour = 60 * 60 * 1000;
    int iret = 2;
    try {
      // Time elapsed since the instant; a future timestamp makes this negative and lands in bucket
      // 3.
      from = System.currentTimeMillis() - timemillies;
      // Time elapsed since local midnight of the timestamp's day, found by keeping the first ten
      // characters of the minute format and parsing them back with dayFormat.
      to =
          System.currentTimeMillis() - dayFormat.parse(
              minuteFormat.format(timemillies).substring(0, 10).trim()).getTime();
      if (to < day) {
        if (from < minute * 5) {
          iret = 3;
        } else if (from >= minute * 5 && from < hour) {
          iret = 4;
        } else if (from >= hour) {
          iret = 5;
        }
      } else if (to >= day && to < 2 * day) {
        iret = 1;
      } else if (to >= 2 * day) {
        iret = 2;
      }
    } catch (Exception e) {
      // A failure here is logged, and the default bucket 2 is returned.
      Ln.e(e);
    }

    return iret;
  }

  /**
   * Works like getTimeType, plus bucket 6 when "to" is at least two days but under 365 days. Since
   * a day's start never comes after its instant, "to" is always at least "from", and every other
   * case stays 2.
   */
  private static int getTimeTypeSimple(long timemillies) {
    long from, to;
    long day = 1000 * 60 * 60 * 24;
    long year = day * 365;
    long minute = 60 * 1000;
    long hour = 60 * 60 * 1000;
    int iret = 2;
    try {
      from = System.currentTimeMillis() - timemillies;
      to =
          System.currentTimeMillis() - dayFormat.parse(
              minuteFormat.format(timemillies).substring(0, 10).trim()).getTime();
      if (to < day) {
        if (from < minute * 5) {
          iret = 3;
        } else if (from >= minute * 5 && from < hour) {
          iret = 4;
        } else if (from >= hour) {
          iret = 5;
        }
      } else if (to >= day && to < 2 * day) {
        iret = 1;
      } else if (to >= 2 * day && to < year) {
        iret = 6;
      } else if (from >= year) {
        iret = 2;
      }
    } catch (Exception e) {
      Ln.e(e);
    }

    return iret;
  }

  /**
   * Returns 3 for today under five minutes and 5 for later today, 1 for yesterday and 6 for two to
   * under seven days. It returns 2 for seven days or more, and also on failure.
   */
  private static int getChatTimeType(long timemillies) {
    long from, to;
    long day = 1000 * 60 * 60 * 24;
    long minute = 60 * 1000;
    int iret = 2;
    try {
      from = System.currentTimeMillis() - timemillies;
      to =
          System.currentTimeMillis() - dayFormat.parse(
              minuteFormat.format(timemillies).substring(0, 10).trim()).getTime();
      if (to < day) {
        if (from < minute * 5) {
          iret = 3;
        } else {
          iret = 5;
        }
      } else if (to >= day && to < 2 * day) {
        iret = 1;
      } else if (to >= 2 * day && to < 7 * day) {
        iret = 6;
      } else if (to >= 7 * day) {
        iret = 2;
      }
    } catch (Exception e) {
      Ln.e(e);
    }

    return iret;
  }

  /**
   * Looks only at the day distance: 1 today, 2 yesterday, 3 for two to under seven days and 4 for
   * seven days or more. A failure returns 2.
   */
  private static int getConversationTimeType(long timemillies) {
    long to;
    long day = 1000 * 60 * 60 * 24;
    int iret = 2;
    try {
      to =
          System.currentTimeMillis() - dayFormat.parse(
              minuteFormat.format(timemillies).substring(0, 10).trim()).getTime();
      if (to < day) {
        iret = 1;
      } else if (to >= day && to < 2 * day) {
        iret = 2;
      } else if (to >= 2 * day && to < 7 * day) {
        iret = 3;
      } else if (to >= 7 * day) {
        iret = 4;
      }
    } catch (Exception e) {
      Ln.e(e);
    }

    return iret;
  }

  /**
   * Truncates both millisecond times to local midnight by formatting and parsing them, then
   * divides the difference by 24 hours. The result is positive when date2 is later; for example,
   * 23:50 and 00:10 of the next day give 1.
   */
  public static int intervalOfTwoDate(long date1, long date2) {
    long quot = 0;
    try {
      String date1Str = long2String(date1, "yyyy-MM-dd");
      String date2Str = long2String(date2, "yyyy-MM-dd");
      long date11 = string2Long(date1Str, "yyyy-MM-dd");
      long date22 = string2Long(date2Str, "yyyy-MM-dd");

      quot = date22 - date11;
    } catch (Exception e) {
      e.printStackTrace();
    }

    final int spaceDay = (int) (quot / (1000 * 60 * 60 * 24));

    return spaceDay;
  }

  /**
   * 判断时间是否是今年
   */
  public static boolean isThisYear(long timeStamp) {

    Calendar date = Calendar.getInstance();
    // Both years come from Calendar in the default time zone.
    date.setTimeInMillis(timeStamp);

    Calendar now = Calendar.getInstance();
    now.setTimeInMillis(System.currentTimeMillis());

    return date.get(Calendar.YEAR) == now.get(Calendar.YEAR);
  }

  public static String long2String(long src, String formator) {
    // Builds a new formatter on each call, so any pattern can be used without touching the shared
    // instances.
    SimpleDateFormat sdf = new SimpleDateFormat(formator);
    return sdf.format(src);
  }

  public static long string2Long(String src, String formator) {
    long time = 0;
    SimpleDateFormat sdf = new SimpleDateFormat(formator);
    try {
      // If the text does not match the pattern, the stack trace is printed and 0 is returned.
      time = sdf.parse(src).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * month is 1 to 12, not Calendar's 0-based MONTH, and day is the day of the month. The resource
   * array needs at least twelve entries: index 0 covers 1/20 to 2/18, and index 11 wraps from
   * 12/22 to 1/19. The ranges don't overlap, so at most one branch assigns; for example, month 3
   * and day 21 give index 2, and input outside every range returns "".
   */
  public static String constellation(int month, int day) {
    final String[] constellationArr = ApplicationContext.getContext().getResources().getStringArray(R.array.constellations);
    String constell = "";

    if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
      constell = constellationArr[0];
    }
    if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
      constell = constellationArr[1];
    }
    if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
      constell = constellationArr[2];
    }
    if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
      constell = constellationArr[3];
    }
    if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
      constell = constellationArr[4];
    }
    if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
      constell = constellationArr[5];
    }
    if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
      constell = constellationArr[6];
    }
    if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
      constell = constellationArr[7];
    }
    if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
      constell = constellationArr[8];
    }
    if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
      constell = constellationArr[9];
    }
    if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
      constell = constellationArr[10];
    }
    if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
      constell = constellationArr[11];
    }
    return constell;
  }
}
