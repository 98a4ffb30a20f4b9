package com.dorvinia.squeak.common.base.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows a dialog only while its activity can still hold a window: a finishing or destroyed
 * activity (or a missing dialog) shows nothing, where Dialog.show() would throw.
 */
public class SafeDialog {

    public static void showDialogSafely(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
