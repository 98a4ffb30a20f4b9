/*
 * Turns a birthday, given either as compact year-month-day text or as a Date, into an age in whole
 * years. The text form parses it and hands off to the Date form, which does the arithmetic.
 */
package com.dorvinia.squeak.common.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeUtils {

    public static int getAgeFromBirthday(String birthdayString) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Throws ParseException to the caller when the start of the text cannot be parsed with the
        // pattern.
        Date parsed = format.parse(birthdayString);
        int age= getAgeFromDate(parsed);
        System.out.println(age);
        return age;
    }

    public static int getAgeFromDate(Date parsed) {
        int age = 0;
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            Calendar born =  Calendar.getInstance();
            born.setTime(parsed);
            // 未来的日期返回 0，否则只按年份相减
            if (!born.after(today)) {
                age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            }
        } catch (Exception e){
            e.printStackTrace();
            age = 0;
        }

        return age;
    }
}
