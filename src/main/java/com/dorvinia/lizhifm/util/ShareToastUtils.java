package com.dorvinia.lizhifm.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the share screens' messages; an empty message shows nothing.
 */
public class ShareToastUtils {

    public static void toastMsg(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
