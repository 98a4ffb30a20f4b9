/*
 * Each method reports whether Build.MANUFACTURER equals one fixed brand name, ignoring case.
 */
package com.dorvinia.squeak.common.base.utils;

import android.os.Build;

public class ManufacturerUtils {
    /**
     * 判断该设备是否是华为设备
     *
     * @return 是否是华为设备
     */
    public static boolean isHuawei() {
        // Calling equalsIgnoreCase on the literal means a null MANUFACTURER gives false instead of
        // throwing. Only an exact name matches, so any other manufacturer string returns false.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断该设备是否是魅族设备
     *
     * @return 是否是魅族设备
     */
    public static boolean isMeizu() {
        if ("meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是小米设备
     *
     * @return 是否是小米设备
     */
    public static boolean isXiaomi() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是OPPO设备
     *
     * @return 是否是OPPO设备
     */
    public static boolean isOppo() {
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是vivo设备
     *
     * @return 是否是vivo设备
     */
    public static boolean isVivo() {
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

}
