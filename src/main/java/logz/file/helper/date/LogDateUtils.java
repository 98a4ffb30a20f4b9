package logz.file.helper.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days of the log files: a day is the time (ms) of its local midnight; its folder names are
 * yyyy-MM-dd (formatDay) or the unpadded yyyy-M-d (formatDayAlt).
 */
public class LogDateUtils {

    private LogDateUtils() {
    }

    public static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatDay(long day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(day));
    }

    public static String formatDayAlt(long day) {
        return new SimpleDateFormat("yyyy-M-d", Locale.US).format(new Date(day));
    }

    /**
     * Reads either folder form; a name that is no day gives Long.MAX_VALUE, so it never counts as
     * expired.
     */
    public static long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-M-d", Locale.US).parse(day).getTime();
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }
}
