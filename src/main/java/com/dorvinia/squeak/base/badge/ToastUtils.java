/*
 * Shows Android toast messages from either a string resource id or a plain string. showToastRes
 * and showToast build the toast through ToastFactory with a long duration. showToastResIfValid and
 * showToastText use the platform Toast with a short duration. Only the string-taking methods skip
 * null or empty text.
 */
package com.dorvinia.squeak.base.badge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.common.toast.ToastFactory;

import java.util.HashSet;

public class ToastUtils {
    public static final int CODE_255 = 255;
    public static final int CODE_254 = 254;
    public static final int CODE_253 = 253;
    public static final int CODE_252 = 252;
    public static final int CODE_251 = 251;
    public static final int CODE_250 = 250;
    public static final int CODE_249 = 249;
    public static final int CODE_248 = 248;
    public static final int CODE_247 = 247;

    public static final int CODE_246 = 246;
    public static final int CODE_246_ALIAS = 246;

    public static HashSet<Integer> codeSet = new HashSet<>();

    private ToastUtils() {
    }

    public static void showToastRes(Context context, @StringRes int res) {
        BlockTracer2.enter(2687);
        // Unlike showToastResIfValid, the id is not checked first, so an id with no matching
        // resource makes getString throw.
        ToastFactory.makeText(context, context.getString(res), Toast.LENGTH_LONG).show();
        BlockTracer2.exit(2687);
    }

    public static void showToast(Context context, String message) {
        BlockTracer2.enter(2690);
        if (message != null && message.length() > 0)
            ToastFactory.makeText(context, message, Toast.LENGTH_LONG).show();
        BlockTracer2.exit(2690);
    }


    @SuppressLint("ResourceType")
    public static void showToastResIfValid(Context context, @StringRes int res) {
        BlockTracer2.enter(2693);
        // An id of zero or below counts as no message, so nothing is shown.
        if (res > 0) {
            showToastText(context, context.getString(res));
        }
        BlockTracer2.exit(2693);
    }

    public static void showToastText(Context context, String message) {
        BlockTracer2.enter(2696);
        if (message != null && message.length() > 0)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        BlockTracer2.exit(2696);
    }
}
