/*
 * Shows toasts from any thread. The long and short variants check whether they are on the main
 * looper; if not, they post the work to a main-thread Handler. Either way they end in the widget
 * ToastUtils. The Res variants look up the string through ResUtil on the calling thread first.
 * showDebugToast shows a toast only when the debug flag, read once at class load, is set.
 */
package com.dorvinia.squeak.base.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;

/** Easily display toast messages. */
public class ToastUtils {
  private static boolean isDebug = ApplicationUtils.IS_DEBUG;

  private static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * Passes straight to the widget icon toast, with no thread check.
   */
  public static void showToast(String message, int iconResourceId) {
    com.dorvinia.squeak.base.base.views.widget.ToastUtils.showIconToast(message, iconResourceId);
  }

  public static void showLongToastRes(final Context context, final int stringId) {
    showLongToast(context, ResUtil.getString(stringId));
  }

  public static void showLongToast(final Context context, final String message) {
    if (isMainThread()) {
      showToastInternal(context, message, Toast.LENGTH_LONG);
    } else {
      // A new Handler on the main looper runs the toast there.
      new Handler(Looper.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public void run() {
                  showToastInternal(context, message, Toast.LENGTH_LONG);
                }
              });
    }
  }

  public static void showShortToastRes(final Context context, final int stringId) {
    showShortToast(context, ResUtil.getString(stringId));
  }

  public static void showShortToast(final Context context, final String message) {
    if (isMainThread()) {
      showToastInternal(context, message, Toast.LENGTH_SHORT);
    } else {
      new Handler(Looper.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public void run() {
                  showToastInternal(context, message, Toast.LENGTH_SHORT);
                }
              });
    }
  }

  @SuppressLint("ShowToast")
  private static void showToastInternal(Context context, String message, int duration) {
    // Context and duration are not passed on, so long and short toasts both end in the same widget
    // call.
    com.dorvinia.squeak.base.base.views.widget.ToastUtils.showToast(message);
  }

  /**
   * Shows a toast message if this is a debug build.
   */
  public static void showDebugToast(Context context, String message) {
    if (isDebug) {
      showLongToast(context, message);
    }
  }
}
