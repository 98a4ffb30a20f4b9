/*
 * Converts between emoji markup and images. buildEmojiText wraps a string, then applyEmojiSpans
 * finds each [e]name[/e] tag and covers it with an ImageSpan drawn from the drawable resource
 * emoji_name. In the other direction, replaceEmojiSpansWithText turns image spans whose source
 * holds a bracketed hex code back into plain emoji characters through codeToEmojiText. All methods
 * are static and share no state.
 */
package com.dorvinia.squeak.common.base.utils.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;

import com.dorvinia.squeak.common.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情图符号工具类
 */
public class EmojiHelper {

    private static final String TAG = "c";

    /**
     * 表情标签（[e][/e]）的正则表达式
     */
    private static final String EMOJI_REGEX = "\\[e\\](.*?)\\[/e\\]";

    /**
     * 将表情符替换为原文字
     */
    public static String replaceEmojiSpansWithText(CharSequence input, Context context) {
        // The edits go into a copy, so input is left as it is. Span bounds are read again on each
        // pass, so a replacement that changes the length does not misplace later spans.
        SpannableStringBuilder ssb = new SpannableStringBuilder(input);
        ImageSpan spans[] = ssb.getSpans(0, input.length(), ImageSpan.class);
        for (int i = 0; i < spans.length; i++) {
            ImageSpan s = spans[i];
            String code = s.getSource();
            int st = ssb.getSpanStart(s);
            int ed = ssb.getSpanEnd(s);
            // Only spans whose source contains a bracket are converted. Any other span leaves its
            // covered text unchanged.
            if (code != null && code.contains("[")) {
                ssb.replace(st, ed, EmojiHelper.codeToEmojiText(code));
            }
        }
        ssb.clearSpans();
        return ssb.toString();
    }

    /**
     * 将[1F603_FE0F]这样的编码字符串（去掉首尾字符后按16进制解析）转化为emoji文字
     */
    public static String codeToEmojiText(String code) {
        if (code == null || code.isEmpty()) {
            return code;
        }
        // Drops the enclosing characters, so [263A] becomes 263A. Fewer than six remaining digits
        // are read as one hex code point.
        code = code.substring(1, code.length() - 1);
        if (code.length() < 6) {
            int intCode = Integer.parseInt(code, 16);
            char[] temp = Character.toChars(intCode);
            return new String(temp);
        } else {
            // Longer codes are two code points joined by an underscore. For example, 1F603_FE0F
            // gives a surrogate pair plus one char, three chars in all. Anything after a second
            // underscore is ignored.
            String[] codes = code.split("_");
            int intCode1 = Integer.parseInt(codes[0], 16);
            char[] temp1 = Character.toChars(intCode1);
            int intCode2 = Integer.parseInt(codes[1], 16);
            char[] temp2 = Character.toChars(intCode2);
            char[] temp = new char[temp1.length + temp2.length];
            for (int i = 0; i < temp1.length; i++) {
                temp[i] = temp1[i];
            }
            for (int i = temp1.length; i < temp.length; i++) {
                temp[i] = temp2[i - temp1.length];
            }
            return new String(temp);
        }
    }

    /**
     * 将文本中的表情标签替换为表情图片
     */
    public static void applyEmojiSpans(Context context, SpannableString target, Pattern pattern, int start)
            throws Exception {
        Matcher matcher = pattern.matcher(target);
        // 循环匹配到的需要进行替换的标签
        while (matcher.find()) {
            String key = matcher.group();
            Log.d("Key", key);
            // Each recursive call scans again from the start of the text, so matches before start,
            // already spanned, are skipped.
            if (matcher.start() < start) {
                continue;
            }
            // The name lies between the first ] and the last [. For example, [e]smile[/e] gives
            // smile and the field emoji_smile. A missing field throws to the caller.
            String name = key.substring(key.indexOf("]") + 1, key.lastIndexOf("["));
            Field field = R.drawable.class.getDeclaredField("emoji_" + name);
            int resID = Integer.parseInt(field.get(null).toString());
            if (resID != 0) {
                // 根据资源ID获取相应的图片
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                Drawable drawable = new BitmapDrawable(bitmap);
                // Every image gets fixed 60 by 60 bounds, whatever the bitmap's own size.
                drawable.setBounds(0, 0, 60, 60);
                ImageSpan span = new ImageSpan(drawable);
                int ending = matcher.start() + key.length();
                target.setSpan(span, matcher.start(), ending, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Each call spans one tag, then recurses past it with a fresh matcher and breaks.
                // Recursion depth therefore grows with the number of tags.
                if (ending < target.length()) {
                    applyEmojiSpans(context, target, pattern, ending);
                }
                break;
            }
        }
    }

    /**
     * 将文本中的表情标签（[e][/e]）替换为表情图片，以便显示
     */
    public static SpannableString buildEmojiText(Context context, String target) {
        SpannableString text = new SpannableString(target);
        Pattern pattern = Pattern.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
        try {
            // Any exception stops further tags from being processed, but spans already set stay on
            // the returned text.
            applyEmojiSpans(context, text, pattern, 0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return text;
    }
}
