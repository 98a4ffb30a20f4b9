package com.growingio.android.sdk.agent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for the GrowingIO analytics agent (not served by any registry). The code calls these
 * static hooks next to the real call (the click handler, show(), loadUrl(), ...), where the
 * GrowingIO bytecode plugin inserted them; the real call has already done the work, so each hook
 * records nothing here, and isRightClass answers false (no GrowingIO tracking).
 */
public class VdsAgent {

    private VdsAgent() {
    }

    public static boolean isRightClass(String className, String methodName, String methodDesc, String targetClass) {
        return false;
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showToast(Object toast) {
    }

    public static void showPopupMenu(Object popupMenu) {
    }

    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {
    }

    public static void showAtLocation(Object popupWindow, View parent, int gravity, int x, int y) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
