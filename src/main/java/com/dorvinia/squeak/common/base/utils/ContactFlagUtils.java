/*
 * Static helpers test and set single bits (values 1, 2 and 8) in an int flag. The set methods only
 * OR a bit in and return the new value; none of them clears a bit. Two channel name strings are
 * also kept here.
 */
package com.dorvinia.squeak.common.base.utils;

public class ContactFlagUtils {

    private static final int FLAG_BIT_1 = 1;
    private static final int FLAG_BIT_2 = 2;
    private static final int FLAG_BIT_8 = 8;
    private static final int FLAG_BIT_4 = 4;

    public static boolean hasFlagBit2(int flag) {
        return (flag & FLAG_BIT_2) > 0;
    }

    public static boolean hasFlagBit1(int flag) {
        return (flag & FLAG_BIT_1) > 0;
    }

    /**
     * 是否FLAG_BIT_8已清0
     */
    public static boolean isBit8Clear(int flag) {
        // This is true whenever the 8 bit is off. For flag 9, 9 & 8 = 8, so it returns false; for
        // flag 7, 7 & 8 = 0, so it returns true.
        return (flag & FLAG_BIT_8) != 8;
    }

    /**
     * 是否FLAG_BIT_8未设置
     */
    public static boolean isBit8Unset(int flag) {
        // The expression is identical to isBit8Clear, so both always agree.
        return (flag & FLAG_BIT_8) != 8;
    }

    /**
     * FLAG_BIT_2置1
     */
    public static int addFlagBit2(int flag) {
        return flag | FLAG_BIT_2;
    }

    /**
     * FLAG_BIT_1置1
     */
    public static int addFlagBit1(int flag) {
        return flag | FLAG_BIT_1;
    }

    /**
     * FLAG_BIT_8置1
     */
    public static int addFlagBit8(int flag) {
        return flag | FLAG_BIT_8;
    }

    public static final String CHANNEL_SNAPCHAT = "snapchat";

    public static final String CHANNEL_EMAIL = "email";


}
