/*
 * Checks user-entered strings against regular expressions and minimum lengths. matches2 compiles
 * the pattern on every call and turns any exception into false, and isEmail and isValidPassword go
 * through it. isPhoneNumber, isDigitsOnly and isCountryPhone call the matcher directly, so a null
 * argument makes them throw a NullPointerException.
 */
package com.dorvinia.squeak.base.base.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.util.regex.Pattern;

public class ValidatorUtils {

    /**
     * matches() requires the whole string to fit the pattern. A null str or an invalid regex
     * returns false rather than throwing.
     */
    public static boolean matches2(String str, String regex) {
        BlockTracer2.begin(39944);
        boolean matches = false;
        try {
            matches = Pattern.compile(regex).matcher(str).matches();
        } catch (Exception e) {
        }
        BlockTracer2.end(39944);
        return matches;
    }

    //返回true是电话字符串
    public static boolean isPhoneNumber(String str) {
        BlockTracer2.begin(39940);
        String regex = "^[0-9]{11}$";
        boolean isPhone = Pattern.compile(regex).matcher(str).matches();
        BlockTracer2.end(39940);
        return isPhone;
    }




    //返回true是纯数字字符串
    public static boolean isDigitsOnly(String str) {
        BlockTracer2.begin(39938);
        // The star allows zero digits, so an empty string returns true.
        String regex = "^[0-9]*$";
        boolean isDigitsOnlyStr = Pattern.compile(regex).matcher(str).matches();
        BlockTracer2.end(39938);
        return isDigitsOnlyStr;
    }


    //判断字符串的长度是否不少于十一位，返回true 不少于十一位
    public static boolean hasMinLength11(String str) {
        BlockTracer2.begin(39939);
        // Null and empty strings count as too short.
        if (TextUtils.isNullOrEmpty(str)) {
            BlockTracer2.end(39939);
            return false;
        }
        boolean tmp = str.length() >= 11;
        BlockTracer2.end(39939);
        return tmp;
    }

    //判断字符串的长度是否不少于六位，返回true 不少于六位
    public static boolean hasMinLength6(String str) {
        BlockTracer2.begin(39941);
        if (TextUtils.isNullOrEmpty(str)) {
            BlockTracer2.end(39941);
            return false;
        }
        boolean tmp = str.length() >= 6;
        BlockTracer2.end(39941);
        return tmp;
    }


    //判断字符串是否是邮箱 返回true是邮箱字符串
    public static boolean isEmail(String str) {
        BlockTracer2.begin(39943);
        // \w covers letters, digits and underscore only, so a hyphenated name fails. The domain
        // needs at least one dot-separated part after its first word, so text with no dot after @
        // fails.
        String regex = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$";
        boolean isEmail = matches2(str, regex);
        BlockTracer2.end(39943);
        return isEmail;
    }



    /**
     * Accepts 8 to 16 characters drawn from letters, digits, underscore and the listed
     * punctuation. Because matches() must cover the whole string, a space or a non-ASCII letter
     * anywhere makes it fail.
     */
    public static final String passwordPattern = "[a-zA-Z0-9_*!\"#$%&'()+,-./:;<=>?@\\[\\]^`{|}~]{8,16}$";

    //判断是否是合法密码
    public static boolean isValidPassword(String code) {
        BlockTracer2.begin(39945);
        boolean tmp = matches2(code, passwordPattern);
        BlockTracer2.end(39945);
        return tmp;
    }


    public static boolean isCountryPhone(String number) {
        BlockTracer2.begin(39942);
        // Requires a plus sign, digits, exactly one hyphen, then digits. For example, "+12-345"
        // matches, while "+12345" and "12-345" do not.
        String regex = "^[+][0-9]+[-][0-9]+$";
        boolean isNUmber = Pattern.compile(regex).matcher(number).matches();
        BlockTracer2.end(39942);
        return isNUmber;
    }


}
