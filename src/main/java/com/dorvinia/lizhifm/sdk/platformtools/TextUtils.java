/*
 * Static helpers that format and check strings for display and input: joining text, dumping bytes,
 * parsing query strings into maps, formatting file sizes, times, distances and large counts,
 * masking phone numbers, building colored HTML text, and testing for digits, mobile numbers and
 * special chars. The class holds no mutable state, so calls are independent apart from a few
 * chains. The URL parser hands its query to the plain query parser, getHHMMSSString falls back to
 * getMMSSString under an hour, isMobile goes through isValidPattern, which first requires
 * isNumeric, and several methods use isNullOrEmpty or isEmpty for their null checks.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Each public method calls BlockTracer2.enter(id) on entry and BlockTracer2.exit with the same id on
 * every exit path, so any new early return must call n first.
 */
public class TextUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private TextUtils() {
    }

    public static final long REFRESH_DELAY_TIME = 200;

    /**
     * Null and empty parts are skipped, so append(null, "b") gives "b" and two nulls give "".
     */
    public static String append(String first, String second) {
        BlockTracer2.enter(13386);
        StringBuffer buffer = new StringBuffer();
        if (!isNullOrEmpty(first)) {
            buffer.append(first);
        }
        if (!isNullOrEmpty(second)) {
            buffer.append(second);
        }
        String result = buffer.toString();
        BlockTracer2.exit(13386);
        return result;
    }

    /**
     * Writes each byte as its unsigned decimal value, zero-padded to at least two digits and
     * comma-separated inside brackets: {5, -1} becomes "[05,255]", while 100 stays three digits.
     * Null or empty input gives "" rather than "[]".
     */
    public static String bytes2String(byte[] bytes) {
        BlockTracer2.enter(13396);
        if ((bytes == null) || (bytes.length <= 0)) {
            BlockTracer2.exit(13396);
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (int i = 0; i < bytes.length; i++) {
            String digits = Integer.toString(bytes[i] & 0xFF);
            if (digits.length() == 1) {
                digits = "0" + digits;
            }
            buffer.append(digits);
            if (i < bytes.length - 1) {
                buffer.append(",");
            }
        }
        String result = buffer.append("]").toString();
        BlockTracer2.exit(13396);
        return result;
    }

    /**
     * Uses exact, case-sensitive equals against each entry; null entries never match, and a null
     * target or null array gives false.
     */
    public static boolean checkIFContainStr(String target, String[] candidates) {
        BlockTracer2.enter(13379);
        boolean contains = false;
        if ((target != null) && (candidates != null)) {
            for (String candidate : candidates) {
                if (target.equals(candidate)) {
                    contains = true;
                    break;
                }
            }
        }
        BlockTracer2.exit(13379);
        return contains;
    }

    /**
     * True for any char outside tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD, which leaves the other
     * control chars below 0x20, the surrogate halves 0xD800–0xDFFF and 0xFFFE/0xFFFF; the final
     * below-0x10000 test holds for every char value.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0)
                && (codePoint != 0x9)
                && (codePoint != 0xA)
                && (codePoint != 0xD)
                && (codePoint < 0x20 || codePoint > 0xD7FF)
                && (codePoint < 0xE000 || codePoint > 0xFFFD)
                && (codePoint < 0x10000);
    }

    /**
     * Scans the UTF-16 chars one by one and returns at the first one isEmojiCharacter accepts, so
     * a surrogate pair is caught by its first half; source must be non-null.
     */
    public static boolean containsEmoji(String source) {
        BlockTracer2.enter(13404);
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (isEmojiCharacter(codePoint)) {
                // 判断到了这里表明，确认有表情字符
                BlockTracer2.exit(13404);
                return true;
            }
        }

        BlockTracer2.exit(13404);
        return false;
    }

    /**
     * 把地址栏请求参数转化为map
     */
    public static Map<String, String> convertQueryStringToMap(String url) {
        // Splits on '&' and then '=' with no decoding and no stripping of a leading '?':
        // "a=1&b&c=2=3" gives {a=1, b="", c=2}, a repeated key keeps its last value, and null or
        // empty input returns the immutable empty map, which callers cannot add to.
        BlockTracer2.enter(13407);
        if (isEmpty(url)) {
            Map<String, String> params = Collections.emptyMap();
            BlockTracer2.exit(13407);
            return params;
        }
        String[] paramsStr = url.split("&");
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < paramsStr.length; i++) {
            String[] pair = paramsStr[i].split("=");
            params.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        BlockTracer2.exit(13407);
        return params;
    }

    /**
     * 把地址栏请求参数转化为map
     */
    public static Map<String, String> convertUrlQueryStringToMap(String url) {
        // Only the query part of the URL is parsed; a URL without one yields a null query, which
        // the empty check in convertQueryStringToMap turns into an empty map, and a malformed URL
        // prints its stack trace and also returns an empty map.
        BlockTracer2.enter(13406);
        if (isEmpty(url)) {
            Map<String, String> params = Collections.emptyMap();
            BlockTracer2.exit(13406);
            return params;
        }

        try {
            URL paramURL = new URL(url);
            String args = paramURL.getQuery();
            Map<String, String> params = convertQueryStringToMap(args);
            BlockTracer2.exit(13406);
            return params;
        } catch (MalformedURLException e) {
            Map<String, String> params = Collections.emptyMap();
            e.printStackTrace();
            BlockTracer2.exit(13406);
            return params;
        }
    }

    /**
     * Uses binary units with one decimal in the default locale: 1536 gives "1.5KB", 1048576 gives
     * "1.0MB", and anything below 1024, including 0 and negatives, stays in KB, e.g. 512 gives
     * "0.5KB".
     */
    public static String fileSizeString(long size) {
        BlockTracer2.enter(13397);
        String sizeText;
        if (size >= 1073741824L) {
            sizeText = String.format("%.1fGB", new Object[]{size / 1073741824.0D});
        } else if (size >= 1048576L) {
            sizeText = String.format("%.1fMB", new Object[]{size / 1048576.0D});
        } else {
            sizeText = String.format("%.1fKB", new Object[]{size / 1024.0D});
        }
        BlockTracer2.exit(13397);
        return sizeText;
    }

    /**
     * Keeps the text before the first '@' (or all of it when there is none) and appends each of
     * the eight fixed domain suffixes in array order, so "bob@x" yields eight addresses all
     * starting "bob@"; input must be non-null.
     */
    public static String[] formatEmailArray(CharSequence input) {
        BlockTracer2.enter(13400);
        String[] emails = new String[]{"@qq.com", "@163.com", "@126.com", "@gmail.com", "@hotmail.com", "@sina.com", "@foxmail.com", "@sohu.com"};
        // The bound 8 must match the length of the suffix array above.
        for (int i = 0; i < 8; i++) {
            if (input.toString().contains("@")) {
                emails[i] = (input.toString().substring(0, input.toString().indexOf("@")) + emails[i]);
            } else {
                emails[i] = (input.toString() + emails[i]);
            }
        }
        BlockTracer2.exit(13400);
        return emails;
    }

    /**
     * Drops everything up to and including the first '-', then keeps the first and last length/3
     * chars and stars the middle: "13812345678" (11 chars, i = 3) becomes "138*****678", and text
     * shorter than 3 chars becomes all stars. Null or empty input is returned unchanged.
     */
    public static String formatPhoneNumer(String phone) {
        BlockTracer2.enter(13401);
        if (isNullOrEmpty(phone)) {
            BlockTracer2.exit(13401);
            return phone;
        }
        if (phone.contains("-")) {
            phone = phone.substring(phone.indexOf("-") + 1);
        }
        Ln.d("TextUtils phoneStr=%s", new Object[]{phone});
        int i = phone.length() / 3;
        StringBuilder stars = new StringBuilder();
        int j = 0;
        int k;
        for (; ; ) {
            k = phone.length();
            if (j >= k - i * 2) {
                break;
            }
            stars.append("*");
            j++;
        }
        phone = phone.substring(0, i) + stars.toString() + phone.substring(k - i);
        BlockTracer2.exit(13401);
        return phone;
    }

    /**
     * The start shows month, day and time, the end only hour and minute, both in the default time
     * zone, joined by " - ".
     */
    public static String formatTime(long startTime, long endTime) {
        BlockTracer2.enter(13395);
        Ln.d("TextUtils formatTime startTime=%s,endTime=%s", new Object[]{startTime, endTime});
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        SimpleDateFormat sdfStart = new SimpleDateFormat("M月d日 HH:mm");
        SimpleDateFormat sdfEnd = new SimpleDateFormat("HH:mm");
        String start = sdfStart.format(startDate);
        String end = sdfEnd.format(endDate);
        String time = start + " - " + end;
        BlockTracer2.exit(13395);
        return time;
    }

    /**
     * Groups thousands with the default locale's separator: 1234567 gives "1,234,567" where the
     * separator is a comma.
     */
    public static String formatTosepara(int data) {
        BlockTracer2.enter(13402);
        DecimalFormat df = new DecimalFormat("###,###,###");
        String num = df.format(data);
        BlockTracer2.exit(13402);
        return num;
    }

    public static String getAccountID(long id) {
        BlockTracer2.enter(13385);
        String accountId = new StringBuffer().append(id).toString();
        BlockTracer2.exit(13385);
        return accountId;
    }

    /**
     * Counts UTF-8 bytes, not chars: "a" is 1, one CJK char is 3, a surrogate-pair emoji is 4, and
     * null or empty gives 0.
     */
    public static int getCharacterLength(String text) {
        BlockTracer2.enter(13378);
        if (isNullOrEmpty(text)) {
            BlockTracer2.exit(13378);
            return 0;
        }
        try {
            int i = text.getBytes("UTF-8").length;
            BlockTracer2.exit(13378);
            return i;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            BlockTracer2.exit(13378);
        }
        return 0;
    }

    /**
     * Formats epoch millis as a 14-digit year-to-second timestamp in the default time zone.
     */
    public static String getDefaultRecordName(long time) {
        BlockTracer2.enter(13394);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String date = formatter.format(time);
        BlockTracer2.exit(13394);
        return date;
    }

    /**
     * Input is in metres: from 100000 whole kilometres are truncated (150999 gives "150千米"), from
     * 1000 two decimals are shown (1500 gives "1.50千米"), positive values below 1000 stay in
     * metres, and 0 or negatives show "1米".
     */
    public static String getDistanceText(long distance) {
        BlockTracer2.enter(13384);
        String buffer;
        if (distance >= 100000) {
            int distanceValue = (int) (distance / 1000);
            buffer = new StringBuffer().append(distanceValue).append("千米").toString();
        } else if (distance >= 1000) {
            DecimalFormat format =
                    new DecimalFormat("##0.00");
            buffer =
                    new StringBuffer().append(format.format((float) (distance * 1.0f / 1000))).append("千米").toString();
        } else if (distance > 0) {
            buffer = new StringBuffer().append(distance).append("米").toString();
        } else {
            buffer = "1米";
        }
        BlockTracer2.exit(13384);
        return buffer;
    }

    /**
     * Returns the trimmed text, or null rather than "" when the field is empty or whitespace only.
     */
    public static String getEditTextContent(EditText editText) {
        BlockTracer2.enter(13375);
        String result = editText.getText().toString().trim();
        if (result != null) {
            if (result.length() != 0) {
                BlockTracer2.exit(13375);
                return result;
            }
        }
        result = null;
        BlockTracer2.exit(13375);
        return result;
    }

    /**
     * Switches to hours only from 3600: 3725 gives "01:02:05", while 125 falls back to "02:05".
     */
    public static String getHHMMSSString(long seconds) {
        BlockTracer2.enter(13393);
        if (seconds >= 3600) {
            String formatter = String.format("%02d:%02d:%02d", new Object[]{seconds / 3600, seconds % 3600 / 60, seconds % 60});
            BlockTracer2.exit(13393);
            return formatter;
        }
        String mmssString = getMMSSString(seconds);
        BlockTracer2.exit(13393);
        return mmssString;
    }

    /**
     * Minutes are not wrapped at 60, so 3725 gives "62:05".
     */
    public static String getMMSSString(long seconds) {
        BlockTracer2.enter(13392);
        String formatter = String.format("%02d:%02d", new Object[]{seconds / 60, seconds % 60});
        BlockTracer2.exit(13392);
        return formatter;
    }

    /**
     * Decodes the raw resource as GBK; readLine drops line breaks, so lines are joined with no
     * separator, and read or encoding errors propagate to the caller.
     */
    public static String getStringFromRaw(Context context, int resId) throws Exception {
        BlockTracer2.enter(13376);
        InputStream stream = context.getResources().openRawResource(resId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "gbk"));
        StringBuffer buffer = new StringBuffer();
        for (; ; ) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            buffer.append(line);
        }
        String result = buffer.toString();
        BlockTracer2.exit(13376);
        return result;
    }

    /**
     * Wraps the string form of content in a font tag with the given color and parses it; null
     * content gives null and a null prefix or suffix counts as empty, so color "#ff0000", content
     * 5 and prefix "x" parse "x<font color="#ff0000">5</font>".
     */
    public static Spanned getTextWithColor(String color, Object content, String prefix, String suffix) {
        BlockTracer2.enter(13391);
        if (content == null) {
            BlockTracer2.exit(13391);
            return null;
        }
        if (prefix == null) {
            prefix = "";
        }
        if (suffix == null) {
            suffix = "";
        }
        String html = prefix + "<font color=\"" + color + "\">" + content + "</font>" + suffix;
        Spanned spanned = Html.fromHtml(html);
        BlockTracer2.exit(13391);
        return spanned;
    }

    /**
     * Caps the badge text: 98 gives "98", while 99 and above give "99"; negative counts pass
     * through unchanged.
     */
    public static String getUnreadMsgString(int count) {
        BlockTracer2.enter(13387);
        if (count < 99) {
            String unreadText = String.valueOf(count);
            BlockTracer2.exit(13387);
            return unreadText;
        }
        BlockTracer2.exit(13387);
        return "99";
    }

    public static String getValibText(String text) {
        BlockTracer2.enter(13382);
        text = getValibText(text, "");
        BlockTracer2.exit(13382);
        return text;
    }

    /**
     * Falls back to defaultText only for null or empty text; whitespace-only text is returned as
     * is.
     */
    public static String getValibText(String text, String defaultText) {
        BlockTracer2.enter(13383);
        String validText;
        if (isNullOrEmpty(text)) {
            validText = defaultText;
            BlockTracer2.exit(13383);
            return validText;
        }
        validText = text;
        BlockTracer2.exit(13383);
        return validText;
    }

    /**
     * Same test as isNullOrEmpty: true for null or zero length.
     */
    public static boolean isEmpty(String text) {
        BlockTracer2.enter(13380);
        boolean result;
        if ((text != null) && (text.length() > 0)) {
            result = false;
            BlockTracer2.exit(13380);
            return result;
        }
        result = true;
        BlockTracer2.exit(13380);
        return result;
    }

    /**
     * Needs all digits, through the isNumeric check in isValidPattern, and then exactly 11 digits
     * starting with 13, 15 or 18.
     */
    public static boolean isMobile(String text) {
        BlockTracer2.enter(13388);
        boolean result = isValidPattern(text, Pattern.compile("13\\d{9}|15\\d{9}|18\\d{9}"));
        BlockTracer2.exit(13388);
        return result;
    }

    public static boolean isNullOrEmpty(String text) {
        BlockTracer2.enter(13381);
        boolean result;
        if ((text != null) && (text.length() > 0)) {
            result = false;
            BlockTracer2.exit(13381);
            return result;
        }
        result = true;
        BlockTracer2.exit(13381);
        return result;
    }

    /**
     * An empty string counts as numeric because the loop ends at once, null does not;
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String text) {
        BlockTracer2.enter(13390);
        if (text == null) {
            BlockTracer2.exit(13390);
            return false;
        }
        for (int i = 0; ; i++) {
            if (i >= text.length()) {
                BlockTracer2.exit(13390);
                return true;
            }
            if (!Character.isDigit(text.charAt(i))) {
                BlockTracer2.exit(13390);
                // The exit is recorded here, then control leaves the loop to return false.
                break;
            }
        }
        return false;
    }

    /**
     * Runs isNumeric first, so text with any non-digit is rejected before the pattern is tried; a
     * null pattern also gives false.
     */
    public static boolean isValidPattern(String text, Pattern pattern) {
        BlockTracer2.enter(13389);
        if (!isNumeric(text)) {
            BlockTracer2.exit(13389);
            return false;
        }
        if (pattern == null) {
            BlockTracer2.exit(13389);
            return false;
        }
        if (!pattern.matcher(text).matches()) {
            BlockTracer2.exit(13389);
            return false;
        }
        BlockTracer2.exit(13389);
        return true;
    }

    /**
     * Each newline becomes two spaces; text must be non-null.
     */
    public static String newLineToBr(String text) {
        BlockTracer2.enter(13377);
        text = text.replaceAll("\n", "  ");
        BlockTracer2.exit(13377);
        return text;
    }

    /**
     * Counts below 10000 print as is, counts up to 100 million are shown in 万 units with one
     * decimal, and larger ones as 亿 plus rounded 万; the finally block records the exit on every
     * return.
     */
    public static String numberString(long number) {
        BlockTracer2.enter(13398);
        try {
            if (number < 10000) {
                // 2、万以内，直接显示
                return String.valueOf(number);
            }

            if (number >= 10000 && number < 100000000) {
                // 3、万及以上，单位为『万』，保留到小数点后1位，需要判断小数点后是否为0。
                float numberOf10000 = number / 10000f;
                // Rounding twice, to one decimal and to a whole number, lets whole values drop
                // ".0": 12345 gives 1.2 vs 1 and prints "1.2万", 20000 prints "2万", and 99999
                // rounds to 10.0 and 10, printing "10万".
                float answerFloat = new BigDecimal(numberOf10000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                int answerInt = new BigDecimal(numberOf10000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                String text;
                if (answerFloat == answerInt) {
                    text = answerInt + "万";
                } else {
                    text = answerFloat + "万";
                }
                return text;
            }
            // For example 123456789 splits into yi = 1 and wan = 23456789, which rounds to 2346,
            // giving "1亿2346万".
            int yi = new BigDecimal(number / 100000000).intValue();
            long wan = number % 100000000;
            // 万，四舍五入，保留0位小数
            int wanInt = new BigDecimal(wan / 10000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            return yi + "亿" + wanInt + "万";
        } catch (StringIndexOutOfBoundsException e) {
            Ln.e(e);
            return String.valueOf(number);
        }
        finally {
            BlockTracer2.exit(13398);
        }
    }

    /**
     * Same as numberString except plain digits last up to 99999, so 99999 stays "99999" and 123456
     * gives "12.3万".
     */
    public static String numberString2(long number) {
        BlockTracer2.enter(13399);
        try {
            if (number < 100000) {
                // 2、10万以内，直接显示
                return String.valueOf(number);
            }

            if (number >= 100000 && number < 100000000) {
                // 3、10万及以上，单位为『万』，保留到小数点后1位，需要判断小数点后是否为0。
                float numberOf10000 = number / 10000f;
                float answerFloat = new BigDecimal(numberOf10000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                int answerInt = new BigDecimal(numberOf10000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                String text;
                if (answerFloat == answerInt) {
                    text = answerInt + "万";
                } else {
                    text = answerFloat + "万";
                }
                return text;
            }
            int yi = new BigDecimal(number / 100000000).intValue();
            long wan = number % 100000000;
            // 万，四舍五入，保留0位小数
            int wanInt = new BigDecimal(wan / 10000f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            return yi + "亿" + wanInt + "万";
        } catch (StringIndexOutOfBoundsException e) {
            Ln.e(e);
            return String.valueOf(number);
        }
        finally {
            BlockTracer2.exit(13399);
        }
    }

    /**
     * Matches a parenthesised run of ASCII letters, digits, CJK chars from U+4E00 to U+9FBB, '!'
     * or '?', capturing the inside: "(smile)" captures "smile".
     */
    private static final Pattern mEmotionPattern = Pattern.compile("\\(([a-zA-Z0-9\u4e00-\u9fbb!\\?]+)\\)");
}
