package com.dorvinia.squeak.base.base.utils;

import android.content.Context;

/**
 * The app's view measuring helpers: the platform ones (dipToPx, getDisplayWidth/Height,
 * isViewContains, ...) inherited from platformtools' ViewUtils, and the screen and navigation-bar
 * sizes of ViewUtils2.
 */
public class ViewUtils extends com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils {

    public static int getScreenWidth() {
        return ViewUtils2.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ViewUtils2.getScreenHeight();
    }

    public static int getNavigationBarHeight(Context context) {
        return ViewUtils2.getNavigationBarHeight(context);
    }

    public static int dpToPx(float dp) {
        return ViewUtils2.dpToPx(dp);
    }
}
