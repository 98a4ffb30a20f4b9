/*
 * Small string helpers: remove all whitespace, collapse and cap line breaks, trim trailing control
 * characters from a char array, and map null to an empty string.
 */
package com.dorvinia.squeak.common.base.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {
    /**
     * 去除字符串中的空格、回车、换行符、制表符
     */
    public static String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            // Every whitespace character is removed wherever it occurs; a null input gives an
            // empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 去除多行空行，第20个换行符之后的换行符全部去掉
     */
     public static String compactBlankLines(String input) {
         // input must not be null, since trim is called on it directly. Only consecutive '\n'
         // characters are merged into one.
         String regx = "\n+";
         //1.获取Pattern对象
         Pattern pattern = Pattern.compile(regx);
         //2.获取Matcher对象
         Matcher matcher = pattern.matcher(input.trim());
         //3.编写替换规则
         String conmpactBlankLines = matcher.replaceAll("\n");

         int index = -1;
         int count = 0;
         String compactBlankLines = conmpactBlankLines;
         for (int i = 0; i < conmpactBlankLines.length(); i++) {
             if (conmpactBlankLines.charAt(i) == '\n') count++;
             if (count >= 20) {
                 index = i;
                 break;
             }
         }

         if (index >= 0) {
             compactBlankLines = conmpactBlankLines.substring(0, index)
                     + conmpactBlankLines.substring(index).replace("\n", "");
         }
         return compactBlankLines;
     }

    public static String trimTrailingWhitespace(char[] value) {
        int len = value.length;
        int st = 0;
        char[] val = value;

        // Characters up to ' ' (space and control codes) are dropped from the end. st stays 0, so
        // an all-whitespace array gives an empty string.
        while (st < len && val[len - 1] <= ' ') {
            len--;
        }
        if (len < value.length) {
            return new String(value).substring(0, len);
        } else {
            return new String(value);
        }
    }


    /**
     * 转换NULL字符串
     *
     * @param value 需要转换的原始
     * @return 返回转换后的字符串
     */
    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        }

        return value;
    }

}
