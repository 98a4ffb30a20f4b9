/*
 * Shows short, long or centred toasts from strings or resource ids, and turns network-scene
 * failures into toasts that carry a hex error code. Each toast goes through makeText, which
 * cancels the previous toast held in a static field, so a new message replaces the old one on
 * screen. defaultEnd builds the code suffix from the scene's op, the error type and the error
 * code, then picks a message by error type. For server errors it uses mShowedToastScenes to show
 * at most one toast per scene hash code.
 */
package com.dorvinia.squeak.base.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.R;

import java.util.HashSet;

public class ShowUtils {
    /**
     * Last toast created; kept so makeText can cancel it before the next one is shown.
     */
    private static Toast toast;

    private ShowUtils() {

    }

    public static void toast(String toastString) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(toastString)) {
            Toast toast = makeText(toastString, Toast.LENGTH_SHORT, false);
            toast.show();

            // After showing, the toast is also passed to the GrowingIO VdsAgent when isRightClass
            // confirms the Toast.show signature; the same block follows every show in this class.
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) toast);
            }

        }
    }

    public static void toastCenter(String toastString) {
        if (!TextUtils.isEmpty(toastString)) {
            Toast toast = makeText(toastString, Toast.LENGTH_SHORT, true);
            toast.show();

            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) toast);
            }
        }
    }

    public static void longToast(String toastString) {
        if (!TextUtils.isEmpty(toastString)) {
            Toast toast = makeText(toastString, Toast.LENGTH_LONG, false);
            toast.show();

            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) toast);
            }
        }
    }

    public static void toast(int messageId, Object... params) {
        // The string resource is formatted with params first; an empty result shows nothing.
        String toastString = ResUtil.getString(messageId, params);
        if (!TextUtils.isEmpty(toastString)) {
            Toast toast = makeText(toastString, Toast.LENGTH_SHORT, false);
            toast.show();

            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) toast);
            }
        }
    }

    private static Toast makeText(String text, int timeout, boolean isCenter) {
        // Null becomes an empty string, although the public callers already skip empty text.
        text = TextUtils.isEmpty(text) ? "" : text;
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context, so the toast holds no reference to an activity.
        toast = Toast.makeText(ApplicationContext.getContext(), text, timeout);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }


    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY = 246; //安全模块错误
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_REVIEW = 247; //审核模块错误
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_RULE_BREAK = 248; //规则错误
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_PARAMETER = 249; //参数错误
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_PERMISSIONS = 250; //权限不足
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_AUTH = 251; //无权限
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SESSION_TIMEOUT = 252; //会话过期
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INTERNAL = 253; //服务器内部出错
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_UNKNOWN = 254; //缺省错误
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_BUSY = 255; //忙碌状态错误

    /**
     * Hash codes of scenes that already produced a server-error toast. This class only adds to it,
     * and a code already present blocks any further server-error toast for that scene.
     */
    public static HashSet<Integer> mShowedToastScenes = new HashSet<>();

    public static void defaultEnd(Context c, int errorType, int errorCode, String message, QuasaFenSceneBase scene) {
        // Defaults isShowServerErr to true.
        defaultEnd(c, true, errorType, errorCode, message, scene);
    }

    /**
     * 一般场景会弹事件提示的错误码返回处理
     *
     * @param isShowServerErr false代表不显示后台错误码, true代表显示, 不加参数的会显示
     */
    public static void defaultEnd(Context c, boolean isShowServerErr, int errorType, int errorCode, String message, QuasaFenSceneBase scene) {
        // A null context or scene returns with no toast.
        if (c == null)
            return;
        if (scene == null)
            return;
        // The suffix is "(0x" + hex op + two hex digits of errorType + two of errorCode + ")";
        // e.g. op 0x1a, type 4 and code 250 give "(0x1a04fa)".
        StringBuilder errStr = new StringBuilder();
        errStr.append("(0x");
        errStr.append(java.lang.Integer.toHexString(scene.getOp()));
        errStr.append(String.format("%02x", errorType));
        // Negative codes are shifted into 0–255 first, e.g. -1 becomes 255 and prints as "ff".
        errStr.append(String.format("%02x)", errorCode < 0 ? 256 + errorCode : errorCode));
        // Error types other than 1, 3 and 4 show nothing.
        switch (errorType) {
            case 1://网络错误
                ShowUtils.toast(c.getResources().getString(R.string.network_fail) + errStr);
                break;
            case 3://超时
                // Timeout codes -1 and 2 show the timeout text with the suffix; code 4 shows the
                // network-failure text without a suffix; any other timeout code shows nothing.
                if (errorCode == -1) {
                    ShowUtils.toast(c.getResources().getString(R.string.network_time_out) + errStr);
                } else if (errorCode == 2) {
                    ShowUtils.toast(c.getResources().getString(R.string.network_time_out) + errStr);
                } else if (errorCode == 4) {
                    ShowUtils.toast(c.getResources().getString(R.string.network_fail));
                }
                break;
            case 4://服务器错误
                // The scene is recorded before the code switch, so a code outside 246–255 still
                // marks the scene while showing nothing, and a later error on the same scene is
                // silent.
                if (isShowServerErr && !mShowedToastScenes.contains(scene.hashCode())) {//过滤
                    mShowedToastScenes.add(scene.hashCode());
                    switch (errorCode) {
                        case GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY: //安全错误
                            ShowUtils.toast(c.getResources().getString(R.string.network_error_security) + errStr);
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_REVIEW://审核错误
                            ShowUtils.toast(c.getResources().getString(R.string.network_error_review) + errStr);
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_RULE_BREAK://规则错误
                            ShowUtils.toast(c.getResources().getString(R.string.network_error_rule_breaked) + errStr);
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_PARAMETER://参数错误
                            ShowUtils.toast(c.getResources().getString(R.string.network_error_parameter) + errStr);
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_PERMISSIONS: //权限不足
                            ShowUtils.toast(c.getResources().getString(R.string.network_invaild_permissions) + errStr);
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_AUTH: //无权限
                            ShowUtils.toast(c.getResources().getString(R.string.network_invaild_auth) + errStr);
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_SESSION_TIMEOUT: //会话过期
                            ShowUtils.toast(c.getResources().getString(R.string.network_session_timeout) + errStr);
                            break;
                        case GLOBAL_R_CODE_PARAMETER_ERROR_INTERNAL: //服务器内部出错
                        // Internal, unknown and busy codes share the busy message.
                        case GLOBAL_R_CODE_PARAMETER_ERROR_UNKNOWN: //缺省错误
                        case GLOBAL_R_CODE_PARAMETER_ERROR_BUSY: //忙状态错误
                            ShowUtils.toast(c.getResources().getString(R.string.network_busy) + errStr);
                            break;
                    }
                }
                break;
        }
    }
}
