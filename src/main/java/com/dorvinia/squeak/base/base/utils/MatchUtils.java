package com.dorvinia.squeak.base.base.utils;

/**
 * Input checks of the login guide's phone page.
 */
public class MatchUtils {

    /** An 11-digit mainland mobile number (starts with 1). */
    public static boolean check11PhoneNumer(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A 6-digit SMS code. */
    public static boolean check6Numer(String code) {
        return code != null && code.matches("\\d{6}");
    }
}
