/*
 * Helpers for status-bar appearance that detect the device ROM and pick a matching way to request
 * dark status-bar icons, plus helpers for transparency, colour and height. MIUI is driven through
 * a reflected setExtraFlags window method, Meizu devices through StatusBarDarkIconHelper, and
 * other devices through the API 23 light-status-bar decor flag. ROM detection reads system
 * properties by reflecting on SystemProperties.get. getDarkModeTypeForWindow both applies dark
 * icons and returns a code from 1 to 3 (0 when none applies), and setStatusBarModeForActivity can
 * replay that code later.
 */
package com.zentezo.component.cashier.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/***
 * 状态栏帮助类
 */

public class StatusBarUtils {

    /**
     * A non-empty value of this system property marks a MIUI ROM in isMiuiRom.
     */
    private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";

    /***
     * 设置flyme手机状态栏文字颜色
     *
     * @param activity
     * @param dark     状态栏字体是否为深色
     * @return 设置成功或者失败
     */
    public static boolean setMeizuDarkModeForActivity(Activity activity, boolean dark) {

        // The result comes straight from setMeizuDarkModeForWindow, so it is always true.
        boolean resultCode = false;
        Window window = activity.getWindow();
        resultCode = setMeizuDarkModeForWindow(window, dark);

        return resultCode;
    }

    /**
     * Delegates to StatusBarDarkIconHelper.setWindowDarkIcon and returns true without checking
     * whether anything changed.
     */
    public static boolean setMeizuDarkModeForWindow(Window window, boolean dark) {
        StatusBarDarkIconHelper.setWindowDarkIcon(window, dark);
        return true;
    }

    /***
     * 设置miui手机状态栏文字颜色
     *
     * @param activity
     * @param dark     状态栏字体是否为深色
     * @return 设置成功或者失败
     */
    public static boolean setMiuiDarkModeForActivity(Activity activity, boolean dark) {

        boolean resultCode = false;
        Window window = activity.getWindow();
        resultCode = setMiuiDarkModeForWindow(window, dark);

        return resultCode;
    }

    /**
     * Reads the EXTRA_FLAG_STATUS_BAR_DARK_MODE constant from a MIUI-only LayoutParams class and
     * passes it to the window's setExtraFlags(value, mask): dark sets the bit, otherwise value 0
     * clears it. Any exception, such as a missing class or method on other ROMs, makes the result
     * false, and callers use that as MIUI detection.
     */
    public static boolean setMiuiDarkModeForWindow(Window window, boolean dark) {
        boolean resultCode;
        try {
            Class clazz = window.getClass();
            @SuppressLint("PrivateApi")
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            // The field is static, so the object passed as receiver is ignored.
            int darkModeFlag = field.getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            resultCode = true;
        } catch (Exception e) {
            resultCode = false;
        }

        // On API 23 and later this also sets the standard light-status-bar flag when dark. When
        // not dark, OR with 0 leaves the visibility unchanged, so the flag is not cleared here.
        if (resultCode) {
            // 这一步失败不影响返回结果
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decorView = window.getDecorView();
                    int systemUIVisibility = decorView.getSystemUiVisibility();
                    if (dark) {
                        window.getDecorView().setSystemUiVisibility(systemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(systemUIVisibility | 0);
                    }
                }
            } catch (Exception e) {
            }
        }

        return resultCode;
    }

    public static void setLightStatusBarForActivity(Activity activity) {
        setLightStatusBarForWindow(activity.getWindow());
    }

    /**
     * Checks MIUI by system property, then Flyme by display id, then falls back to the API 23
     * decor flag. Below API 23 on other ROMs nothing happens.
     */
    public static void setLightStatusBarForWindow(Window window) {
        if (isMiuiRom()) {
            StatusBarUtils.setMiuiDarkModeForWindow(window, true);
        } else if (isFlymeRom()) {
            StatusBarUtils.setMeizuDarkModeForWindow(window, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemUIVisibility = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(systemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /***
     * 状态栏深色模式： 0未设置  1 miui 2 meizu 3 other
     *
     *
     * @param activity
     * @return 状态栏深色模式
     */
    public static int getDarkModeTypeForActivity(Activity activity) {
        Window window = activity.getWindow();
        return getDarkModeTypeForWindow(window);
    }

    /**
     * Detects and applies at once: a successful MIUI call gives 1, a Flyme ROM gives 2, and API 23
     * or later otherwise gives 3. It returns 0 below API 19 or when none applies. Unlike
     * setLightStatusBarForWindow, MIUI is found by trying the reflected call, not by reading the
     * property.
     */
    public static int getDarkModeTypeForWindow(Window window) {
        int resultCode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtils.setMiuiDarkModeForWindow(window, true)) {
                resultCode = 1;
            } else if (isFlymeRom()) {
                StatusBarUtils.setMeizuDarkModeForWindow(window, true);
                resultCode = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int systemUIVisibility = window.getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(systemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                resultCode = 3;
            }
        }
        return resultCode;
    }

    /**
     * Replays a code from getDarkModeTypeForWindow by enabling dark icons the same way; 0 or any
     * other value does nothing.
     */
    public static void setStatusBarModeForActivity(Activity activity, int model) {

        if (model == 1) {
            setMiuiDarkModeForActivity(activity, true);
        } else if (model == 2) {
            setMeizuDarkModeForActivity(activity, true);
        } else if (model == 3) {
            int systemUIVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /***
     * 状态栏深色模式： 0未设置  1 miui 2 meizu 3 other
     *
     *
     * @param activity
     * @return 状态栏深色模式
     */
    public static int clearStatusBarDarkModeForActivity(Activity activity) {

        // Mirrors getDarkModeTypeForWindow but turns dark icons off and returns the same codes.
        // For code 3 the light-status-bar flag is cleared with AND NOT, while the MIUI path leaves
        // that decor flag as it is.
        int resultCode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (StatusBarUtils.setMiuiDarkModeForActivity(activity, false)) {

                resultCode = 1;
            } else if (isFlymeRom()) {
                StatusBarUtils.setMeizuDarkModeForActivity(activity, false);

                resultCode = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int systemUIVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                activity.getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility & ~ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                resultCode = 3;
            }
        }
        return resultCode;
    }

    /***
     * 返回通过系统获取状态栏高度
     * @return
     */
    public static int getStatusBarHeightFromSystem() {
        //获取状态栏高度的资源id
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException. The system Resources need no Context.
        int statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);

        return statusBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Same lookup through the given Context's resources, and a missing id throws in the same
        // way.
        int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);

        return statusBarHeight;
    }


    /***
     * @param property 属性名
     * @param defaultValue 默认值
     * @return
     */
    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String property, String defaultValue) {
        // Calls the static SystemProperties.get(key, default) by reflection, passing the class as
        // receiver, which a static invoke ignores. Any of the caught reflection failures gives
        // null rather than defaultValue, and callers treat null like empty through
        // TextUtils.isEmpty.
        String value = defaultValue;

        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, property, defaultValue);
        } catch (ClassNotFoundException e) {
            value = null;
        } catch (NoSuchMethodException e) {
            value = null;
        } catch (IllegalAccessException e) {
            value = null;
        } catch (IllegalArgumentException e) {
            value = null;
        } catch (InvocationTargetException e) {
            value = null;
        }

        return value;
    }


    /**
     * 判断是否MIUI ROM
     *
     * @return true 是 false 否
     */
    public static boolean isMiuiRom() {
        // A null or empty property, as on other ROMs or after a failed lookup, gives false.
        if (!TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_PROP, ""))) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否FlyMe ROM
     *
     * @return true 是 flyme false 否
     */
    public static boolean isFlymeRom() {

        // Any display id containing flyme in any letter case counts; for example, an id starting
        // with Flyme 8 contains flyme once lowercased.
        String displayId = getSystemProperty("ro.build.display.id", "");
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }

        if (displayId.contains("flyme") || displayId.toLowerCase().contains("flyme")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * colorId is a colour resource id, resolved through the Activity's resources. Below API 21
     * nothing happens.
     */
    public static void setStatusBarColor2(Activity context, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            window.setStatusBarColor(context.getResources().getColor(colorId));
        }
    }

    /**
     * 让状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBarForActivity(Activity activity) {
        StatusBarUtils.setTransparentStatusBarForWindow(activity.getWindow());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBarForWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 this clears the translucent flags, lays content out under the status bar
            // and enables drawing of system bar backgrounds, which setStatusBarColor needs to take
            // effect. It then sets the colour to transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // This assigns the visibility outright, so earlier flags such as the light-status-bar
            // flag are dropped; set the icon colour after this call.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 only the translucent status flag is available.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        }
    }



    /**
     * 让状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBarAndNavForActivity(Activity activity) {
        StatusBarUtils.setTransparentStatusBarAndNavForWindow(activity.getWindow());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBarAndNavForWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same steps as setTransparentStatusBarForWindow, after which the navigation bar is
            // set to opaque black.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);


            window.setNavigationBarColor(Color.BLACK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 get only the translucent status flag here too, and the navigation bar
            // is left unchanged.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        }
    }


}
