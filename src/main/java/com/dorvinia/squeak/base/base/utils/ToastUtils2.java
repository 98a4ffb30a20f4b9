/*
 * Collects toast helpers, along with a bitmap sample-size calculation and a dp-to-pixel
 * conversion. Most helpers send their text through ToastUtils.showShortToast with the application
 * context and skip empty strings. showToastOnMain and showNoNetHint post that call to
 * ApplicationUtils.mMainHandler, so they can be called from any thread. showNetErrorDetail turns a
 * network failure into a localized message with a hex code suffix, and uses the shared
 * shownErrorHashes set so a business error is shown once per scene object. makeToast keeps the
 * last toast it built in currentToast and cancels it before building the next one.
 */
package com.dorvinia.squeak.base.base.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.R;
import com.dorvinia.squeak.base.common.toast.ToastFactory;

import java.util.HashSet;

public class ToastUtils2 {

    /**
     * Holds the hashCode of each scene whose business error was already handled. This class only
     * ever adds entries, and two scenes with equal hash codes share one entry.
     */
    public static HashSet<Integer> shownErrorHashes = new HashSet<Integer>();

    private ToastUtils2() {
    }

    private static Toast currentToast;

    /**
     * Each dimension's ratio to the requested size is rounded, and the smaller ratio wins.
     * Example: a 4000x3000 image requested at 1000x1000 gives a width ratio of 4 and a height
     * ratio of 3, so 3 is returned. An image no larger than the request on either side gives 1.
     * When one side is far below its request, its ratio rounds to 0. For example, 1200x100 at
     * 1000x1000 gives ratios of 1 and 0, so 0 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        BlockTracer2.begin(53853);
        int inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = widthRatio;
            int heightRatio = Math.round((float) height / (float) reqHeight);
            if (heightRatio < inSampleSize) {
                inSampleSize = heightRatio;
            }
        } else {
            inSampleSize = 1;
        }
        BlockTracer2.end(53853);
        return inSampleSize;
    }

    /**
     * Always passes true for withCodeDetail. Without that flag, the section-4 business-error
     * branch shows nothing.
     */
    public static void showNetError(Context context, int intTimesection, final int intErrorcode, String errorHint, QuasaFenSceneBase sceneBase) {
        BlockTracer2.begin(53849);
        showNetErrorDetail(context, true, intTimesection, intErrorcode, errorHint, sceneBase);
        BlockTracer2.end(53849);
    }

    public static void showNetErrorDetail(Context context, boolean withCodeDetail, int intTimesection, int intErrorcode, String errorHint, QuasaFenSceneBase sceneBase) {
        BlockTracer2.begin(53851);
        if (context != null && sceneBase != null) {
            StringBuilder codeinfo = new StringBuilder();
            // Builds the suffix "(0x" + op in hex + the section and error as two hex digits each +
            // ")". Example: op 26, section 3 and error -1 give "(0x1a03ff)", since -1 is first
            // shifted to 255.
            StringBuilder sbOpening = codeinfo.append("(0x").append(Integer.toHexString(sceneBase.getOp())).append(String.format("%02x", intTimesection));
            int error = intErrorcode;
            // Codes from -256 to -1 are shifted into 0..255 so they print as two hex digits. A
            // code below -256 stays negative, and %02x prints its two's-complement form as eight
            // hex digits.
            if (intErrorcode < 0) {
                error = intErrorcode + 256;
            }
            sbOpening.append(String.format("%02x)", error));

            // Sections 1 and 3 show a toast on every matching call. Any section other than 1, 3
            // and 4 shows nothing.
            switch (intTimesection) {
                case 1: {
                    showToastOnMain(context.getResources().getString(R.string.network_fail) + codeinfo);
                    break;
                }

                case 3: {
                    if (intErrorcode == -1) {
                        showToastOnMain(context.getResources().getString(R.string.network_time_out) + codeinfo);

                    } else if (intErrorcode == 2) {
                        showToastOnMain(context.getResources().getString(R.string.network_time_out) + codeinfo);

                    } else if (intErrorcode == 4) {
                        // Unlike the timeout cases, this message has no code suffix. Any other
                        // error code in section 3 shows nothing.
                        showToastOnMain(context.getResources().getString(R.string.network_fail));
                    }
                    break;
                }

                case 4: {
                    // each scene shows its business error only once
                    if (withCodeDetail && !shownErrorHashes.contains(sceneBase.hashCode())) {
                        // The hash is recorded before the error code is checked, so a code that
                        // matches no case still marks the scene as handled, and later errors for
                        // that scene stay silent.
                        shownErrorHashes.add(sceneBase.hashCode());

                        // The switch tests the raw intErrorcode, not the shifted error value. For
                        // example, -3 is printed as "fd" in the suffix but matches no case here,
                        // while 253, 254 and 255 all share the busy message.
                        switch (intErrorcode) {
                            case ToastUtils2.errorCodeInvalidAuth: {

                                showToastOnMain(context.getResources().getString(R.string.network_invaild_auth) + codeinfo);
                                break;
                            }
                            case ToastUtils2.errorCodeInvalidPermissions: {

                                showToastOnMain(context.getResources().getString(R.string.network_invaild_permissions) + codeinfo);
                                break;
                            }
                            case ToastUtils2.errorCodeParameter: {

                                showToastOnMain(context.getResources().getString(R.string.network_error_parameter) + codeinfo);
                                break;
                            }
                            case ToastUtils2.errorCodeRuleBroken: {

                                showToastOnMain(context.getResources().getString(R.string.network_error_rule_breaked) + codeinfo);
                                break;
                            }
                            case ToastUtils2.errorCodeReview: {

                                showToastOnMain(context.getResources().getString(R.string.network_error_review) + codeinfo);
                                break;
                            }
                            case ToastUtils2.errorCodeSecurity: {

                                showToastOnMain(context.getResources().getString(R.string.network_error_security) + codeinfo);
                                break;
                            }
                            case ToastUtils2.errorCodeSessionTimeout: {

                                showToastOnMain(context.getResources().getString(R.string.network_session_timeout) + codeinfo);
                                break;
                            }
                            case ToastUtils2.errorCodeBusy253:
                            case ToastUtils2.errorCodeBusy254:
                            case ToastUtils2.errorCodeBusy255: {
                                showToastOnMain(context.getResources().getString(R.string.network_busy) + codeinfo);

                            }
                        }
                    }
                    break;
                }
            }
        }
        BlockTracer2.end(53851);
    }


    /**
     * These are the business error codes that section 4 of showNetErrorDetail recognizes.
     */
    public static final int errorCodeBusy255 = 255;
    public static final int errorCodeBusy254 = 254;
    public static final int errorCodeBusy253 = 253;
    public static final int errorCodeSessionTimeout = 252;
    public static final int errorCodeInvalidAuth = 251;
    public static final int errorCodeInvalidPermissions = 250;
    public static final int errorCodeParameter = 249;
    public static final int errorCodeRuleBroken = 248;
    public static final int errorCodeReview = 247;
    public static final int errorCodeSecurity = 246;


    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel. Example: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(Context context, float dpvalue) {
        BlockTracer2.begin(53855);
        final float scale = context.getResources().getDisplayMetrics().density;
        int p = (int) (dpvalue * scale + 0.5f);
        BlockTracer2.end(53855);
        return p;
    }

    /**
     * Filled from resources on the first showNoNetHint call and reused on every later call.
     */
    public static String noNetHint = null;

    public static void showToast(String message) {
        BlockTracer2.begin(53842);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortToast(ApplicationContext.getContext(), message);
        }
        BlockTracer2.end(53842);
    }

    /**
     * Cancels the previous toast built here before replacing it, so only the newest one stays
     * pending. A null or empty message becomes an empty string. The toast is returned but not
     * shown.
     */
    private static Toast makeToast(String message, int duration, boolean focus) {
        BlockTracer2.begin(53846);
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = ToastFactory.makeText(ApplicationContext.getContext(), message, duration);
        if (focus) {
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // The white background and text are applied only when getView() returns a view that
        // contains the standard android.R.id.message TextView. Otherwise the toast keeps its
        // default look.
        View v = currentToast.getView();
        if (null != v) {
            v.setBackgroundResource(R.drawable.bg_common_toast);
            TextView messageTextView = (TextView) v.findViewById(android.R.id.message);
            if (messageTextView != null) {
                messageTextView.setTextColor(ResUtil.getColor(R.color.color_ffffff));

            }
        }
        Toast toast = currentToast;
        BlockTracer2.end(53846);
        return toast;
    }

    /**
     * Formats the string resource with the given arguments and shows it on the caller's thread.
     * Nothing appears when the formatted text is empty.
     */
    public static void showResString(int resId, Object... format) {
        BlockTracer2.begin(53844);
        String message = ResUtil.getString(resId, format);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortToast(ApplicationContext.getContext(), message);
        }
        BlockTracer2.end(53844);
    }

    /**
     * The emptiness check runs on the calling thread, and only non-empty text is posted. The toast
     * itself is created later on the main handler's thread.
     */
    public static void showToastOnMain(final String message) {
        BlockTracer2.begin(53839);
        if (!TextUtils.isEmpty(message)) {

            ApplicationUtils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BlockTracer2.begin(50264);
                    ToastUtils.showShortToast(ApplicationContext.getContext(),message);
                    BlockTracer2.end(50264);
                }
            });
        }
        BlockTracer2.end(53839);
    }

    public static void showToastMessage(String message) {
        BlockTracer2.begin(53841);
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showShortToast(ApplicationContext.getContext(),message);
        }
        BlockTracer2.end(53841);
    }



    /**
     * Unlike showToastOnMain, this posts with no emptiness check, reusing the cached hint on every
     * call.
     */
    public static void showNoNetHint() {
        BlockTracer2.begin(53840);
        if (noNetHint == null) {
            noNetHint = ResUtil.getString(R.string.common_no_net_hint);
        }

        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.begin(51916);
                ToastUtils.showShortToast(ApplicationContext.getContext(),noNetHint);
                BlockTracer2.end(51916);
            }
        });
        BlockTracer2.end(53840);
    }

}
