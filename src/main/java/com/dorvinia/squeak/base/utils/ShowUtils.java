/*
 * Shows long or short toasts from a string resource or a plain string. After each show the toast
 * is also handed to VdsAgent.showToast when VdsAgent.isRightClass accepts Toast's show signature.
 * The string overloads skip null or empty text. The short resource overload turns the id into text
 * and passes it to the short string overload. The class also holds shared integer error-code
 * constants.
 */
package com.dorvinia.squeak.base.utils;

import android.content.Context;
import androidx.annotation.StringRes;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashSet;

public class ShowUtils {

    public static HashSet<Integer> mShowedToastScenes = new HashSet<Integer>();

    private ShowUtils() {

    }

    /**
     * Unlike toastShortMsg(int), this does not check the id, so an invalid resource makes
     * getString throw.
     */
    public static void toastMsg(Context context, @StringRes int res) {
        Toast toast = Toast.makeText(context, context.getString(res), Toast.LENGTH_LONG);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    public static void toastMsg(Context context, String msg) {
        if (msg != null && msg.length() > 0) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
    }

    public static void toastShortMsg(Context context, @StringRes int resId) {
        // Ids of 0 or below are skipped with no toast; a resolved string that is empty is then
        // skipped by the string overload.
        if (resId > 0) {
            toastShortMsg(context, context.getString(resId));
        }
    }

    public static void toastShortMsg(Context context, String msg) {
        if (msg != null && msg.length() > 0) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
    }

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_AUTH = 251;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SESSION_TIMEOUT = 252;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INTERNAL = 253;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_UNKNOWN = 254;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_BUSY = 255;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_PARAMETER = 249;
    //permission error
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_PERMISSIONS = 250;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_RULE_BREAK = 248;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_REVIEW = 247;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY = 246;

    //global errcode start
    public static final int GLOBAL_RCODE_PARAMTER_ERROR_START = 246;
}
