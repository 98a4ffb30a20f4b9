package com.dorvinia.squeak.pushsdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a push message as a toast.
 */
public class ToastUtil {

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
