/*
 * Converts between strings and uppercase hexadecimal text, and tests a string against a
 * character-range regex. Each static method stands alone and shares no state, and BlockTracer2
 * enter and exit calls bracket every body.
 */
package com.dorvinia.lizhifm.sdk.platformtools.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HexUtils {

    public HexUtils() {
    }

    public static String hexStr2Str(String hexStr) {
        BlockTracer2.enter(28435);
        String hexDigits = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // Two hex digits make one byte, so an odd-length input drops its last character.
        byte[] bytes = new byte[hexStr.length() / 2];

        for(int i = 0; i < bytes.length; ++i) {
            // Only uppercase digits are found; a lowercase or other character gives indexOf -1 and
            // skews that byte. For "4A": 4*16 + 10 = 74.
            int n = hexDigits.indexOf(hexs[2 * i]) * 16;
            n += hexDigits.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte)(n & 255);
        }

        // Decodes with the platform default charset, the same one str2HexStr encodes with.
        String result = new String(bytes);
        BlockTracer2.exit(28435);
        return result;
    }

    public static boolean isContainChinese(String str) {
        BlockTracer2.enter(28433);
        String regEx = "[一-龥]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // find() succeeds on the first character anywhere in the string that falls inside the
        // range.
        boolean found = m.find();
        BlockTracer2.exit(28433);
        return found ? true : false;
    }

    public static String str2HexStr(String str) {
        BlockTracer2.enter(28434);
        String hexString = "0123456789ABCDEF";
        char[] hexs = hexString.toCharArray();
        StringBuilder sb = new StringBuilder();
        byte[] bytes = str.getBytes();

        for(int i = 0; i < bytes.length; ++i) {
            // Bytes are signed, so masking before the shift keeps the index within 0..15; byte -91
            // gives -91 & 240 = 160, shifted to 10 for 'A', then -91 & 15 = 5 for '5'.
            sb.append(hexs[(bytes[i] & 240) >> 4]);
            sb.append(hexs[bytes[i] & 15]);
        }

        String result = sb.toString().trim();
        BlockTracer2.exit(28434);
        return result;
    }
}
