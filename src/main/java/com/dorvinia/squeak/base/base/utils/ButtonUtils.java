package com.dorvinia.squeak.base.base.utils;

/**
 * Guards buttons against repeated clicks; the checks and their state are FastClickUtil's, so a
 * click guarded here and one guarded there count against each other.
 */
public class ButtonUtils {

    public static boolean isFastDoubleClick() {
        return FastClickUtil.isFastDoubleClick();
    }

    public static boolean isFastDoubleClick(int clickId) {
        return FastClickUtil.isFastDoubleClickById(clickId);
    }

    public static boolean isFastDoubleClick(int clickId, long clickInterval) {
        return FastClickUtil.checkFastDoubleClick(clickId, clickInterval);
    }
}
