/*
 * Switches status-bar icons between dark and light and sets the status-bar colour, choosing at run
 * time among whatever hooks the device offers. A static initializer uses reflection to look up an
 * Activity method taking an int, one taking a boolean, a statusBarColor field on the window
 * attributes and the light-status-bar view flag. Any that are missing are left null or 0. Public
 * entry points try the Activity methods first and then fall back to the window: the Meizu flag
 * below API 23, or the decor-view flag from API 23. The colour and icon paths share one
 * colour-field writer.
 */
package com.zentezo.component.cashier.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarDarkIconHelper {

    /**
     * These stay null when Activity lacks the matching setStatusBarDarkIcon overload, and every
     * caller checks for null before invoking.
     */
    private static Method setDarkIconIntMethod = null;
    private static Method setDarkIconBoolMethod = null;

    /**
     * Null when the attributes class has no public statusBarColor field. In that case
     * setActivityDarkIconByValue skips the colour path and setStatusBarColorField does nothing.
     */
    private static Field statusBarColorField = null;

    /**
     * Stays 0 if the View constant can't be read, which makes setViewLightStatusBarFlag a no-op,
     * since OR with 0 and AND with ~0 leave the bits unchanged.
     */
    private static int lightStatusBarFlag = 0;

    static {
        // 通过反射查找各ROM可能提供的接口
        try {
            setDarkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            setDarkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        }

        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        }

        try {
            // The constant is static, so it is read with a null receiver.
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads the bit value stored in the field named flagName on this attributes object, then sets
     * or clears that bit in its meizuFlags field. Returns true only when the value actually
     * changed, so a bit already in the requested state, a missing field or any throwable gives
     * false. The new value goes into this attributes object only, and no setAttributes call is
     * made here.
     */
    private static boolean setMeizuFlag(WindowManager.LayoutParams layoutParams, String flagName, boolean darkIcon) {
        try {
            Field meizuFlagsField = layoutParams.getClass().getDeclaredField(flagName);
            meizuFlagsField.setAccessible(true);
            int darkIconFlag = meizuFlagsField.getInt(layoutParams);

            Field flagField = layoutParams.getClass().getDeclaredField("meizuFlags");
            flagField.setAccessible(true);
            int flag = flagField.getInt(layoutParams);

            int newFlag = flag;
            if (darkIcon) {
                newFlag |= darkIconFlag;
            } else {
                newFlag &= ~darkIconFlag;
            }
            if (flag == newFlag) {
//                flag相同，表示功能失败
                return false;
            }
            flagField.setInt(layoutParams, newFlag);



            return true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when brightness falls below region. With region 50, 0x202020 scores 32 and counts as
     * dark, while pure red scores 75 and does not.
     */
    public static boolean isColorDark(int color, int region) {
        return getColorBrightness(color) < region;
    }


    /**
     * The weights 38, 75 and 15 sum to 128, so the shift by 7 divides by 128 and keeps the result
     * in 0..255; alpha is ignored. For 0xFF0000, 255*38 = 9690 and 9690 >> 7 = 75, while white
     * gives 255.
     */
    public static int getColorBrightness(int color) {
        // 近似亮度：(R * 38 + G * 75 + B * 15) >> 7
        return ((((color & 0xff0000) >> 16) * 38) + (((color & 0xff00) >> 8) * 75) + ((color & 0xff) * 15)) >> 7;
    }

    /**
     * Writes the colour into the attributes only when it differs, then pushes them back with
     * setAttributes. With no statusBarColor field nothing happens, and only IllegalAccessException
     * is caught here.
     */
    private static void setStatusBarColorField(Window window, int color) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        if (statusBarColorField != null) {
            try {
                int oldColor = statusBarColorField.getInt(layoutParams);
                if (oldColor != color) {
                    statusBarColorField.set(layoutParams, color);
//                    更新
                    window.setAttributes(layoutParams);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * 根据背景色设置状态栏图标颜色
     *
     * @param activity
     * @param bgColor
     */
    public static void setActivityDarkIconByValue(Activity activity, int bgColor) {
        // When the int overload exists, the raw background colour goes to it unchanged. Otherwise
        // the colour is rated against brightness 50 and the result becomes the icon request. If
        // the colour field exists, the colour is also written to the window; if not, only
        // setActivityDarkIcon runs.
        if (setDarkIconIntMethod != null) {
            try {

                setDarkIconIntMethod.invoke(activity, bgColor);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            boolean isDark = isColorDark(bgColor, 50);
            if (statusBarColorField != null) {
                // Passing isDark as fallbackWindow means the window fallback runs only for a dark
                // result. A light result with no boolean hook changes no icons here.
                applyActivityDarkIcon(activity, isDark, isDark);
                setWindowStatusBarColor(activity.getWindow(), bgColor);
            } else {
                setActivityDarkIcon(activity, isDark);
            }
        }
    }

    /**
     * Requests the icon state with the window fallback always enabled.
     */
    public static void setActivityDarkIcon(Activity activity, boolean isDark) {
        applyActivityDarkIcon(activity, isDark, true);
    }

    /**
     * Prefers the reflected boolean Activity method and uses setWindowDarkIcon only when that
     * method is absent and fallbackWindow is true. Invocation failures are printed and not
     * rethrown.
     */
    private static void applyActivityDarkIcon(Activity activity, boolean isDark, boolean fallbackWindow) {

        if (setDarkIconBoolMethod != null) {
            try {

                setDarkIconBoolMethod.invoke(activity, isDark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (fallbackWindow){
            setWindowDarkIcon(activity.getWindow(), isDark);
        }
    }

    /**
     * Sets or clears lightStatusBarFlag in the view's system UI visibility, and writes back only
     * when the bits change.
     */
    private static void setViewLightStatusBarFlag(View view, boolean isDarkIcon) {

        int oldVisibility = view.getSystemUiVisibility();
        int newVisibility = oldVisibility;

        if (isDarkIcon) {
            newVisibility |= lightStatusBarFlag;
        } else {
            newVisibility &= ~lightStatusBarFlag;
        }
//        不同才更新
        if (newVisibility != oldVisibility) {
            view.setSystemUiVisibility(newVisibility);
        }

    }


    /**
     * Applies the colour through the reflected field, then on API 23 and later always sets the
     * light-status-bar flag, whatever the colour. Any Exception from either step is printed and
     * swallowed.
     */
    public static void setWindowStatusBarColor(Window window, int statusBarColor) {
        try {
            setStatusBarColorField(window, statusBarColor);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setViewLightStatusBarFlag(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWindowDarkIcon(Window window, boolean isDark) {
        // Below API 23 the Meizu flag on the current attributes is toggled and its result ignored.
        // From API 23 the decor-view flag is used and the colour field is reset to transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            setMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON",
                    isDark);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setViewLightStatusBarFlag(decorView, isDark);
//                将状态栏颜色回归透明
                setStatusBarColorField(window, Color.TRANSPARENT);
            }
        }
    }

}
