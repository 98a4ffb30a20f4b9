/*
 * Loads the icon font from the app's assets on first request and caches the Typeface in a static
 * field, so later calls reuse the same object.
 */
package com.dorvinia.squeak.base.base.utils;

import android.graphics.Typeface;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class IconFontUtil {

    private static Typeface mIconfont;

    public static Typeface getIconfont() {
        if (mIconfont == null) {
            mIconfont = Typeface.createFromAsset(ApplicationContext.getContext().getAssets(), "iconfont/zhiyaapp.ttf");
        }
        return mIconfont;
    }
}
