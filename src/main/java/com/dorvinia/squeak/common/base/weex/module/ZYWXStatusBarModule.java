/*
 * Gives Weex pages control over the status bar and reports its metrics. setStatusBarStyle switches
 * between light and white mode on the UI thread. getStatusBarHeightWx returns the system status
 * bar height converted from pixels to dp, and getScale returns the display density as text.
 */
package com.dorvinia.squeak.common.base.weex.module;

import android.content.Context;
import android.os.Build;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.dorvinia.lizhifm.weexsdk.util.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ZYWXStatusBarModule extends WXModule {


    @JSMethod(uiThread = false)
    public void setStatusBarStyle(final int model) {
        // Posted to the UI thread because this JS call arrives off it (uiThread = false).
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity baseActivity = null;
                if (mWXSDKInstance.getContext() instanceof BaseActivity) {
                    baseActivity = (BaseActivity) mWXSDKInstance.getContext();
                }
                if (baseActivity != null) {
                    // 0 selects light mode and 1 selects white mode; other values, or a context
                    // that is not a BaseActivity, do nothing.
                    if (model == 0) {
                        StatusBarUtil.StatusBarLightMode(baseActivity);
                    } else if (model == 1) {
                        StatusBarUtil.StatusBarWhiteMode(baseActivity);
                    }
                }
            }
        }, 0);
    }

    @JSMethod(uiThread = false)
    public int getStatusBarHeightWx() {
        // Before KitKat the height is reported as 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        return px2dip(mWXSDKInstance.getContext(), getStatusBarHeight(mWXSDKInstance.getContext()));
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name; the value returned is in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp: 63 px at density 3.0 gives 21.0 + 0.5, which is 21, and 65 px
        // gives 21.67 + 0.5, which is 22.
        return (int) (pxValue / scale + 0.5f);
    }

    @JSMethod(uiThread = false)
    public String getScale() {
        float scale = mWXSDKInstance.getContext().getResources().getDisplayMetrics().density;
        // Density as a string, so 2.75 becomes "2.75".
        return scale + "";
    }

    @JSMethod(uiThread = false)
    public Map getSafeAreaWx() {

        return new HashMap<>();
    }
}
