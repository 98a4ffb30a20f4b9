package com.dorvinia.squeak.common.base.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Whether the current locale lays text out right to left (PopupWindowParams mirrors its offsets then).
 */
public class LayoutDirectionUtils {

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
