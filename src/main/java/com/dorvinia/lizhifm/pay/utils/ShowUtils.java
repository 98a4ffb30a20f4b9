/*
 * Shows toasts and turns a network scene's failure into a user-facing toast. defaultEnd picks a
 * string resource from the error type and code and appends a hex suffix built from the scene's op,
 * the type and the code. For server errors (type 4) it records the scene's hash, so a scene
 * already recorded shows no further server toast. All messages go through toastShortMsg, which
 * ignores null or empty text.
 */
package com.dorvinia.lizhifm.pay.utils;

import android.content.Context;
import androidx.annotation.StringRes;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.pay.R;

import java.util.HashSet;

public class ShowUtils {
    /**
     * defaultEnd maps server result codes 246 through 255 to messages for type 4; other codes get
     * no toast there.
     */
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY = 246;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_REVIEW = 247;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_RULE_BREAK = 248;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_PARAMETER = 249;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_PERMISSIONS = 250;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_AUTH = 251;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SESSION_TIMEOUT = 252;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INTERNAL = 253;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_UNKNOWN = 254;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_BUSY = 255;

    /**
     * Alias for the lowest server error code, 246.
     */
    public static final int GLOBAL_RCODE_PARAMTER_ERROR_START = GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY;


    /**
     * Long-duration variant of toastShortMsg(Context, String); null or empty text shows nothing.
     * VdsAgent.showToast is called after show only when VdsAgent.isRightClass returns true for the
     * Toast.show signature.
     */
    public static void toastMsg(Context context, String msg) {
        if (null != msg && msg.length() > 0) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * Same as the full defaultEnd with bShowServer true, so type-4 server errors may toast.
     */
    public static void defaultEnd(Context context, int type, int code, String message,
                                  QuasaFenSceneBase netScene) {
        defaultEnd(context, true, type, code, message, netScene);
    }

    /**
     * Holds hash codes of scenes that already entered the type-4 branch. Entries are added in
     * defaultEnd but nothing in this class removes them, and two scenes with equal hashes share
     * one slot.
     */
    public static HashSet<Integer> mShowedToastScenes = new HashSet<Integer>();

    /**
     * Does nothing when context or netScene is null. Type 1 always toasts a network failure, and
     * type 3 toasts only for codes -1, 2 and 4. Type 4 toasts codes 246–255 at most once per
     * scene, and only when bShowServer is true; any other type does nothing.
     */
    public static void defaultEnd(Context context, boolean bShowServer, int type, int code,
                                  String message, QuasaFenSceneBase netScene) {
        if (null == context || null == netScene) {
            return;
        }
        final StringBuilder err = new StringBuilder();
        // For op 0x1234, type 4 and code 252 this builds "(0x123404fc)": the op in unpadded hex,
        // then the type and the code as two hex digits each.
        err.append("(0x").append(Integer.toHexString(netScene.getOp()))
                .append(String.format("%02x", type))
                .append(String.format("%02x)", code < 0 ? 256 + code : code));
        switch (type) {
            case 1:
                toastShortMsg(context,
                        context.getResources().getString(R.string.network_fail)
                                + new String(err));
                break;
            case 3:
                if (code == -1) {
                    toastShortMsg(context,
                            context.getResources().getString(R.string.network_time_out)
                                    + new String(err));
                } else if (code == 2) {// 2 - 请求超时
                    toastShortMsg(context,
                            context.getResources().getString(R.string.network_time_out)
                                    + new String(err));
                } else if (code == 4) {// 4 - 无网络
                    toastShortMsg(context,
                            context.getResources().getString(R.string.network_fail));
                }
                break;
            case 4:
                if (bShowServer && !mShowedToastScenes.contains(netScene.hashCode())) {
                    // The hash is recorded before the code switch. A first server error with an
                    // unmapped code therefore still suppresses later toasts from that scene.
                    mShowedToastScenes.add(netScene.hashCode());
                    switch (code) {
                        case GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY:
                            toastShortMsg(context,
                                    context.getResources().getString(
                                            R.string.network_error_security)
                                            + new String(err));
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_REVIEW:
                            toastShortMsg(context,
                                    context.getResources().getString(
                                            R.string.network_error_review)
                                            + new String(err));
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_RULE_BREAK:
                            toastShortMsg(context, context.getResources().getString(
                                    R.string.network_error_rule_breaked)
                                    + new String(err));
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_PARAMETER:
                            toastShortMsg(context,
                                    context.getResources().getString(
                                            R.string.network_error_parameter)
                                            + new String(err));
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_PERMISSIONS:
                            toastShortMsg(context,
                                    context.getResources().getString(
                                            R.string.network_invaild_permissions)
                                            + new String(err));
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_AUTH:
                            toastShortMsg(context,
                                    context.getResources().getString(
                                            R.string.network_invaild_auth)
                                            + new String(err));
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_SESSION_TIMEOUT:
                            toastShortMsg(context,
                                    context.getResources().getString(
                                            R.string.network_session_timeout)
                                            + new String(err));
                            break;
                        // Internal, unknown and busy codes share the busy message.
                        case GLOBAL_R_CODE_PARAMETER_ERROR_INTERNAL:
                        case GLOBAL_R_CODE_PARAMETER_ERROR_UNKNOWN:
                        case GLOBAL_R_CODE_PARAMETER_ERROR_BUSY:
                            toastShortMsg(context,
                                    context.getResources().getString(
                                            R.string.network_busy)
                                            + new String(err));
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only positive resource IDs are resolved, through context.getString; zero or negative ones
     * show nothing.
     */
    public static void toastShortMsg(Context context, @StringRes int resId) {
        if (resId > 0) {
            toastShortMsg(context, context.getString(resId));
        }
    }

    /**
     * Short-duration toast; null or empty text shows nothing. VdsAgent.showToast follows show
     * under the same isRightClass check as toastMsg.
     */
    public static void toastShortMsg(Context context, String msg) {
        if (null != msg && msg.length() > 0) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
    }
}
