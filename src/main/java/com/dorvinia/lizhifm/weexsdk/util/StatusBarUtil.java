package com.dorvinia.lizhifm.weexsdk.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon colour for Weex pages (ZYWXStatusBarModule): light mode draws dark icons for a
 * light bar, white mode draws white icons. Needs Android M; older systems are left as they are.
 */
public class StatusBarUtil {

    /** Dark status bar icons and text. */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** White status bar icons and text. */
    public static void StatusBarWhiteMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
